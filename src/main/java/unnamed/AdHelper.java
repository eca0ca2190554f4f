/*
 * Holds one screen's ads. The AdMob banner and interstitial share adUnitId, and the RevMob ads go
 * through the session that prepareAds starts. createBannerLayout must run before requestAdMob,
 * which loads into the view it made, and loadInterstitial must run before showInterstitial.
 * showPopupAd needs a session from an earlier prepareAds, createSecondaryAdLayout or
 * loadSecondaryInterstitial.
 */
package unnamed;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.revmob.RevMob;

/**
 * The ads that the screens show: an AdMob banner and interstitial, and RevMob's banner,
 * full-screen and pop-up ads.
 */
public class AdHelper {

	public InterstitialAd interstitial;
	public String adUnitId = "ca-app-pub-0000000000000000/0000000000";
	public RevMob revMob;
	private AdView adView;

	/** Starts the RevMob session that the RevMob ads are served through. */
	public void prepareAds(Activity activity) {
		revMob = RevMob.start(activity);
	}

	public LinearLayout createBannerLayout(Activity activity) {
		// Each call replaces adView, so requestAdMob loads the banner made last.
		adView = new AdView(activity);
		adView.setAdUnitId(adUnitId);
		LinearLayout layout = new LinearLayout(activity);
		layout.addView(adView);
		return layout;
	}

	public LinearLayout createSecondaryAdLayout(Activity activity) {
		// A new session starts on every call before its banner is added.
		prepareAds(activity);
		LinearLayout layout = new LinearLayout(activity);
		layout.addView(revMob.createBanner(activity));
		return layout;
	}

	public void requestAdMob(Activity activity) {
		adView.loadAd(new AdRequest.Builder().build());
	}

	public void loadInterstitial(Activity activity) {
		// Replaces any earlier interstitial. Loading is asynchronous, so isLoaded stays false
		// until the ad has arrived.
		interstitial = new InterstitialAd(activity);
		interstitial.setAdUnitId(adUnitId);
		interstitial.loadAd(new AdRequest.Builder().build());
	}

	/** Shows the interstitial only once it has loaded; a screen that loaded none shows nothing. */
	public void showInterstitial(Activity activity) {
		if (interstitial != null && interstitial.isLoaded())
			interstitial.show();
	}

	public void loadSecondaryInterstitial(Activity activity) {
		// The full-screen ad is shown right away on the fresh session.
		prepareAds(activity);
		revMob.showFullscreen(activity);
	}

	public void showPopupAd(Activity activity) {
		revMob.showPopup(activity);
	}
}
