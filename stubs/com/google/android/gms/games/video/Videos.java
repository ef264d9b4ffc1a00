package com.google.android.gms.games.video;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

// SKELETON: stand-in to be written (issue 8)
public interface Videos {
	int CAPTURE_OVERLAY_STATE_SHOWN = 1;
	int CAPTURE_OVERLAY_STATE_CAPTURE_STARTED = 2;
	int CAPTURE_OVERLAY_STATE_CAPTURE_STOPPED = 3;
	int CAPTURE_OVERLAY_STATE_DISMISSED = 4;
	interface CaptureOverlayStateListener { void onCaptureOverlayStateChanged(int overlayState); }
	boolean isCaptureSupported(GoogleApiClient apiClient);
	void registerCaptureOverlayStateChangedListener(GoogleApiClient apiClient, CaptureOverlayStateListener listener);
	void unregisterCaptureOverlayStateChangedListener(GoogleApiClient apiClient);
	Intent getCaptureOverlayIntent(GoogleApiClient apiClient);
}
