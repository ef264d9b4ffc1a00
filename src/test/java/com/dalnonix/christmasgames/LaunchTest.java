package com.dalnonix.christmasgames;

import static org.junit.Assert.assertTrue;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Test
	public void launchTellsUnityTheLanguage() {
		Robolectric.buildActivity(UnityPlayerActivity.class).setup();
		assertTrue(UnityPlayer.MESSAGES.toString(), UnityPlayer.MESSAGES.contains("Komunikacija.PodesiJezik(Engleski)"));
	}
}
