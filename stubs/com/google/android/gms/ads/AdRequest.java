// Stand-in for AdMob's AdRequest, which cannot be had here: a request that the stand-ins never
// answer with an ad.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
