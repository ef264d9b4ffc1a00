package com.dalnonix.christmasgames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Looper;

import com.android.vending.billing.PlayStoreBillingStandIn;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
	static final String[] SKUS = { "handful_of_coins_santaclaus", "pile_of_coins_santaclaus", "bag_of_coins_santaclaus",
			"chest_of_coins_santaclaus", "safe_of_coins_santaclaus", "special_offer_santa" };
	static final String[] NAMES = { "HandfullOfCoins", "PileOfCoins", "BagOfCoins", "ChestOfCoins", "SafeOfCoins", "SpecialOffer" };
	final List<String> messages = UnityPlayer.MESSAGES;

	/** Installs the billing stand-in, SKUS[i] priced "$i.99"; call it before the activity is created. */
	public static PlayStoreBillingStandIn installStore() {
		Application app = RuntimeEnvironment.getApplication();
		Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		ComponentName name = new ComponentName("com.android.vending", PlayStoreBillingStandIn.class.getName());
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
		for (int i = 0; i < 3; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			FutureTask<Void> marker = new FutureTask<Void>(() -> { }, null);
			AsyncTask.SERIAL_EXECUTOR.execute(marker);
			marker.get(10, TimeUnit.SECONDS);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	UnityPlayerActivity start() throws Exception {
		UnityPlayerActivity act = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
		settle();
		return act;
	}

	@Before
	public void clear() {
		messages.clear();
	}

	@Test
	public void pricesReachUnityAtStart() throws Exception {
		installStore();
		start();
		for (int i = 0; i < SKUS.length; i++)
			assertTrue(messages.toString(), messages.contains("Komunikacija.Cena" + NAMES[i] + "Text($" + i + ".99)"));
	}

	@Test
	public void withoutBillingNoPriceAndBuyingShowsTheProblem() throws Exception {
		UnityPlayerActivity act = start();
		assertFalse(messages.toString(), messages.toString().contains("Cena"));
		act.InAppKupovina("HandfullOfCoins");
		ShadowAlertDialog alert = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(act.getString(R.string.problem_purchasing), alert.getTitle().toString());
		assertEquals(act.getString(R.string.please_try_again_later), alert.getMessage().toString());
	}

	@Test
	public void unpaidBuyFlowGrantsNothingAndCanStartAgain() throws Exception {
		installStore();
		UnityPlayerActivity act = start();
		ShadowActivity shadow = shadowOf(act);
		act.InAppKupovina("HandfullOfCoins");
		Dialog wait = ShadowDialog.getLatestDialog();
		assertTrue(wait instanceof ProgressDialog && wait.isShowing());
		assertEquals(SKUS[0], shadow.getNextStartedActivity().getStringExtra("sku"));
		shadow.callOnActivityResult(shadow.getLastIntentSenderRequest().requestCode,
				PlayStoreBillingStandIn.USER_CANCELLED_RESULT, PlayStoreBillingStandIn.userCancelled());
		settle();
		assertFalse(wait.isShowing());
		assertFalse(messages.toString(), messages.toString().contains("KupioInApp"));
		act.InAppKupovina("HandfullOfCoins");
		assertNotNull(shadow.getNextStartedActivity());
	}

	@Test
	public void ownedPurchaseWithBadSignatureIsNotGranted() throws Exception {
		installStore().addOwnedPurchase("{\"productId\":\"" + SKUS[0] + "\",\"purchaseToken\":\"t1\"}", "YmFkIHNpZ25hdHVyZQ==");
		start();
		assertTrue(messages.toString(), messages.toString().contains("CenaHandfullOfCoinsText"));
		assertFalse(messages.toString(), messages.toString().contains("KupioInApp"));
	}

	@Test
	public void purchasesUpdatedBroadcastQueriesAgain() throws Exception {
		installStore();
		UnityPlayerActivity act = start();
		messages.clear();
		act.sendBroadcast(new Intent("com.android.vending.billing.PURCHASES_UPDATED"));
		settle();
		assertTrue(messages.toString(), messages.contains("Komunikacija.CenaHandfullOfCoinsText($0.99)"));
	}
}
