/*
 * Runs one pass through startup, inventory, a cancelled purchase and a Tapjoy request and show,
 * printing each response instead of asserting it. The stubs post their answers to the main looper,
 * so the looper is idled after each step before results are read.
 */
package com.ies_net.artemis;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.android.vending.billing.util.IabHelper;
import com.melrabex.Licence;
import com.melrabex.purchase.HunexPurchase;
import com.melrabex.tapjoy.HunexTJPlacement;
import com.melrabex.tapjoy.HunexTapjoy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * アプリを起動し、エンジンの代わりに課金と Tapjoy を一通り呼びます。
 * mvn -q test -Dtest=ArtemisStart
 */
@RunWith(RobolectricTestRunner.class)
public class ArtemisStart
{
	@Test
	public void Run()
	{
		// The catalog must be filled before Inventory, because the stub helper copies details only
		// for SKUs present in it at query time.
		IabHelper.CATALOG.put("com.example.sku.gem100", "{\"price\":\"¥120\",\"price_amount_micros\":120000000,\"price_currency_code\":\"JPY\"}");
		IabHelper.CATALOG.put("com.example.sku.gem500", "{\"price\":\"¥480\",\"price_amount_micros\":480000000,\"price_currency_code\":\"JPY\"}");
		HunexArtemisActivity activity = Robolectric.buildActivity(HunexArtemisActivity.class).setup().get();
		System.out.println("Licence: " + Licence.AppMarket(activity, Licence.GetLicence(activity, "")));

		HunexPurchase purchase = activity.GetPurchase();
		purchase.AddSku("com.example.sku.gem100");
		purchase.AddSku("com.example.sku.gem500");
		purchase.Inventory();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Inventory: " + purchase.GetResponse() + " " + purchase.GetDetails(0) + " " + purchase.GetDetails(1));

		purchase.Purchase("com.example.sku.gem100");
		// ストアの購入画面は未払いで閉じます。
		Intent screen = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(screen, Activity.RESULT_CANCELED, new Intent());
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Purchase " + screen.getStringExtra("ITEM_ID") + ": " + purchase.GetResponse());

		HunexTapjoy tapjoy = activity.GetTapjoy();
		HunexTJPlacement placement = tapjoy.Placement("video_unit");
		placement.Request(false);
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Tapjoy " + tapjoy.GetResponse() + ", request: " + placement.GetResponse());
		// Nothing is idled between Show and GetResponse, so this prints the response as it stands
		// right after Show returns.
		System.out.println("Show: " + placement.Show() + " " + placement.GetResponse());
	}
}
