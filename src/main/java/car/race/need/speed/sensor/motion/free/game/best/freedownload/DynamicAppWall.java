/*
 * Shows the start screen, which loads an app-wall page into a WebView when the device is online.
 * Offline, it hides the WebView and its text row and shows the splash image as the background.
 * Three buttons share one fade animation: two open store pages, and Enter shows an interstitial
 * and then moves to GameMenu. Back goes to the Exit activity.
 */
package car.race.need.speed.sensor.motion.free.game.best.freedownload;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.WebView;
import android.widget.LinearLayout;

import unnamed.AdHelper;
import unnamed.AppWallLoader;
import unnamed.NetworkChecker;

@SuppressWarnings("deprecation")
public class DynamicAppWall extends Activity {

	WebView webView;
	LinearLayout adViewLayout, adContainer;
	private AlphaAnimation clickAnimation;

	AdHelper adHelper = new AdHelper();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adHelper.prepareAds(this);
		setContentView(R.layout.activity_dynamic_app_wall);
		adContainer = (LinearLayout) findViewById(R.id.AdMobAd);
		adViewLayout = adHelper.createBannerLayout(this);
		adContainer.addView(adViewLayout);
		adHelper.loadInterstitial(this);

		webView = (WebView) findViewById(R.id.webView);

		LinearLayout textRow = (LinearLayout) findViewById(R.id.linearLayout1);

		// Only online devices start the loader task, which fetches the URL returned for the
		// "htmlstartappwall" key into the WebView.
		if (NetworkChecker.getInstance(this).isOnline()) {
			new AppWallLoader.LoadTask(webView).execute(AppWallLoader
					.getUrl("htmlstartappwall"));
		} else {
			// GONE also frees the layout space, so the splash background fills the screen.
			textRow.setVisibility(View.GONE);
			webView.setVisibility(View.GONE);
			findViewById(R.id.recyclerView_layout)
					.setBackgroundResource(R.drawable.splash);
		}

		// One fade from full opacity to 0.2 is reused by all three buttons as tap feedback.
		clickAnimation = new AlphaAnimation(1F, 0.2F);
		findViewById(R.id.action_bar_rateme)
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						view.startAnimation(clickAnimation);
						Intent rateme = new Intent(Intent.ACTION_VIEW,
								Uri.parse("https://play.google.com/store/apps/details?id=car.race.need.speed.sensor.motion.free.game.best.freedownload"));
						startActivity(rateme);
					}
				});
		findViewById(R.id.action_bar_moreapps)
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						view.startAnimation(clickAnimation);
						Intent moreapp = new Intent(Intent.ACTION_VIEW,
								Uri.parse("https://play.google.com/store/apps/developer?id=MobMatrix+Games"));
						startActivity(moreapp);
					}
				});
		findViewById(R.id.Enter_button)
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						view.startAnimation(clickAnimation);
						// The interstitial is requested before GameMenu is started, with the same
						// reuse flags as the other screens.
						adHelper.showInterstitial(DynamicAppWall.this);
						Intent enter = new Intent(getApplicationContext(),
								GameMenu.class).addFlags(
								Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(
								Intent.FLAG_ACTIVITY_SINGLE_TOP);
						startActivity(enter);
					}
				});

	}

	@Override
	public void onBackPressed() {
		// super finishes this activity, then Exit is started with CLEAR_TOP and SINGLE_TOP.
		super.onBackPressed();
		Intent exit = new Intent(getApplicationContext(), Exit.class).addFlags(
				Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(
				Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(exit);

	}

}
