/*
 * Checks the video-capture calls of UnityPlayerActivity against Games.Videos. Capture support and
 * the overlay listener are static, so setUp resets them along with UnityPlayer.MESSAGES before
 * each test. The tests switch support on and off, feed overlay state changes, and compare the
 * messages sent to Unity.
 */
package com.dalnonix.christmasgames;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.video.Videos;
import com.unity3d.player.UnityPlayer;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class VideoCaptureTest {
	UnityPlayerActivity a;
	GoogleApiClient client = new GoogleApiClient();

	@Before
	public void setUp() {
		a = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
		Games.Videos.setCaptureSupported(false);
		Games.Videos.unregisterCaptureOverlayStateChangedListener(null);
		UnityPlayer.MESSAGES.clear();
	}

	@Test
	public void captureCheckFollowsDevice() {
		// A null client reports "nemoze" even though support was never switched on; with a client,
		// the answer follows setCaptureSupported. The messages are checked only after the main
		// looper runs.
		a.ProveriVideoSnimanje(null);
		Games.Videos.setCaptureSupported(true);
		a.ProveriVideoSnimanje(client);
		Games.Videos.setCaptureSupported(false);
		a.ProveriVideoSnimanje(client);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("Komunikacija.ProverioSnimanje(nemoze)", "Komunikacija.ProverioSnimanje(moze)",
				"Komunikacija.ProverioSnimanje(nemoze)"), UnityPlayer.MESSAGES);
	}

	@Test
	public void overlayStartsAndReportsItsStates() {
		a.TestGoogleApiClient(client);
		shadowOf(Looper.getMainLooper()).idle();
		// The overlay is started for a result with request code 777.
		ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(777, started.requestCode);
		assertEquals(Videos.ACTION_CAPTURE_OVERLAY, started.intent.getAction());
		Games.Videos.overlayStateChanged(Videos.CAPTURE_OVERLAY_STATE_SHOWN);
		Games.Videos.overlayStateChanged(Videos.CAPTURE_OVERLAY_STATE_DISMISSED);
		// The second SHOWN, coming after the dismissal, produces no message, so only one shown and
		// one dismissed message reach Unity.
		Games.Videos.overlayStateChanged(Videos.CAPTURE_OVERLAY_STATE_SHOWN);
		assertEquals(Arrays.asList("Komunikacija.ZavrsenoSnimanjeVidea(prikazan)",
				"Komunikacija.ZavrsenoSnimanjeVidea(sklonjen)"), UnityPlayer.MESSAGES);
	}
}
