/*
 * Shows the exit screen: an optional rate-me dialog, an app wall page or a fallback splash, a
 * banner ad, and buttons to rate or leave. The dialog appears only while the stored RATEME
 * preference is true, and accepting it sets that preference to false. The wall page loads only
 * when the network check reports online. Back and both buttons finish this screen, and Back also
 * brings up DynamicAppWall.
 */
package car.race.need.speed.sensor.motion.free.game.best.freedownload;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.webkit.WebView;
import android.widget.LinearLayout;

import unnamed.AdHelper;
import unnamed.NetworkChecker;
import unnamed.AppWallLoader;

public class Exit extends Activity
{
	WebView webView;
	LinearLayout adContainer;
	LinearLayout adView;
	private AlphaAnimation clickAnimation;
	boolean rateMeEnabled = true;
	
    AdHelper adHelper = new AdHelper();
	
	@Override
    protected void onCreate(Bundle icicle) 
    {
        super.onCreate(icicle);        
        adHelper.prepareAds(this);
        setContentView(R.layout.exit);
        
        clickAnimation = new AlphaAnimation(1F, 0.2F);
        
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// The default is true, so the dialog shows until a YES tap stores false. A NO tap saves
		// nothing, so the dialog comes back the next time this screen is created.
		rateMeEnabled = prefs.getBoolean("RATEME", true);
		
		if(rateMeEnabled)
		{
			final Dialog dialog = new Dialog(Exit.this);
			// A window feature must be requested before content is set, so this call has to stay
			// ahead of setContentView.
			dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);  
			dialog.setContentView(R.layout.dialogbox);
			
			dialog.findViewById(R.id.NO_button).setOnClickListener(new View.OnClickListener() 
			{
				public final void onClick(View v) 
				{
					dialog.dismiss();
				}
			});
			
			dialog.findViewById(R.id.YES_button).setOnClickListener(new View.OnClickListener() 
			{
                public final void onClick(View v) 
                {
                	SharedPreferences.Editor editor = prefs.edit();
    				editor.putBoolean("RATEME", false);
    				// commit writes synchronously, so the flag is saved before the activity
    				// leaves.
    				editor.commit();
    				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=car.race.need.speed.sensor.motion.free.game.best.freedownload"));
                	startActivity(intent);
					finish();					
					dialog.dismiss();
                }
            });
			
			// With cancel turned off, Back and outside touches do nothing, so the user must tap
			// YES or NO.
			dialog.setCancelable(false);
            dialog.show();
		}

        webView = (WebView) findViewById(R.id.webView);
     	LinearLayout textRow = (LinearLayout) findViewById(R.id.linearLayout1);
      	// When online, LoadTask fills webView from the wall URL. When offline, the text row and
      	// webView are hidden, and the wall layout shows the splash drawable instead.
      	if(NetworkChecker.getInstance(Exit.this).isOnline() )
      	{
      		new AppWallLoader.LoadTask(webView).execute(AppWallLoader.getUrl("htmlexitappwall"));   		
      	}
     	else
     	{
     		textRow.setVisibility(View.GONE);
         	webView.setVisibility(View.GONE);
         	LinearLayout wallLayout = (LinearLayout) findViewById(R.id.recyclerView_layout);
         	wallLayout.setBackgroundResource(R.drawable.splash);
     	}
      	      	
      	adContainer = (LinearLayout) findViewById(R.id.AdMobAd);
      	// The banner view is attached to its container before the ad request is made for it.
      	adView = adHelper.createBannerLayout(this);
      	adContainer.addView(adView);
      	adHelper.requestAdMob(Exit.this);

        
        // Unlike YES in the dialog, this button leaves RATEME unchanged, so the dialog still
        // appears on a later visit.
        findViewById(R.id.rateme).setOnClickListener(new View.OnClickListener() 
        {
			public final void onClick(View v) 
			{
				v.startAnimation(clickAnimation);
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=car.race.need.speed.sensor.motion.free.game.best.freedownload"));
            	startActivity(intent);
				finish();
			}
		});
        
        findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() 
        {
			public final void onClick(View v) 
			{
				v.startAnimation(clickAnimation);
				finish();	
			}
		});
    }
	
	/**
	 * super finishes this activity. The flags then reuse any DynamicAppWall already in the task
	 * and clear the activities above it.
	 */
	@Override
	    public void onBackPressed() 
	    {
	        super.onBackPressed();
	        Intent intent = new Intent(getApplicationContext(), DynamicAppWall.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
	        startActivity(intent);
	    }
	/**
	 * Set in onCreate before any listener that reads it can run.
	 */
	SharedPreferences prefs;
}
