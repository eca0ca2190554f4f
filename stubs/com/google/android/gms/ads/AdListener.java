// Stand-in for AdMob's AdListener, which cannot be had here: the callback an ad reports to.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}
}
