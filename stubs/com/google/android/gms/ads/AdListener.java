package com.google.android.gms.ads;

// SKELETON: stand-in to be written (issue 5)
public abstract class AdListener {
	public void onAdOpened() { }
	public void onAdFailedToLoad(int errorCode) { }
	public void onAdLoaded() { }
	public void onAdClosed() { }
	public void onAdLeftApplication() { }
}
