/*
 * Plain stand-in for Play Games services' Videos (video capture), not Google's code. It stands for
 * one device: a run or a test sets whether it can capture video with
 * Games.Videos.setCaptureSupported(boolean), and says the capture overlay showed or was dismissed
 * with Games.Videos.overlayStateChanged(CAPTURE_OVERLAY_STATE_SHOWN or _DISMISSED), which tells the
 * registered listener. The overlay's intent carries the action ACTION_CAPTURE_OVERLAY.
 */
package com.google.android.gms.games.video;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class Videos {
	public static final int CAPTURE_OVERLAY_STATE_SHOWN = 1;
	public static final int CAPTURE_OVERLAY_STATE_CAPTURE_STARTED = 2;
	public static final int CAPTURE_OVERLAY_STATE_CAPTURE_STOPPED = 3;
	public static final int CAPTURE_OVERLAY_STATE_DISMISSED = 4;
	public static final String ACTION_CAPTURE_OVERLAY = "com.google.android.gms.games.video.CAPTURE_OVERLAY";

	public interface CaptureOverlayStateListener {
		void onCaptureOverlayStateChanged(int overlayState);
	}

	private boolean captureSupported;
	private CaptureOverlayStateListener listener;

	public void setCaptureSupported(boolean supported) {
		captureSupported = supported;
	}

	public void overlayStateChanged(int overlayState) {
		if (listener != null)
			listener.onCaptureOverlayStateChanged(overlayState);
	}

	public boolean isCaptureSupported(GoogleApiClient apiClient) {
		return captureSupported;
	}

	public void registerCaptureOverlayStateChangedListener(GoogleApiClient apiClient, CaptureOverlayStateListener listener) {
		this.listener = listener;
	}

	public void unregisterCaptureOverlayStateChangedListener(GoogleApiClient apiClient) {
		listener = null;
	}

	public Intent getCaptureOverlayIntent(GoogleApiClient apiClient) {
		return new Intent(ACTION_CAPTURE_OVERLAY);
	}
}
