/*
 * Robolectric tests of in-app billing through UnityPlayerActivity, with a billing service
 * installed by UnityHost.installStore or left absent. They check that prices reach Unity at start
 * as Cena<Name>Text messages and that buying without billing shows an error dialog. They also
 * check that a cancelled buy flow grants nothing and can start again, that an owned purchase with
 * a bad signature is not granted, and that a PURCHASES_UPDATED broadcast brings the prices again.
 */
package com.dalnonix.christmasgames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;

import com.android.vending.billing.PlayStoreBillingStandIn;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
	/**
	 * Unity-side product names in the order of UnityHost.SKUS, so NAMES[i] pairs with SKUS[i].
	 */
	static final String[] NAMES = { "HandfullOfCoins", "PileOfCoins", "BagOfCoins", "ChestOfCoins", "SafeOfCoins", "SpecialOffer" };
	/**
	 * This is the list UnityPlayer records into, so it is cleared before each test to drop earlier
	 * tests' messages.
	 */
	final List<String> messages = UnityPlayer.MESSAGES;

	UnityPlayerActivity start() throws Exception {
		UnityPlayerActivity act = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
		// Each test runs this after launch and again after every step whose effects it checks
		// later.
		UnityHost.settle();
		return act;
	}

	@Before
	public void clear() {
		messages.clear();
	}

	@Test
	public void pricesReachUnityAtStart() throws Exception {
		UnityHost.installStore();
		start();
		// Example: index 2 expects Komunikacija.CenaBagOfCoinsText($2.99), so product i must be
		// priced $i.99.
		for (int i = 0; i < UnityHost.SKUS.length; i++)
			assertTrue(messages.toString(), messages.contains("Komunikacija.Cena" + NAMES[i] + "Text($" + i + ".99)"));
	}

	@Test
	public void withoutBillingNoPriceAndBuyingShowsTheProblem() throws Exception {
		UnityPlayerActivity act = start();
		// With no store installed, no price message is sent at all.
		assertFalse(messages.toString(), messages.toString().contains("Cena"));
		act.InAppKupovina("HandfullOfCoins");
		ShadowAlertDialog alert = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(act.getString(R.string.problem_purchasing), alert.getTitle().toString());
		assertEquals(act.getString(R.string.please_try_again_later), alert.getMessage().toString());
	}

	@Test
	public void unpaidBuyFlowGrantsNothingAndCanStartAgain() throws Exception {
		UnityHost.installStore();
		UnityPlayerActivity act = start();
		ShadowActivity shadow = shadowOf(act);
		act.InAppKupovina("HandfullOfCoins");
		Dialog wait = ShadowDialog.getLatestDialog();
		// A progress dialog covers the buy flow until its result comes back.
		assertTrue(wait instanceof ProgressDialog && wait.isShowing());
		// The buy screen is launched for the SKU behind the Unity name, here SKUS[0].
		assertEquals(UnityHost.SKUS[0], shadow.getNextStartedActivity().getStringExtra("sku"));
		// The cancelled result is sent back with the request code the helper recorded, so
		// handleActivityResult takes it.
		shadow.callOnActivityResult(shadow.getLastIntentSenderRequest().requestCode,
				PlayStoreBillingStandIn.USER_CANCELLED_RESULT, PlayStoreBillingStandIn.userCancelled());
		UnityHost.settle();
		assertFalse(wait.isShowing());
		assertFalse(messages.toString(), messages.toString().contains("KupioInApp"));
		// A second purchase has to start, which shows the first flow's listener was released.
		act.InAppKupovina("HandfullOfCoins");
		assertNotNull(shadow.getNextStartedActivity());
	}

	@Test
	public void ownedPurchaseWithBadSignatureIsNotGranted() throws Exception {
		// The purchase JSON is valid but its signature does not verify under the app's key, so
		// IabHelper drops the purchase while prices still arrive.
		UnityHost.installStore().addOwnedPurchase("{\"productId\":\"" + UnityHost.SKUS[0] + "\",\"purchaseToken\":\"t1\"}", "YmFkIHNpZ25hdHVyZQ==");
		start();
		assertTrue(messages.toString(), messages.toString().contains("CenaHandfullOfCoinsText"));
		assertFalse(messages.toString(), messages.toString().contains("KupioInApp"));
	}

	@Test
	public void purchasesUpdatedBroadcastQueriesAgain() throws Exception {
		UnityHost.installStore();
		UnityPlayerActivity act = start();
		messages.clear();
		// The prices must be sent again after the broadcast, showing the inventory was queried
		// anew.
		act.sendBroadcast(new Intent("com.android.vending.billing.PURCHASES_UPDATED"));
		UnityHost.settle();
		assertTrue(messages.toString(), messages.contains("Komunikacija.CenaHandfullOfCoinsText($0.99)"));
	}
}
