package com.dalnonix.christmasgames;

import android.app.Activity;

// SKELETON: to be written for real (issue 4)
public class InterstitialHelper {
	public InterstitialHelper(Activity activity, boolean logEnabled) { }
	public void loadInterstitialsOnStart() { }
	public void CallInterstitial(Activity activity, String location) { }
	public boolean ProveriInterstitial() { return false; }
	public void PustiVideoReklame(String location) { }
	public void ProveraVideoReklama(String arg) { }
	public void SkloniChartBoost() { }
	public void onStart() { }
	public void onResume() { }
	public void onPause() { }
	public void onStop() { }
	public void onDestroy() { }
}
