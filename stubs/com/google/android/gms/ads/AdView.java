/*
 * Plain stand-in for Google Mobile Ads' AdView, not Google's code: a View of its AdSize that shows
 * no real ad and calls no host. loadAd answers the listener at once with onAdLoaded, or with
 * onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL) when noAds is set by a run or a test's own call.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {

	public static boolean noAds;
	private AdSize adSize;
	private String adUnitId;
	private AdListener adListener;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize size) {
		adSize = size;
	}

	public void setAdUnitId(String id) {
		adUnitId = id;
	}

	public void setAdListener(AdListener listener) {
		adListener = listener;
	}

	public void loadAd(AdRequest request) {
		Log.i("AdView", "loadAd for " + adUnitId + (noAds ? ": no ad" : ""));
		if (noAds)
			adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
		else
			adListener.onAdLoaded();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(Math.round(adSize.width * density), Math.round(adSize.height * density));
	}
}
