/*
 * Plain stand-in for the Chartboost SDK, not Chartboost's code: it shows no real ad and calls no
 * host. Once started, a request fills at once (one interstitial and one rewarded video are kept
 * cached, whatever location asked), unless noAds is set by a run or a test's own call: then
 * nothing is cached. The impression on screen is a state: showing holds its location, null when
 * none. closeImpression() closes it, as the viewer closing it early does; finishVideo() is the
 * viewer watching a showing video to the end: didCompleteRewardedVideo, then the video closes.
 */
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

public final class Chartboost {

	public static boolean noAds;
	public static String showing;
	private static boolean interstitial, video, showingVideo;
	private static Activity host;
	private static ChartboostDelegate delegate;

	private Chartboost() {
	}

	public static void startWithAppId(Activity activity, String appId, String appSignature) {
		host = activity;
		interstitial = video = false;
		showing = null;
		Log.i("Chartboost", "started for app " + appId);
	}

	public static void setDelegate(ChartboostDelegate chartboostDelegate) {
		delegate = chartboostDelegate;
	}

	public static void onStart(Activity activity) {
		Log.i("Chartboost", "onStart " + activity);
	}

	public static void onResume(Activity activity) {
		Log.i("Chartboost", "onResume " + activity);
	}

	public static void onPause(Activity activity) {
		Log.i("Chartboost", "onPause " + activity);
	}

	public static void onStop(Activity activity) {
		Log.i("Chartboost", "onStop " + activity);
	}

	/** The impression goes with its activity, and requests no longer fill. */
	public static void onDestroy(Activity activity) {
		if (activity == host) {
			host = null;
			showing = null;
		}
	}

	private static boolean fills(String location) {
		Log.i("Chartboost", "request at " + location + (noAds ? ": no ad" : ""));
		return host != null && !noAds;
	}

	public static void cacheInterstitial(String location) {
		if (fills(location))
			interstitial = true;
	}

	public static void cacheRewardedVideo(String location) {
		if (fills(location))
			video = true;
	}

	public static boolean hasInterstitial(String location) {
		return interstitial;
	}

	public static boolean hasRewardedVideo(String location) {
		return video;
	}

	public static void showInterstitial(String location) {
		if (interstitial && showing == null) {
			interstitial = false;
			showing = location;
			showingVideo = false;
		}
	}

	public static void showRewardedVideo(String location) {
		if (video && showing == null) {
			video = false;
			showing = location;
			showingVideo = true;
		}
	}

	public static void closeImpression() {
		String location = showing;
		if (location == null)
			return;
		showing = null;
		if (showingVideo)
			delegate.didDismissRewardedVideo(location);
		else
			delegate.didDismissInterstitial(location);
	}

	public static void finishVideo() {
		if (showing != null && showingVideo) {
			delegate.didCompleteRewardedVideo(showing);
			closeImpression();
		}
	}
}
