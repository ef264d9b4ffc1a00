/*
 * Replays a list of Unity calls against a real activity lifecycle and prints a running log of what
 * changed after each step. run configures billing, ads, capture support and an optional native ad
 * from system properties before the activity is built, then loops over the calls; after each one
 * it answers any new buy screen, finishes a showing video, plays the capture overlay and pauses
 * and resumes around started screens. show owns the three counters of what was already printed, so
 * each print lists only new messages, toasts and notification changes. settle must run before
 * reading any state, because billing work finishes on AsyncTask.SERIAL_EXECUTOR and the main
 * looper.
 */
package com.dalnonix.christmasgames;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.vending.billing.PlayStoreBillingStandIn;
import com.chartboost.sdk.Chartboost;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.video.Videos;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * The start: it does the Unity side's part and no more. It launches UnityPlayerActivity under
 * Robolectric as Android does, then makes the calls named in -Dunity.calls ("Method word word;..."),
 * each by method name with its words converted to the parameter types, as Unity's
 * AndroidJavaObject.Call does, and prints after each call what a person would see. When a call has
 * started another screen, the person comes back to the game as Android does when that screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
	/**
	 * The index sets the price, so "chest_of_coins_santaclaus" at index 3 sells for "$3.99".
	 */
	static final String[] SKUS = { "handful_of_coins_santaclaus", "pile_of_coins_santaclaus", "bag_of_coins_santaclaus",
			"chest_of_coins_santaclaus", "safe_of_coins_santaclaus", "special_offer_santa" };

	private ActivityController<UnityPlayerActivity> controller;
	private UnityPlayerActivity activity;
	/**
	 * getLastIntentSenderRequest keeps returning the same request on later calls, so it is kept
	 * here to answer each buy screen exactly once.
	 */
	private ShadowActivity.IntentSenderRequest answeredBuyScreen;
	/**
	 * Indexes into UnityPlayer.MESSAGES and the toast count already printed; show advances them.
	 */
	private int messagesShown, toastsShown;
	private List<String> notificationsShown = new ArrayList<String>();

	@Test
	public void run() throws Exception {
		// installStore has to run before buildActivity, as its own comment requires.
		LegacyMediaStore.install();
		installStore();
		// Boolean.getBoolean is false when the property is absent, so ads show unless ads.none is
		// "true".
		Chartboost.noAds = AdView.noAds = Boolean.getBoolean("ads.none");
		Games.Videos.setCaptureSupported(Boolean.getBoolean("unity.captureSupported"));
		// A native ad is queued only when nativead.title is set; the other properties may still be
		// null.
		if (System.getProperty("nativead.title") != null)
			NativeAd.setNextAd(System.getProperty("nativead.title"), System.getProperty("nativead.body"), System.getProperty("nativead.cta"),
					System.getProperty("nativead.adchoices"), System.getProperty("nativead.icon"), System.getProperty("nativead.link"));
		controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
		activity = controller.get();
		show("start");
		// An absent property gives one empty call, and "A;;B" gives an empty middle one; both trim
		// to an empty first word and are skipped.
		for (String call : System.getProperty("unity.calls", "").split(";")) {
			String[] words = call.trim().split("\\s+");
			if (words[0].isEmpty())
				continue;
			Method method = find(words[0]);
			Class<?>[] types = method.getParameterTypes();
			Object[] args = new Object[types.length];
			// Words are split on whitespace, so no argument can contain a space. Missing words
			// become "" and extra words are ignored, e.g. "CallFAQ" alone passes "" for its one
			// String parameter.
			for (int i = 0; i < args.length; i++)
				args[i] = convert(i + 1 < words.length ? words[i + 1] : "", types[i]);
			Object result = method.invoke(activity, args);
			// The return value is appended only for non-void methods, e.g. "ProveriPaket x
			// returned false".
			boolean startedAnother = show(call.trim() + (method.getReturnType() == void.class ? "" : " returned " + result));
			// Pausing before the simulated answers below puts the game in the background while the
			// other screen is in front; it resumes at the end of the step.
			if (startedAnother)
				controller.pause();
			ShadowActivity.IntentSenderRequest buyScreen = shadowOf(activity).getLastIntentSenderRequest();
			// Reference comparison: a new request object means a new buy screen.
			if (buyScreen != null && buyScreen != answeredBuyScreen) {
				answeredBuyScreen = buyScreen;
				shadowOf(activity).callOnActivityResult(buyScreen.requestCode, PlayStoreBillingStandIn.USER_CANCELLED_RESULT,
						PlayStoreBillingStandIn.userCancelled());
				show("the store's buy screen answers: user cancelled");
			}
			// The video is finished only when the call's first argument equals the location
			// Chartboost is showing.
			if (method.getName().equals("PustiVideoReklame") && args[0].equals(Chartboost.showing)) {
				Chartboost.finishVideo();
				show("the video is watched to the end");
			}
			// The word "null" converts to a null client, and in that case no overlay events are
			// played.
			if (method.getName().equals("TestGoogleApiClient") && args[0] != null) {
				Games.Videos.overlayStateChanged(Videos.CAPTURE_OVERLAY_STATE_SHOWN);
				show("the capture overlay shows");
				Games.Videos.overlayStateChanged(Videos.CAPTURE_OVERLAY_STATE_DISMISSED);
				show("the capture overlay is dismissed");
			}
			if (startedAnother) {
				controller.resume();
				show("the person comes back to the game");
			}
		}
		// After all calls, each alarm still scheduled is sent once and the resulting notifications
		// are printed.
		AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
			alarm.operation.send();
			show("an alarm goes off");
		}
	}

	/** Installs the billing stand-in, SKUS[i] priced "$i.99"; call it before the activity is created. */
	public static PlayStoreBillingStandIn installStore() {
		Application app = RuntimeEnvironment.getApplication();
		Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		ComponentName name = new ComponentName("com.android.vending", PlayStoreBillingStandIn.class.getName());
		// Registering the component and an intent filter for the BIND action makes that intent
		// resolve, and the bind below then hands the store object to whoever binds it.
		shadowOf(app.getPackageManager()).addServiceIfNotPresent(name);
		shadowOf(app.getPackageManager()).addIntentFilterForService(name, new IntentFilter(bind.getAction()));
		PlayStoreBillingStandIn store = new PlayStoreBillingStandIn(app);
		for (int i = 0; i < SKUS.length; i++)
			store.addProduct(SKUS[i], "$" + i + ".99");
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, name, store);
		return store;
	}

	/** Runs the main looper and billing's background work (AsyncTask.SERIAL_EXECUTOR) until both are done. */
	public static void settle() throws Exception {
		// Three rounds let work hop between the two queues, e.g. a background result posted to the
		// main looper that queues more background work. SERIAL_EXECUTOR runs tasks in order, so
		// once the marker finishes, everything queued before it has run; a wait over 10 seconds
		// throws TimeoutException.
		for (int i = 0; i < 3; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			FutureTask<Void> marker = new FutureTask<Void>(() -> { }, null);
			AsyncTask.SERIAL_EXECUTOR.execute(marker);
			marker.get(10, TimeUnit.SECONDS);
		}
		// Runs anything the last background round posted back to the main thread.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A method Unity may call: words left out of the call are passed as "" (or 0, false). */
	private static Method find(String name) {
		// Only the name is matched, so for an overloaded name the method getMethods lists first is
		// used.
		for (Method method : UnityPlayerActivity.class.getMethods())
			if (method.getName().equals(name))
				return method;
		throw new IllegalArgumentException("UnityPlayerActivity has no public method " + name);
	}

	/**
	 * parseInt throws on a word that is not a number; parseBoolean gives true only for "true",
	 * ignoring case. Any other non-client parameter type receives the word itself as a String.
	 */
	private static Object convert(String word, Class<?> type) {
		if (type == int.class)
			return word.isEmpty() ? 0 : Integer.parseInt(word);
		if (type == boolean.class)
			return Boolean.parseBoolean(word);
		if (type == GoogleApiClient.class)
			return word.equals("null") ? null : new GoogleApiClient();
		return word;
	}

	/** Prints what shows now; returns whether another screen was started since the last print. */
	private boolean show(String label) throws Exception {
		// Settling first makes the log include work the call started asynchronously.
		settle();
		System.out.println("== " + label);
		for (; messagesShown < UnityPlayer.MESSAGES.size(); messagesShown++)
			System.out.println("  Unity was told: " + UnityPlayer.MESSAGES.get(messagesShown));
		List<Intent> started = new ArrayList<Intent>();
		// getNextStartedActivity returns the newest intent first and removes it; inserting at
		// index 0 restores start order, and the drain means later steps see only new starts.
		for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; )
			started.add(0, intent);
		for (Intent intent : started)
			System.out.println("  activity started: " + intent.getAction() + " " + intent.getDataString() + " package "
					+ intent.getPackage() + " text " + intent.getStringExtra(Intent.EXTRA_TEXT) + " " + intent.getExtras());
		// If several toasts appeared since the last print, only the latest one's text is printed.
		if (ShadowToast.shownToastCount() > toastsShown)
			System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
		toastsShown = ShadowToast.shownToastCount();
		if (Chartboost.showing != null)
			System.out.println("  ad showing at " + Chartboost.showing);
		if (activity.banerWraper != null && activity.banerWraper.isShown() && activity.banerWraper.getChildCount() > 0)
			System.out.println("  banner showing");
		// The set removes duplicate entries while keeping order, and only dialogs still showing
		// are printed.
		for (Dialog dialog : new LinkedHashSet<Dialog>(ShadowDialog.getShownDialogs()))
			if (dialog.isShowing())
				System.out.println("  dialog showing: " + describe(dialog));
		List<String> notifications = new ArrayList<String>();
		NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		for (Notification notification : shadowOf(manager).getAllNotifications())
			notifications.add(notification.extras.getString(Notification.EXTRA_TITLE) + ": " + notification.extras.getString(Notification.EXTRA_TEXT));
		// The list is printed only when it differs, in order, from the last printed one.
		if (!notifications.equals(notificationsShown))
			System.out.println("  notifications: " + notifications);
		notificationsShown = notifications;
		return !started.isEmpty();
	}

	private static String describe(Dialog dialog) {
		// A dialog holding webView1 is printed as its textView title plus the page it last loaded.
		WebView web = dialog.findViewById(R.id.webView1);
		if (web != null)
			return ((TextView) dialog.findViewById(R.id.textView)).getText() + " page " + shadowOf(web).getLastLoadedUrl();
		if (dialog instanceof AlertDialog)
			return shadowOf((AlertDialog) dialog).getTitle() + " / " + shadowOf((AlertDialog) dialog).getMessage();
		return dialog.toString();
	}
}
