// Stand-in for AdMob's banner view, which cannot be had here. It serves no ad: the banner stays
// empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	public AdView(Context context) {
		super(context);
	}

	/**
	 * The unit id is dropped here, while AdMob keeps it for loading.
	 */
	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}
}
