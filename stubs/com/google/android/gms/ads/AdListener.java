/*
 * Plain stand-in for Google Mobile Ads' AdListener, not Google's code: how an AdView's load ends.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
