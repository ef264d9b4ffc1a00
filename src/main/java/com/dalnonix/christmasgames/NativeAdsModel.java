package com.dalnonix.christmasgames;

import android.app.Activity;
import android.widget.RelativeLayout;

// SKELETON: to be written for real (issue 6)
public class NativeAdsModel {
	public enum NativeAdLocation { DREAMING_CLOUD }
	public interface NativeAdsModelInterface {
		void NativeAdsLoaded(NativeAdData nativeAdData);
		void NativeAdDestroyed();
	}
	public static class NativeAdData {
		public String getNativeAdTitle() { return null; }
		public String getNativeAdCallToAction() { return null; }
		public String getAdChoiseUrl() { return null; }
		public String getAdBodyText() { return null; }
	}
	public NativeAdsModel(Activity activity, NativeAdLocation location, RelativeLayout wrapper) { }
	public void setNativeAdsModelInterface(NativeAdsModelInterface listener) { }
	public void setNativeLogoImagePath(String path) { }
	public void LoadNativeAd() { }
	public void OpenNativeAd() { }
	public void onDestroy() { }
}
