/*
 * Plays a splash animation, then moves on to the app wall. A worker thread sleeps 100 ms per step
 * and posts each step to the UI thread. Steps 1 to 22 swap the button's background frame, and step
 * 23, about 2.3 seconds in, starts DynamicAppWall and finishes this screen. The isFinishing check
 * keeps the wall from opening if this activity is already closing.
 */
package car.race.need.speed.sensor.motion.free.game.best.freedownload;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

public class MainActivity extends Activity 
{
	Button mobButton;
	LinearLayout animationLayout;
	
	  @Override
	    protected void onCreate(Bundle savedInstanceState) 
	    {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_main);
	        // Portrait is requested once the layout is in place.
	        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	        animationLayout = (LinearLayout) findViewById(R.id.ll);
	        mobButton = (Button) findViewById(R.id.button1);
	        // Sets the static background behind the animated button.
	        animationLayout.setBackgroundResource(R.drawable.mobmatrix);
	        
	        // Steps through the splash frames every 100 ms, then opens the app wall
	        Runnable r = new Runnable() 
	        {
	            public void run() 
	            {
	            	// There are 23 steps at 100 ms each, for about 2.3 seconds in total before the
	            	// hand-off.
	            	for(int i = 1; i <= 23; i++) 
		                {
		                	try 
		                	{
		                		// Sleeping on the worker thread keeps the UI thread free to draw
		                		// each frame.
		                		Thread.sleep(100);
		                	} 
		                	catch (InterruptedException e) 
		                	{
		                		// On interrupt, the stack trace is printed and the loop goes on,
		                		// so that step just arrives early.
		                		e.printStackTrace();
		                	}
		                	// The inner Runnable can only capture a final value, and i keeps
		                	// changing, so each step gets its own copy.
		                	final int j = i;
		                	// Views may only be changed on the UI thread, so each step is posted
		                	// through the layout's handler, in the same order as the loop.
		                	animationLayout.post(new Runnable() 
		                	{
		                			public void run() 
					                {
						                	// Steps 1 to 22 map to drawables mob_1 to mob_22. Step
						                	// 23 has no frame and moves on to the app wall, unless
						                	// Back has finished the splash.
						                	if(j == 1)
					                		mobButton.setBackgroundResource(R.drawable.mob_1); 
					                		else if(j == 2)
					                		mobButton.setBackgroundResource(R.drawable.mob_2);
					                		else if(j == 3)
					                		mobButton.setBackgroundResource(R.drawable.mob_3);
					                		else if(j == 4)
					                		mobButton.setBackgroundResource(R.drawable.mob_4);
					                		else if(j == 5)
					                		mobButton.setBackgroundResource(R.drawable.mob_5);
					                		else if(j == 6)
					                		mobButton.setBackgroundResource(R.drawable.mob_6);
					                		else if(j == 7)
					                		mobButton.setBackgroundResource(R.drawable.mob_7);
					                		else if(j == 8)
					                		mobButton.setBackgroundResource(R.drawable.mob_8);
					                		else if(j == 9)
					                		mobButton.setBackgroundResource(R.drawable.mob_9);
					                		else if(j == 10)
					                		mobButton.setBackgroundResource(R.drawable.mob_10);
					                		else if(j == 11)
					                		mobButton.setBackgroundResource(R.drawable.mob_11);
					                		else if(j == 12)
					                		mobButton.setBackgroundResource(R.drawable.mob_12);
					                		else if(j == 13)
					                		mobButton.setBackgroundResource(R.drawable.mob_13);
					                		else if(j == 14)
					                		mobButton.setBackgroundResource(R.drawable.mob_14);
					                		else if(j == 15)
					                		mobButton.setBackgroundResource(R.drawable.mob_15);
					                		else if(j == 16)
					                		mobButton.setBackgroundResource(R.drawable.mob_16);
					                		else if(j == 17)
					                		mobButton.setBackgroundResource(R.drawable.mob_17);
					                		else if(j == 18)
					                		mobButton.setBackgroundResource(R.drawable.mob_18);
					                		else if(j == 19)
					                		mobButton.setBackgroundResource(R.drawable.mob_19);
					                		else if(j == 20)
					                		mobButton.setBackgroundResource(R.drawable.mob_20);
					                		else if(j == 21)
					                		mobButton.setBackgroundResource(R.drawable.mob_21);
					                		else if(j == 22)
					                		mobButton.setBackgroundResource(R.drawable.mob_22);
					                		else if(j == 23 && !isFinishing())
					                		{
					                			
					                			// These flags reuse any existing DynamicAppWall in
					                			// the task and clear the activities above it.
					                			Intent intent = new Intent(getApplicationContext(), DynamicAppWall.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					    				      	startActivity(intent);
					    				      	// Finishing removes the splash from the back stack.
					    				      	finish();
					                		}
					                	
					                }	
		                	});
		                }
	            	}
	        };
	        // No reference to the thread is kept. It runs all 23 steps even if the activity
	        // closes, and the isFinishing check handles that case at the last step.
	        new Thread(r).start();
	    }
	  
}
