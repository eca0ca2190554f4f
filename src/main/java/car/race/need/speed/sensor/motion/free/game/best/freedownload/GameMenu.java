/*
 * Runs the main menu: it plays looping menu music, shows two ad banners, and routes each button to
 * a game, score, help or app wall screen. The continue button depends on the local SQLite table
 * continue1: onCreate, onStart and onRestart each create the table if needed and read the CRASH
 * column of its last row. Only a value of 0 enables the button. crashFlag holds the last value
 * read between these calls, and the database and cursor are opened and closed inside each call.
 */
package car.race.need.speed.sensor.motion.free.game.best.freedownload;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.revmob.RevMob;

import unnamed.AdHelper;

@SuppressLint("NewApi")
public class GameMenu extends Activity 
{
	Button newGameButton, continueButton, scoreButton, helpButton, exitButton;
	/**
	 * Starts at 2, so continue stays disabled when no saved row exists. Only 0 enables it. An
	 * empty table leaves any earlier value in place.
	 */
	int crashFlag = 2;
	MediaPlayer music;
	/**
	 * The name of the local SQLite database that onCreate, onStart and onRestart open.
	 */
	final String databaseName = "carrace";
	SQLiteDatabase database;
	LinearLayout adMobLayout, revMobAdView;
	Cursor cursor;
	LinearLayout adMobContainer, revMobContainer;
	AdHelper adHelper = new AdHelper();

