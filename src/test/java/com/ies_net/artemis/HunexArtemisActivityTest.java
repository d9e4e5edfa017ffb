/*
 * Robolectric tests that run purchase and placement flows through the activity against the stub
 * billing helper and stub Tapjoy SDK. Launch fills the catalog with a yen SKU and a dollar SKU and
 * builds a fresh activity before each test. Inventory registers both SKUs and starts a query, and
 * Answer plays the store's purchase screen. Because the stubs post their answers to the main
 * looper, each step idles it before asserting.
 */
package com.ies_net.artemis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.android.vending.billing.util.IabHelper;
import com.melrabex.Licence;
import com.melrabex.purchase.HunexPurchase;
import com.melrabex.tapjoy.HunexTJPlacement;
import com.melrabex.tapjoy.HunexTapjoy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HunexArtemisActivityTest
{
	private static final String GEM = "com.example.sku.gem100";
	private static final String PACK = "com.example.sku.pack500";
	private HunexArtemisActivity m_activity;

	@Before
	public void Launch()
	{
		IabHelper.CATALOG.put(GEM, "{\"price\":\"¥120\",\"price_amount_micros\":120000000,\"price_currency_code\":\"JPY\"}");
		// 4990000 micros is 4.99 USD, the price the consumable test expects in the Tapjoy and
		// Adbrix logs.
		IabHelper.CATALOG.put(PACK, "{\"price\":\"$4.99\",\"price_amount_micros\":4990000,\"price_currency_code\":\"USD\"}");
		m_activity = Robolectric.buildActivity(HunexArtemisActivity.class).setup().get();
	}

	private static void Idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Does not idle, so a caller can still see the connect dialog and the busy state before the
	 * posted inventory answer runs.
	 */
	private HunexPurchase Inventory()
	{
		HunexPurchase purchase = m_activity.GetPurchase();
		purchase.AddSku(GEM);
		purchase.AddSku(PACK);
		purchase.Inventory();
		return purchase;
	}

	// ストアの購入画面として答えます。
	private void Answer(String sku, int resultCode)
	{
		// Takes the next intent started for result, so each call must follow exactly one Purchase;
		// the ITEM_ID check confirms which SKU was launched.
		Intent screen = shadowOf(m_activity).getNextStartedActivityForResult().intent;
		assertEquals(sku, screen.getStringExtra("ITEM_ID"));
		Intent data = new Intent();
		// Only a paid answer carries INAPP_PURCHASE_DATA; without it the stub helper reports a
		// user cancel.
		if (resultCode == Activity.RESULT_OK) data.putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"" + sku + "\"}");
		shadowOf(m_activity).receiveResult(screen, resultCode, data);
		Idle();
	}

	@Test
	public void InventoryGivesEachSkuDetails()
	{
		HunexPurchase purchase = Inventory();
		Dialog connect = ShadowDialog.getLatestDialog();
		assertTrue(connect.isShowing());
		// Runs the posted answers, after which the purchase must be idle and the connect dialog
		// closed.
		Idle();
		assertFalse(purchase.IsBusy());
		assertEquals(0, purchase.GetResponse());
		// Details are expected in AddSku order, so index 1 is PACK, whose JSON holds 4990000.
		assertTrue(purchase.GetDetails(1).toString().contains("4990000"));
		assertFalse(connect.isShowing());
	}

	@Test
	public void CancelledPurchaseAnswersOneAndOtherResultsPassOn()
	{
		HunexPurchase purchase = Inventory();
		Idle();
		purchase.Purchase(GEM);
		// A result the purchase helper does not claim must return false and leave the purchase
		// pending.
		assertFalse(purchase.ActivityResult(1, Activity.RESULT_OK, new Intent()));
		assertTrue(purchase.IsBusy());
		Answer(GEM, Activity.RESULT_CANCELED);
		assertFalse(purchase.IsBusy());
		// The stub's user cancel is expected to reach the caller as response 1.
		assertEquals(1, purchase.GetResponse());
	}

	@Test
	public void PaidConsumableIsConsumedAndTracksItsOwnPrice()
	{
		HunexPurchase purchase = Inventory();
		Idle();
		// Consuming the paid PACK removes it from the stub's owned purchases, so the later
		// Inventory no longer finds it and GetRestore gives false.
		purchase.Consumable(true);
		purchase.Purchase(PACK);
		Answer(PACK, Activity.RESULT_OK);
		assertFalse(purchase.IsBusy());
		assertEquals(0, purchase.GetResponse());
		// SKU-PACK500 with 4.99 USD shows the tracked price comes from PACK's own catalog entry,
		// not from GEM's yen price.
		assertEquals("trackPurchase SKU-PACK500 4.99 USD", ShadowLog.getLogsForTag("Tapjoy").get(0).msg);
		assertEquals("buy SKU-PACK500_4.99_USD", ShadowLog.getLogsForTag("IgawAdbrix").get(0).msg);
		purchase.Inventory();
		Idle();
		assertFalse(purchase.GetRestore(PACK));
	}

	@Test
	public void RestoreTellsOwnedSkus()
	{
		HunexPurchase purchase = Inventory();
		Idle();
		purchase.Purchase(GEM);
		// GEM is paid but not consumed, so it stays owned and the fresh Inventory picks it up
		// before Restore reads it.
		Answer(GEM, Activity.RESULT_OK);
		purchase.Inventory();
		Idle();
		purchase.Restore();
		assertTrue(purchase.GetRestore(GEM));
		assertFalse(purchase.GetRestore(PACK));
	}

	@Test
	public void PlacementShowsRewardsAndDismisses()
	{
		HunexTapjoy tapjoy = m_activity.GetTapjoy();
		assertEquals(HunexTJPlacement.TAPJOY_RESPONSE_CONNECT, tapjoy.GetResponse());
		// Lets the balance query posted during construction answer before the starting balance is
		// read.
		Idle();
		int balance = tapjoy.GetBalance();
		HunexTJPlacement placement = tapjoy.Placement("video_unit");
		placement.Request(false);
		assertTrue(placement.IsBusy());
		Dialog connect = ShadowDialog.getLatestDialog();
		assertTrue(connect.isShowing());
		Idle();
		assertTrue(placement.IsReady());
		assertTrue(placement.Show());
		assertEquals(HunexTJPlacement.TAPJOY_RESPONSE_SHOW, placement.GetResponse());
		assertFalse(connect.isShowing());
		// Clicking OK in the stub's content dialog adds 1 to the stub's balance and requests a
		// reward of 1; the click also closes the dialog, which fires the dismiss callback.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Idle();
		assertEquals(1, tapjoy.GetReward());
		assertTrue(placement.IsDismiss());
		// The cached balance can only rise by 1 if a fresh balance query ran after the click,
		// because the stub credits the click in its own static balance.
		assertEquals(balance + 1, tapjoy.GetBalance());

		HunexTJPlacement auto = tapjoy.Placement("auto_unit");
		// Request(true) is expected to show the content as soon as it is ready, with no Show call.
		auto.Request(true);
		Idle();
		assertEquals(HunexTJPlacement.TAPJOY_RESPONSE_SHOW, auto.GetResponse());
	}

	@Test
	public void NotConnectedRequestFailsWithAlert()
	{
		String key = Licence.TAPJOY_KEY;
		// An empty key makes the stub's connect fail; the key is static, so finally puts it back
		// for later tests.
		Licence.TAPJOY_KEY = "";
		try {
			HunexTapjoy tapjoy = Robolectric.buildActivity(HunexArtemisActivity.class).setup().get().GetTapjoy();
			assertEquals(HunexTJPlacement.TAPJOY_RESPONSE_NOT_CONNECT, tapjoy.GetResponse());
			HunexTJPlacement placement = tapjoy.Placement("video_unit");
			placement.Request(false);
			Dialog connect = ShadowDialog.getLatestDialog();
			Idle();
			assertTrue(placement.IsFailure());
			assertFalse(connect.isShowing());
			// The message carries the stub's TJError code, -1.
			assertEquals("Server Error With Status Code:-1", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		} finally {
			Licence.TAPJOY_KEY = key;
		}
	}
}
