/*
 * Shows the help layout in portrait with a banner ad, and Back returns to the game menu.
 */
package car.race.need.speed.sensor.motion.free.game.best.freedownload;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.LinearLayout;

import unnamed.AdHelper;

public class HelpActivity extends Activity
{
	LinearLayout adContainer;
	LinearLayout adView;
	
	AdHelper adHelper = new AdHelper();

	@Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        // Ads are prepared before the layout and banner are set up.
        adHelper.prepareAds(this);
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.help);

		adContainer = (LinearLayout) findViewById(R.id.AdMobAd);
		adView = adHelper.createBannerLayout(this);
		adContainer.addView(adView);
		adHelper.requestAdMob(HelpActivity.this);
    }
	
	@Override
    public void onBackPressed() 
    {
        super.onBackPressed();
        // CLEAR_TOP and SINGLE_TOP bring back the existing GameMenu instead of stacking a new one.
        Intent intent = new Intent(getApplicationContext(), GameMenu.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }
}