	@SuppressLint("NewApi")
	@Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gamemenu);
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        adMobContainer = (LinearLayout) findViewById(R.id.AdMobAd);
        adMobLayout = adHelper.createBannerLayout(this);
		adMobContainer.addView(adMobLayout);
		adHelper.requestAdMob(GameMenu.this);
		
		revMobContainer = (LinearLayout) findViewById(R.id.RevMobAd);
		// A second ad container is filled alongside the AdMob banner, and prepareAds runs after
		// both are attached.
		revMobAdView = adHelper.createSecondaryAdLayout(this);
		revMobContainer.addView(revMobAdView);
		adHelper.prepareAds(GameMenu.this);
         
        // The player is started here and again in onStart. onPause pauses it and onDestroy
        // releases it.
        music = MediaPlayer.create(GameMenu.this, R.raw.menu);
        music.start();
         
        newGameButton = (Button) findViewById(R.id.imageButton1);
        newGameButton.setTypeface(Typeface.createFromAsset(getAssets(), "VideoPhreak.ttf"));
        scoreButton = (Button) findViewById(R.id.imageButton3);
        scoreButton.setTypeface(Typeface.createFromAsset(getAssets(), "VideoPhreak.ttf"));
        helpButton = (Button) findViewById(R.id.imageButton4);
        helpButton.setTypeface(Typeface.createFromAsset(getAssets(), "VideoPhreak.ttf"));
        exitButton = (Button) findViewById(R.id.imageButton5);
        exitButton.setTypeface(Typeface.createFromAsset(getAssets(), "VideoPhreak.ttf"));
        continueButton = (Button) findViewById(R.id.imageButton2);
        continueButton.setEnabled(false);
        continueButton.setTypeface(Typeface.createFromAsset(getAssets(), "VideoPhreak.ttf"));

	    // Creating the table first means the query below works on a first run, when nothing has
	    // been saved yet.
	    database = openOrCreateDatabase(databaseName, MODE_PRIVATE, null);
		database.execSQL("CREATE TABLE IF NOT EXISTS continue1 ( "
			+ "ID INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ "CRASH INTEGER,"
			+ "SCORE INTEGER,"
			+ "LEVEL INTEGER,"
			+ "FUELX INTEGER,"
			+ "FUELVAL INTEGER,"
			+ "SPEED INTEGER,"
			+ "BACKSPEED INTEGER,"
			+ "SPEEDCARBOOST INTEGER,"
			+ "SPEEDBACKBOOST INTEGER,"
			+ "X1 INTEGER,"
			+ "Y1 INTEGER,"
			+ "X2 INTEGER,"
			+ "Y2 INTEGER,"
			+ "X3 INTEGER,"
			+ "Y3 INTEGER,"
			+ "XP INTEGER,"
			+ "YP INTEGER,"
			+ "B2 INTEGER,"
			+ "B4 INTEGER,"
			+ "B_2 INTEGER,"
			+ "BACKGROUND INTEGER, "
			+ "CAR INTEGER);");
		     
		// With a null column list, the cursor columns follow the CREATE order: ID is index 0 and
		// CRASH is index 1, which getInt(1) reads.
		cursor = database.query("continue1", null, null, null, null, null, null);
		
		// The continue button is only usable when the last saved game did not crash
		if(cursor.moveToLast())
   		crashFlag = cursor.getInt(1);
		// Example: if the last row has CRASH 0, the button is enabled at full opacity. If it has
		// CRASH 1, or the table is empty, the flag stays nonzero and the button stays disabled.
		if(crashFlag == 0)
		{
			 continueButton.setEnabled(true);
			 continueButton.setAlpha(1.0f);
		}
			else
			continueButton.setEnabled(false);

      // Both are closed here and reopened by the next lifecycle method that needs the save state.
      cursor.close();
      database.close();
    }
	
	@SuppressLint("NewApi")
	protected void onStart() 
    {
		super.onStart();
			// This resumes the music that onPause paused. Looping is turned on the first time this
			// runs and then stays on.
			music.start();
			if(!music.isLooping())
			music.setLooping(true);
			// The button is dimmed first, so it only looks active once a non-crashed save has been
			// read below.
			continueButton.setAlpha(0.5f);
			database = openOrCreateDatabase(databaseName, MODE_PRIVATE, null);
			database.execSQL("CREATE TABLE IF NOT EXISTS continue1 ( "
				+ "ID INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "CRASH INTEGER,"
				+ "SCORE INTEGER,"
				+ "LEVEL INTEGER,"
				+ "FUELX INTEGER,"
				+ "FUELVAL INTEGER,"
				+ "SPEED INTEGER,"
				+ "BACKSPEED INTEGER,"
				+ "SPEEDCARBOOST INTEGER,"
				+ "SPEEDBACKBOOST INTEGER,"
				+ "X1 INTEGER,"
				+ "Y1 INTEGER,"
				+ "X2 INTEGER,"
				+ "Y2 INTEGER,"
				+ "X3 INTEGER,"
				+ "Y3 INTEGER,"
				+ "XP INTEGER,"
				+ "YP INTEGER,"
				+ "B2 INTEGER,"
				+ "B4 INTEGER,"
				+ "B_2 INTEGER,"
				+ "BACKGROUND INTEGER,"
				+ "CAR INTEGER);");
			     
			// If moveToLast fails on an empty table, crashFlag keeps whatever the previous query
			// left.
			cursor = database.query("continue1", null, null, null, null, null, null);
			if(cursor.moveToLast())
	   		crashFlag = cursor.getInt(1);
	   			cursor.close();
	   			database.close();
	   		if(crashFlag == 0)
	   		{
		    	continueButton.setEnabled(true);
		    	continueButton.setAlpha(1.0f);
	   		}
		   		else
		   		{
		    	continueButton.setEnabled(false);
		    	continueButton.setAlpha(0.5f);
		   		}
			
    }
    
    @SuppressLint("NewApi")
	protected void onRestart() 
    {
		// When a stopped activity returns, onRestart runs just before onStart, so both methods
		// read the save state.
		super.onRestart();
            music.start();
            
            if(!music.isLooping())
		   		music.setLooping(true);
            database = openOrCreateDatabase(databaseName, MODE_PRIVATE, null);
            
			database.execSQL("CREATE TABLE IF NOT EXISTS continue1 ( "
				+ "ID INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "CRASH INTEGER,"
				+ "SCORE INTEGER,"
				+ "LEVEL INTEGER,"
				+ "FUELX INTEGER,"
				+ "FUELVAL INTEGER,"
				+ "SPEED INTEGER,"
				+ "BACKSPEED INTEGER,"
				+ "SPEEDCARBOOST INTEGER,"
				+ "SPEEDBACKBOOST INTEGER,"
				+ "X1 INTEGER,"
				+ "Y1 INTEGER,"
				+ "X2 INTEGER,"
				+ "Y2 INTEGER,"
				+ "X3 INTEGER,"
				+ "Y3 INTEGER,"
				+ "XP INTEGER,"
				+ "YP INTEGER,"
				+ "B2 INTEGER,"
				+ "B4 INTEGER,"
				+ "B_2 INTEGER,"
				+ "BACKGROUND INTEGER,"
				+ "CAR INTEGER);");
			     
			cursor = database.query("continue1", null, null, null, null, null, null);
			if(cursor.moveToLast())
	   		crashFlag = cursor.getInt(1);
	   			cursor.close();
	   			database.close();
	   		if(crashFlag == 0)
	   		{
		    	continueButton.setEnabled(true);
		    	continueButton.setAlpha(1.0f);
	   		}
		   		else
		   		{
		    	continueButton.setEnabled(false);
		    	continueButton.setAlpha(0.5f);
		   		}
    }
    
    	public void newgame(View view)
		 {
		        // A new interstitial is built on each tap and shown from onAdLoaded. CarMode
		        // starts right away without waiting for the ad.
		        this.adHelper.interstitial = new InterstitialAd(GameMenu.this);
				adHelper.interstitial.setAdUnitId(adHelper.adUnitId);

			    AdRequest interstitialRequest = new AdRequest.Builder().build();
			    adHelper.interstitial.loadAd(interstitialRequest);
				adHelper.interstitial.setAdListener(new AdListener()
			    {
			        public void onAdLoaded()
			        {
			            super.onAdLoaded();
			            if (adHelper.interstitial.isLoaded()) 
			            {
			            	adHelper.interstitial.show();
			            }
			        }
			    });

		        Intent intent = new Intent(this, CarMode.class);
		        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		        startActivity(intent);
		 }
    	
    	public void continuegame(View view)
		 {
		        Intent intent = new Intent(this, CarContinueActivity.class);
		        // The continue extra of 1 is read by CarContinueActivity.
		        intent.putExtra("continue", 1);
		        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		        startActivity(intent);
		 }
    	
    	public void score(View view)
		 {
    		 // A fullscreen RevMob ad is requested before ScoreActivity opens.
    		 this.adHelper.revMob = RevMob.start(GameMenu.this);
    		 this.adHelper.revMob.showFullscreen(GameMenu.this);	
    		 Intent intent = new Intent(this, ScoreActivity.class);
		     intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		     startActivity(intent);
		 }
    	
    	public void help(View view)
    	{
    		Intent intent = new Intent(this, HelpActivity.class);
		    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		    startActivity(intent);
    	}
    	
    	public void exit(View view)
		 {
    		 // The music is stopped, not just paused, before the app wall is brought to the front.
    		 music.stop();
   	       	 Intent intent = new Intent(getApplicationContext(), DynamicAppWall.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
   	       	 startActivity(intent);
		 }
    	
    	@Override
        protected void onPause() 
        {
           super.onPause();
           // Pausing keeps the playback position, so the start call in onStart resumes from there.
           music.pause();
        }
    	
    	@Override
        protected void onDestroy() 
        { 
          super.onDestroy();
          // Releasing the player frees the media resources it holds.
          music.release();
        }
    	
    	@Override
		public void onBackPressed() 
    	{
    	    // super finishes the menu. The flags then reuse any existing DynamicAppWall and clear
    	    // the activities above it.
    	    super.onBackPressed();
   	        Intent intent = new Intent(getApplicationContext(), DynamicAppWall.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
   	        startActivity(intent);
   	    }
    	
}
