/*
 * Plain stand-in for Facebook Audience Network's NativeAd, not Facebook's code: it calls no network.
 * A run or a test hands it the next ad with setNextAd; loadAd then reports that ad loaded (once), or an
 * error when none was handed in. A click on the registered view opens the ad's link.
 */
package com.facebook.ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

public class NativeAd implements Ad {

	private static String[] next;
	private final String placementId;
	private AdListener listener;
	private String[] ad; // title, body, call to action, AdChoices url, icon url, link
	private View view;

	/** Hands in the ad the next loadAd gets; the icon url may be a file: address. */
	public static void setNextAd(String title, String body, String callToAction, String adChoicesUrl, String iconUrl, String link) {
		next = new String[] { title, body, callToAction, adChoicesUrl, iconUrl, link };
	}

	public static void clearNextAd() {
		next = null;
	}

	public NativeAd(Context context, String placementId) {
		this.placementId = placementId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		final String[] taken = next;
		next = null;
		Log.i("NativeAd", "loading " + placementId);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener == null)
					return;
				ad = taken;
				if (ad == null)
					listener.onError(NativeAd.this, new AdError("No fill"));
				else
					listener.onAdLoaded(NativeAd.this);
			}
		});
	}

	public String getAdTitle() {
		return ad[0];
	}

	public String getAdBody() {
		return ad[1];
	}

	public String getAdCallToAction() {
		return ad[2];
	}

	public String getAdChoicesLinkUrl() {
		return ad[3];
	}

	public Image getAdIcon() {
		return new Image(ad[4]);
	}

	public void registerViewForInteraction(View view) {
		this.view = view;
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad[5])));
			}
		});
	}

	public void destroy() {
		listener = null;
		if (view != null)
			view.setOnClickListener(null);
	}

	public static class Image {
		private final String url;

		Image(String url) {
			this.url = url;
		}

		public String getUrl() {
			return url;
		}
	}
}
