// Stand-in for AdMob's InterstitialAd, which cannot be had here. It serves no ad: a load never
// reports an ad loaded, so isLoaded stays false and show is never reached.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	/**
	 * The listener is dropped, so nothing calls onAdLoaded, unlike AdMob.
	 */
	public void setAdListener(AdListener adListener) {
	}

	public void loadAd(AdRequest request) {
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
