/*
 * Robolectric tests of UnityPlayerActivity's native-ad path. NativeAd.setNextAd defines the ad the
 * next load returns, and in these tests SetNativeAdsPathForImages is the call that leads to a
 * load. They check the texts and UcitanNativeAd(ima) sent to Unity, the icon written to the given
 * path, both click entry points opening the ad's link, and UcitanNativeAd(nema) after destroy.
 */
package com.dalnonix.christmasgames;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.facebook.ads.NativeAd;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {
	static final String LOADED = "Komunikacija.UcitanNativeAd(ima)";
	/**
	 * A few arbitrary bytes; the saved logo is compared with them byte for byte.
	 */
	static final byte[] ICON = { (byte) 0x89, 'P', 'N', 'G', 7 };
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	List<String> messages = UnityPlayer.MESSAGES;
	/**
	 * A fresh activity is built for each test in clear.
	 */
	ActivityController<UnityPlayerActivity> controller;
	File logo;

	@Before
	public void clear() throws Exception {
		messages.clear();
		NativeAd.clearNextAd();
		controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
		logo = new File(tmp.getRoot(), "logo.png");
	}

	/**
	 * The icon is given as a file URI, so saveLogo copies it from a local file.
	 */
	void load() throws Exception {
		File icon = tmp.newFile("icon.png");
		Files.write(icon.toPath(), ICON);
		NativeAd.setNextAd("Sleigh Run", "Race Santa", "Install", "https://adchoices.example/", icon.toURI().toString(), "https://ad.example/");
		controller.get().SetNativeAdsPathForImages(logo.getPath());
		// The logo is copied on its own thread, so this waits up to about 5 seconds (500 × 10 ms).
		// It idles the main looper each time so the posted showAd can run.
		for (int i = 0; i < 500 && !messages.contains(LOADED); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void loadedAdGoesToUnityAndFailedOneDoesNot() throws Exception {
		// No next ad is set here, so the load fails and no ad message reaches Unity.
		controller.get().SetNativeAdsPathForImages(logo.getPath());
		shadowOf(Looper.getMainLooper()).idle();
		for (String m : messages)
			assertFalse(m, m.matches(".*(PodesiAd|PodesiCallToAction|UcitanNativeAd).*"));
		load();
		assertTrue(messages.toString(), messages.containsAll(List.of("Komunikacija.PodesiAdTitle(Sleigh Run)",
				"Komunikacija.PodesiCallToAction(Install)", "Komunikacija.PodesiAdChoiceUrl(https://adchoices.example/)",
				"Komunikacija.PodesiAdBody(Race Santa)", LOADED)));
		assertArrayEquals(ICON, Files.readAllBytes(logo.toPath()));
	}

	@Test
	public void installButtonAndWholeAdOpenTheAd() throws Exception {
		load();
		controller.get().KliknutoDugmeInstall("");
		controller.get().KliknutCeoOglas("");
		// Each of the two clicks starts one ACTION_VIEW activity for the ad's link, so two are
		// read in turn.
		for (int i = 0; i < 2; i++) {
			Intent opened = shadowOf(controller.get()).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, opened.getAction());
			assertEquals("https://ad.example/", opened.getDataString());
		}
	}

	@Test
	public void destroyingTheActivityDropsTheAd() throws Exception {
		load();
		// Destroying the activity must tell Unity the ad is gone.
		controller.destroy();
		assertTrue(messages.toString(), messages.contains("Komunikacija.UcitanNativeAd(nema)"));
	}
}
