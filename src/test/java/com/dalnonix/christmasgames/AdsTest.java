/*
 * Robolectric tests of UnityPlayerActivity's ad paths, driven the way Unity drives them. Each test
 * calls the activity's Unity-facing methods, then checks the messages recorded in
 * UnityPlayer.MESSAGES or the static fields it reads from Chartboost and AdView. They cover
 * show-or-cache interstitials, a reward only for a finished video, banner visibility, and premium
 * mode carrying over into the next launch.
 */
package com.dalnonix.christmasgames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.AdView;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	@Before
	public void clear() {
		// Static fields keep their values between tests in the same JVM, so they are reset before
		// each test.
		UnityPlayer.MESSAGES.clear();
		Chartboost.noAds = false;
		AdView.noAds = false;
	}

	private static UnityPlayerActivity launch() {
		return Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
	}

	/** Whether the game was told this since the last check. */
	private static boolean told(String message) {
		// Idles the main looper first so that messages posted to the UI thread get recorded.
		// Clearing afterwards means each check sees only what came since the previous one.
		shadowOf(Looper.getMainLooper()).idle();
		boolean told = UnityPlayer.MESSAGES.contains("Komunikacija." + message);
		UnityPlayer.MESSAGES.clear();
		return told;
	}

	@Test
	public void interstitialShowsWhenCachedAndIsRequestedWhenNot() {
		// With noAds set at launch, start-up caching finds nothing and both checks answer nema.
		// The first Reklame then only requests an ad, so nothing is showing until the second call.
		Chartboost.noAds = true;
		UnityPlayerActivity a = launch();
		a.ProveriInterstitial("");
		assertTrue(told("ProverioInterstitial(nema)"));
		a.ProveraVideoReklama("");
		assertTrue(told("ProverioVideo(nema)"));
		Chartboost.noAds = false;
		a.Reklame("Meni");
		assertNull(Chartboost.showing);
		a.ProveriInterstitial("");
		assertTrue(told("ProverioInterstitial(ima)"));
		a.Reklame("Meni");
		assertEquals("Meni", Chartboost.showing);
		a.SkloniChartboost("");
		assertNull(Chartboost.showing);
		a.Reklame("Kraj");
		assertEquals("Kraj", Chartboost.showing);
	}

	@Test
	public void videoWatchedToTheEndIsRewardedAndOneClosedEarlyIsNot() {
		UnityPlayerActivity a = launch();
		a.ProveraVideoReklama("");
		assertTrue(told("ProverioVideo(ima)"));
		a.PustiVideoReklame("Nagrada");
		assertEquals("Nagrada", Chartboost.showing);
		// Closing the video before its end must not reward; only finishVideo leads to
		// OdgledanVideo.
		Chartboost.closeImpression();
		assertFalse(told("OdgledanVideo(Nagrada)"));
		a.PustiVideoReklame("Nagrada");
		Chartboost.finishVideo();
		assertTrue(told("OdgledanVideo(Nagrada)"));
	}

	@Test
	public void bannerLoadsHiddenAndIsShownAndHiddenOnCall() {
		UnityPlayerActivity a = launch();
		// The banner is added at launch, but its wrapper stays invisible until PrikaziBaner.
		assertTrue(a.banerWraper.getChildAt(0) instanceof AdView);
		assertEquals(View.INVISIBLE, a.banerWraper.getVisibility());
		a.PrikaziBaner("");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, a.banerWraper.getVisibility());
		a.SkloniBaner("");
		assertEquals(View.INVISIBLE, a.banerWraper.getVisibility());
		// UpaliBanner takes the strings "yes" and "no".
		a.UpaliBanner("yes");
		assertEquals(View.VISIBLE, a.banerWraper.getVisibility());
		a.UpaliBanner("no");
		assertEquals(View.INVISIBLE, a.banerWraper.getVisibility());
		// With no banner ad available, a new launch adds nothing to the wrapper.
		AdView.noAds = true;
		assertEquals(0, launch().banerWraper.getChildCount());
	}

	@Test
	public void premiumIsKeptAndTheNextLaunchLoadsNoAds() {
		ActivityController<UnityPlayerActivity> c = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
		c.get().ProveriInterstitial("");
		assertTrue(told("ProverioInterstitial(ima)"));
		// Premium is set, then the activity is fully torn down and a new instance launched, so the
		// flag has to survive into that new instance.
		c.get().setPremiumMode(true);
		c.pause().stop().destroy();
		UnityPlayerActivity a = launch();
		assertTrue(a.isAppPremium());
		a.PrikaziBaner("");
		// In premium mode banerWraper is null after launch, and PrikaziBaner must not fail on
		// that.
		assertNull(a.banerWraper);
		a.ProveriInterstitial("");
		assertTrue(told("ProverioInterstitial(nema)"));
	}
}
