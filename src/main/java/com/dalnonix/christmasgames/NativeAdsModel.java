/*
 * Loads one Audience Network native ad for a NativeAdLocation and hands it to Unity. LoadNativeAd
 * starts the request, and onAdLoaded downloads the icon to logoImagePath on a background thread.
 * Back on the UI thread, showAd registers a blank view inside wrapper for clicks and passes the
 * ad's texts to the listener. setNativeLogoImagePath and setNativeAdsModelInterface must be called
 * before a load completes, since saveLogo and showAd use both directly. OpenNativeAd clicks that
 * view, and onDestroy destroys the ad and tells the listener.
 */
package com.dalnonix.christmasgames;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * One Audience Network native ad for a place in the game. Unity draws the ad itself: it gets the
 * texts through NativeAdsModelInterface and reads the ad's icon from the logo image path. Clicks go
 * to an invisible view registered with the ad, so the ad network opens the ad.
 */
public class NativeAdsModel {

	private static final String TAG = "NATIVE_AD_TAG";

	public enum NativeAdLocation {
		/**
		 * The placement id that Audience Network uses to pick the ad for this place in the game.
		 */
		DREAMING_CLOUD("YOUR_FACEBOOK_NATIVE_PLACEMENT_ID");

		final String placementId;

		NativeAdLocation(String placementId) {
			this.placementId = placementId;
		}
	}

	public interface NativeAdsModelInterface {
		void NativeAdsLoaded(NativeAdData nativeAdData);
		void NativeAdDestroyed();
	}

	public static class NativeAdData {
		private final String title, callToAction, adChoiseUrl, bodyText;

		NativeAdData(String title, String callToAction, String adChoiseUrl, String bodyText) {
			this.title = title;
			this.callToAction = callToAction;
			this.adChoiseUrl = adChoiseUrl;
			this.bodyText = bodyText;
		}

		public String getNativeAdTitle() { return title; }
		public String getNativeAdCallToAction() { return callToAction; }
		public String getAdChoiseUrl() { return adChoiseUrl; }
		public String getAdBodyText() { return bodyText; }
	}

	private final Activity activity;
	private final NativeAdLocation location;
	private final RelativeLayout wrapper;
	private NativeAdsModelInterface listener;
	private String logoImagePath;
	private NativeAd nativeAd;
	private View clickView;

	public NativeAdsModel(Activity activity, NativeAdLocation location, RelativeLayout wrapper) {
		this.activity = activity;
		this.location = location;
		this.wrapper = wrapper;
	}

	public void setNativeAdsModelInterface(NativeAdsModelInterface listener) {
		this.listener = listener;
	}

	public void setNativeLogoImagePath(String path) {
		logoImagePath = path;
	}

	/**
	 * Each call replaces nativeAd, so when a load from an earlier call finishes later, the
	 * identity check in the UI runnable drops it.
	 */
	public void LoadNativeAd() {
		nativeAd = new NativeAd(activity, location.placementId);
		nativeAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded(Ad ad) {
				final NativeAd loaded = (NativeAd) ad;
				// the logo comes by address: fetch it off the main thread, then show the ad
				new Thread(new Runnable() {
					public void run() {
						saveLogo(loaded.getAdIcon());
						activity.runOnUiThread(new Runnable() {
							public void run() {
								// Shows the ad only if it is still current. A newer LoadNativeAd,
								// or an onDestroy that nulls nativeAd, in the meantime makes this
								// false.
								if (loaded == nativeAd)
									showAd(loaded);
							}
						});
					}
				}).start();
			}

			@Override
			public void onError(Ad ad, AdError error) {
				Log.i(TAG, location + " native ad failed: " + error.getErrorMessage());
			}
		});
		nativeAd.loadAd();
	}

	private void saveLogo(NativeAd.Image icon) {
		// Copies the icon URL byte for byte to the path Unity reads. On any failure only a warning
		// is logged and the ad is still shown, so Unity may find a missing or partial file.
		try (InputStream in = new URL(icon.getUrl()).openStream(); OutputStream out = new FileOutputStream(logoImagePath)) {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0; )
				out.write(buffer, 0, n);
		} catch (Exception e) {
			Log.w(TAG, location + " native ad logo not saved", e);
		}
	}

	private void showAd(NativeAd ad) {
		clickView = new View(activity);
		wrapper.addView(clickView);
		// The view has no content; registering it lets OpenNativeAd trigger the ad's click
		// handling through performClick.
		ad.registerViewForInteraction(clickView);
		listener.NativeAdsLoaded(new NativeAdData(ad.getAdTitle(), ad.getAdCallToAction(), ad.getAdChoicesLinkUrl(), ad.getAdBody()));
	}

	/**
	 * Does nothing until showAd has run for a loaded ad.
	 */
	public void OpenNativeAd() {
		if (clickView != null)
			clickView.performClick();
	}

	public void onDestroy() {
		if (nativeAd != null)
			nativeAd.destroy();
		nativeAd = null;
		listener.NativeAdDestroyed();
	}
}
