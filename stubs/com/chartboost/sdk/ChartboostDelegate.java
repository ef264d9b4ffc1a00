/*
 * Plain stand-in for Chartboost's delegate, not Chartboost's code: what the app hears from the
 * Chartboost stand-in about its impressions.
 */
package com.chartboost.sdk;

public abstract class ChartboostDelegate {

	public void didDismissInterstitial(String location) {
	}

	public void didDismissRewardedVideo(String location) {
	}

	public void didCompleteRewardedVideo(String location) {
	}
}
