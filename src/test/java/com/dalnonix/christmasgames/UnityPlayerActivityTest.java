/*
 * Each test launches UnityPlayerActivity under Robolectric, calls the public methods Unity reaches
 * and checks the effects through shadows: messages in UnityPlayer.MESSAGES, events in
 * FlurryAgent.EVENTS and FirebaseAnalytics.EVENTS, started intents, dialogs, toasts, files and
 * broadcasts. Those three lists are static and survive between tests, so clear empties them before
 * each test. launch empties the messages again after setup, so startup messages do not count.
 * started pops one started intent at a time, newest first.
 */
package com.dalnonix.christmasgames;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {

	/**
	 * Every message to Unity starts with this prefix, e.g. K + "UpaliIgru(pali)".
	 */
	private static final String K = "Komunikacija.";
	private final List<String> messages = UnityPlayer.MESSAGES;
	private UnityPlayerActivity activity;

	@Before
	public void clear() {
		messages.clear();
		FlurryAgent.EVENTS.clear();
		FirebaseAnalytics.EVENTS.clear();
	}

	private void launch() {
		activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
		messages.clear();
	}

	/**
	 * Removes what it returns; with several starts, the newest comes first.
	 */
	private Intent started() {
		return shadowOf(activity).getNextStartedActivity();
	}

	private void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(activity.getPackageManager()).installPackage(info);
	}

	/**
	 * Called on the controller before setup so the volume is already set when the activity is
	 * created.
	 */
	private static void setMusicVolume(ActivityController<UnityPlayerActivity> controller, int volume) {
		((AudioManager) controller.get().getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
	}

	@Test
	public void launchTellsUnityLanguageAndVolumeAndForwardsEvents() {
		ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class);
		// With music volume 2 the launch message is "UpaliIgru(pali)"; the test below uses volume
		// 3 and expects "UpaliIgru(nepali)".
		setMusicVolume(controller, 2);
		activity = controller.setup().get();
		// Exactly these two messages, in this order, are sent on launch.
		assertEquals(Arrays.asList(K + "PodesiJezik(Engleski)", K + "UpaliIgru(pali)"), messages);

		Configuration landscape = new Configuration(activity.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A);
		MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
		controller.pause().resume();
		activity.onWindowFocusChanged(true);
		activity.onConfigurationChanged(landscape);
		activity.dispatchKeyEvent(key);
		activity.onTouchEvent(touch);
		// containsAll ignores order and extra entries, so this checks only that each lifecycle
		// call and event reached mUnityPlayer.
		assertTrue(activity.mUnityPlayer.received.containsAll(Arrays.asList("pause", "resume", "focus true", landscape, key, touch)));
	}

	@Test
	@Config(qualifiers = "fr")
	public void launchTellsUnityTheDeviceLanguageAndThatTheMusicIsLoud() {
		ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class);
		setMusicVolume(controller, 3);
		controller.setup();
		assertEquals(Arrays.asList(K + "PodesiJezik(Francuski)", K + "UpaliIgru(nepali)"), messages);
	}

	@Test
	public void linksOpenTheirAddressesAndLogTheirEvents() {
		launch();
		// Pairs of RazneFunkcije argument and the data string its ACTION_VIEW intent must carry,
		// checked with the "Engleski" argument.
		String[][] links = {
				{"CallFBLikeCompany", "https://www.facebook.com/ExampleStudio"},
				{"CallFBLikePage", "https://www.facebook.com/pages/Example-Studio/000000000000001"},
				{"CallFollowOnTwitter", "https://twitter.com/ExampleStudio"},
				{"CallFollowVK", "http://vkontakte.ru/examplestudio"},
				{"CallSubscribeYoutube", "https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID"},
				{"CallViberSubscribe", "http://hyperurl.co/examplestudioviber"},
				{"MoreGames", "https://play.google.com/store/apps/dev?id=0000000000000000000"},
				{"RateUS", "https://play.google.com/store/apps/details?id=com.dalnonix.christmasgames"},
				{"PrivacyPolicy", "http://studio.example/privacy-policy/"}};
		for (String[] link : links) {
			activity.RazneFunkcije(link[0], "Engleski");
			Intent view = started();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals(link[1], view.getDataString());
		}
		// The first six Flurry events match the call names, but the last three calls log different
		// labels.
		assertEquals(Arrays.asList("CallFBLikeCompany", "CallFBLikePage", "CallFollowOnTwitter", "CallFollowVK", "CallSubscribeYoutube",
				"CallViberSubscribe", "Otvara MOREGAMES LINK", "Otvara RATELINK", "Otvara PrivacyPolicy"), FlurryAgent.EVENTS);
		// Index 6 is the MoreGames event; it carries extra text after a space, so only the prefix
		// is checked.
		assertTrue(FirebaseAnalytics.EVENTS.get(6).startsWith("Otvara_MOREGAMES_LINK "));

		install("com.facebook.katana");
		activity.RazneFunkcije("CallFBLikeCompany", "");
		assertEquals("fb://page/000000000000002", started().getDataString());
		activity.RazneFunkcije("CallFBLikePage", "");
		assertEquals("fb://page/000000000000001", started().getDataString());
	}

	@Test
	public void contactUsAndPosaljiMailOpenAMailChooser() {
		launch();
		// Both call names must build the same chooser around an ACTION_SENDTO mail intent.
		for (String call : new String[] {"ContactUs", "PosaljiMail"}) {
			activity.RazneFunkcije(call, "");
			Intent chooser = started();
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SENDTO, mail.getAction());
			// Only the scheme-specific part is compared, with the "mailto:" scheme added back.
			assertEquals("mailto:support@studio.example", "mailto:" + mail.getData().getSchemeSpecificPart());
			assertEquals("My Santa Claus Android OS Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
			assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Debug-infos:"));
		}
	}

	@Test
	public void faqAndCreditsShowTheWebDialogUntilItsCloseButton() {
		launch();
		// "Francuski" selects locale fr_FR; an unknown argument such as "Klingonski" falls back to
		// en_US.
		activity.CallFAQ("Francuski");
		Dialog dialog = ShadowDialog.getLatestDialog();
		WebView web = dialog.findViewById(R.id.webView1);
		TextView title = dialog.findViewById(R.id.textView);
		assertTrue(dialog.isShowing());
		assertEquals("FAQ", title.getText().toString());
		assertEquals("http://studio.example/faq/?locale=fr_FR", shadowOf(web).getLastLoadedUrl());
		// Returning false lets links load inside the dialog's WebView.
		assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://studio.example/more"));
		activity.CallFAQ("Klingonski");
		assertEquals("http://studio.example/faq/?locale=en_US", shadowOf(web).getLastLoadedUrl());

		// The close button only hides the dialog: Credits shows the same dialog again with a new
		// title and page.
		dialog.findViewById(R.id.closeImageBtn).performClick();
		assertFalse(dialog.isShowing());
		activity.RazneFunkcije("Credits", "");
		assertTrue(dialog.isShowing());
		assertEquals("Credits", title.getText().toString());
		assertEquals("http://studio.example/credits/santa-clause/", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void nemaNetToastSaysThereIsNoInternet() {
		launch();
		activity.RazneFunkcije("NemaNetToast", "");
		assertEquals("No internet connection.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void defaultImageSharesSendTheImageWithTheChosenCaption() {
		launch();
		Uri image = Uri.fromFile(new File(activity.getExternalCacheDir(), "image.jpg"));
		// ShareGalery0 and ShareGalery1 choose which text the next image share carries: after 0
		// the tweet starts one text, after 1 the default share another.
		activity.RazneFunkcije("ShareGalery0", "");
		activity.RazneFunkcije("ShareSlikeTW", "Francuski");
		Intent tweet = started();
		assertEquals("com.twitter.android", tweet.getPackage());
		assertTrue(tweet.getStringExtra(Intent.EXTRA_TEXT).startsWith("Un excellent moment pour colorier"));
		assertEquals(image, tweet.getParcelableExtra(Intent.EXTRA_STREAM));
		// The shared image is written to the external cache as image.jpg and must not be empty.
		assertTrue(new File(image.getPath()).length() > 0);
		assertEquals(null, ShadowDialog.getLatestDialog());

		activity.RazneFunkcije("ShareGalery1", "");
		activity.RazneFunkcije("DefaultShareSlike", "Nemacki");
		Intent any = started();
		// DefaultShareSlike sets no package, so any app may take the share.
		assertEquals(null, any.getPackage());
		assertTrue(any.getStringExtra(Intent.EXTRA_TEXT).startsWith("Herunterladen"));

		activity.RazneFunkcije("ShareSlikeIN", "Engleski");
		assertEquals("com.instagram.android", started().getPackage());
		activity.RazneFunkcije("ShareSlikeFB", "Engleski");
		Intent facebook = started();
		assertEquals(Intent.ACTION_SEND, facebook.getAction());
		assertEquals("com.facebook.katana", facebook.getPackage());
		assertEquals(image, facebook.getParcelableExtra(Intent.EXTRA_STREAM));
		// The Facebook share leaves a loader dialog showing, which only onResume dismisses.
		AlertDialog loader = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(loader.isShowing());
		activity.onResume();
		assertFalse(loader.isShowing());
	}

	@Test
	public void pictureSharesSendTheFileToTheirApp() {
		launch();
		String path = "/sdcard/santa.png";
		activity.ShareSlikeIN(path);
		activity.ShareSlikeTW(path, "Engleski");
		activity.ShareSlikeFB(path);
		activity.DefaultShareSlike(path);
		// Shares were made Instagram, Twitter, Facebook, default; started returns them newest
		// first, hence the reversed order.
		for (String app : new String[] {null, "com.facebook.katana", "com.twitter.android", "com.instagram.android"}) {
			Intent share = started();
			assertEquals(Intent.ACTION_SEND, share.getAction());
			assertEquals(app, share.getPackage());
			assertEquals(Uri.fromFile(new File(path)), share.getParcelableExtra(Intent.EXTRA_STREAM));
		}
	}

	@Test
	public void osveziGalerijuCopiesThePictureIntoTheGallery() throws Exception {
		// LegacyMediaStore.install runs before launch.
		LegacyMediaStore.install();
		launch();
		File picture = new File(activity.getCacheDir(), "santa.png");
		// Three known bytes let the gallery copy under DCIM be compared byte for byte.
		Files.write(picture.toPath(), new byte[] {1, 2, 3});
		activity.OsveziGaleriju(picture.getPath());
		File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "My Santa Claus/santa.png");
		assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(copy.toPath()));
		assertEquals(copy.getPath(), shadowOf(activity.getContentResolver()).getInsertStatements().get(0)
				.getContentValues().getAsString(MediaStore.Images.ImageColumns.DATA));
		Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals(Uri.fromFile(copy), scan.getData());
		assertEquals("Saved to Phone Gallery", ShadowToast.getTextOfLatestToast());

		// A missing file adds no toast, so the count stays at the one from the first copy.
		activity.OsveziGaleriju(new File(activity.getCacheDir(), "missing.png").getPath());
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void appChecksReportWhichPackagesAreInstalled() {
		launch();
		install("com.twitter.android");
		install("com.mytooth.virtualpet");
		// The app check reports seven apps in a fixed order, each as installed or not; only
		// Twitter is reported installed.
		activity.ProveriInstaliraneAplikacije("");
		activity.ProveriDownload("com.twitter.android");
		activity.ProveriDownload("com.missing.game");
		activity.VratiNakonProvere("");
		activity.VratiNakonProvere("");
		activity.ProveriDownloadObican("com.twitter.android");
		String has = K + "PodesavamAkoImaInstalirane(", hasNot = K + "PodesavamAkoNemaInstalirane(";
		// The two ProveriDownload calls send nothing themselves; the first VratiNakonProvere
		// reports "in" and the second reports an empty value, so each report starts afresh.
		// ProveriDownloadObican sends its own report, "nnin".
		assertEquals(Arrays.asList(hasNot + "youtube)", has + "Twitter)", hasNot + "Facebook)", hasNot + "vkontakte)",
				hasNot + "instagram)", hasNot + "viber)", hasNot + "tumblr)", K + "VracaNakonProvere(in)",
				K + "VracaNakonProvere()", K + "VracaNakonProvere(nnin)"), messages);
		assertTrue(activity.ProveriPaket("com.twitter.android"));
		assertFalse(activity.ProveriPaket("com.missing.game"));
	}

	@Test
	public void otvoriExternuIgruLaunchesAnInstalledGameElseOpensItsStorePage() {
		launch();
		// Without the package, the call opens the store page for the given id.
		activity.OtvoriExternuIgru("com.other.game");
		assertEquals("https://play.google.com/store/apps/details?id=com.other.game", started().getDataString());

		// Installing alone is not enough: the MAIN/LAUNCHER ResolveInfo supplies the component to
		// start, after which the activity finishes.
		install("com.other.game");
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = "com.other.game";
		launcher.activityInfo.name = "com.other.game.Main";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.other.game"), launcher);
		activity.OtvoriExternuIgru("com.other.game");
		assertEquals(new ComponentName("com.other.game", "com.other.game.Main"), started().getComponent());
		assertTrue(activity.isFinishing());
	}
}
