/*
 * Wraps the Chartboost SDK for the Unity activity. The constructor starts the SDK and installs a
 * delegate, and each lifecycle method then forwards to Chartboost with the stored activity. The
 * show calls, CallInterstitial and PustiVideoReklame, play an ad at a location only when one is
 * already cached there. Otherwise they just request one, so a first call at a new location shows
 * nothing. Availability checks look only at the "Default" location.
 */
package com.dalnonix.christmasgames;

import android.app.Activity;
import android.util.Log;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.unity3d.player.UnityPlayer;

/**
 * Chartboost interstitials and rewarded videos for UnityPlayerActivity, shown at locations Unity
 * names. When an ad closes the next one is requested. Unity hears ProverioVideo "ima"/"nema" and,
 * for a video watched to the end, OdgledanVideo with its location, so the game can reward.
 */
public class InterstitialHelper {

	private static final String CHARTBOOST_APP_ID = "YOUR_CHARTBOOST_APP_ID";
	private static final String CHARTBOOST_APP_SIGNATURE = "YOUR_CHARTBOOST_APP_SIGNATURE";
	/**
	 * This is the location that loadInterstitialsOnStart caches and that both availability checks
	 * read; ads cached at other locations are not seen by those checks.
	 */
	private static final String LOKACIJA = "Default";

	private Activity activityInstance;
	private boolean logEnabled;

	public InterstitialHelper(Activity activity, boolean isLogEnabled) {
		activityInstance = activity;
		logEnabled = isLogEnabled;
		Chartboost.startWithAppId(activity, CHARTBOOST_APP_ID, CHARTBOOST_APP_SIGNATURE);
		// Dismissing an ad re-caches at the same location so the next show call there can succeed.
		// A video closed early fires only didDismissRewardedVideo, so Unity gets no reward message
		// for it.
		Chartboost.setDelegate(new ChartboostDelegate() {
			@Override
			public void didDismissInterstitial(String location) {
				log("interstitial zatvoren na " + location);
				Chartboost.cacheInterstitial(location);
			}

			@Override
			public void didDismissRewardedVideo(String location) {
				log("video zatvoren na " + location);
				Chartboost.cacheRewardedVideo(location);
			}

			@Override
			public void didCompleteRewardedVideo(String location) {
				UnityPlayer.UnitySendMessage("Komunikacija", "OdgledanVideo", location);
			}
		});
	}

	private void log(String poruka) {
		if (logEnabled)
			Log.i("Reklame", poruka);
	}

	public void loadInterstitialsOnStart() {
		Chartboost.cacheInterstitial(LOKACIJA);
		Chartboost.cacheRewardedVideo(LOKACIJA);
	}

	/**
	 * Show-or-cache: with nothing cached, the call only requests an ad and the caller must call
	 * again later to see it. In AdsTest the first Reklame("Meni") therefore shows nothing.
	 */
	public void CallInterstitial(Activity activity, String location) {
		log("CallInterstitial " + location);
		if (Chartboost.hasInterstitial(location))
			Chartboost.showInterstitial(location);
		else
			Chartboost.cacheInterstitial(location);
	}

	public boolean ProveriInterstitial() {
		return Chartboost.hasInterstitial(LOKACIJA);
	}

	public void PustiVideoReklame(String location) {
		log("PustiVideoReklame " + location);
		if (Chartboost.hasRewardedVideo(location))
			Chartboost.showRewardedVideo(location);
		else
			Chartboost.cacheRewardedVideo(location);
	}

	public void ProveraVideoReklama(String arg) {
		// Answers through UnitySendMessage rather than a return value, and checks LOKACIJA
		// whatever location the video is later shown at.
		UnityPlayer.UnitySendMessage("Komunikacija", "ProverioVideo", Chartboost.hasRewardedVideo(LOKACIJA) ? "ima" : "nema");
	}

	public void SkloniChartBoost() {
		Chartboost.closeImpression();
	}

	public void onStart() {
		Chartboost.onStart(activityInstance);
	}

	public void onResume() {
		Chartboost.onResume(activityInstance);
	}

	public void onPause() {
		Chartboost.onPause(activityInstance);
	}

	public void onStop() {
		Chartboost.onStop(activityInstance);
	}

	public void onDestroy() {
		Chartboost.onDestroy(activityInstance);
	}
}
