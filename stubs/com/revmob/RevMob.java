// Stand-in for the RevMob ad SDK, which cannot be had here. It serves no ad: the full-screen and
// pop-up ads show nothing and the banner stays empty.
package com.revmob;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

public class RevMob {

	private static RevMob session;

	/** One session serves the whole app, as the SDK keeps it. */
	public static RevMob start(Activity activity) {
		if (session == null)
			session = new RevMob();
		return session;
	}

	public void showFullscreen(Activity activity) {
	}

	public void showPopup(Activity activity) {
	}

	/**
	 * This gives a plain empty layout, while RevMob gives a banner that loads an ad.
	 */
	public View createBanner(Activity activity) {
		return new FrameLayout(activity);
	}
}
