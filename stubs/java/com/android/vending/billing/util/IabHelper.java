// Stand-in for Google Play in-app billing: a store in memory that answers unpaid.
package com.android.vending.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class IabHelper
{
	/** SKU から詳細 JSON (price, price_amount_micros, price_currency_code) への表です。 */
	public static final Map<String, String> CATALOG = new HashMap<String, String>();
	private static final Map<String, Purchase> s_owned = new HashMap<String, Purchase>();
	private static final Handler s_main = new Handler(Looper.getMainLooper());
	private int m_requestCode = -1;
	private OnIabPurchaseFinishedListener m_purchaseListener;

	public interface OnIabSetupFinishedListener { void onIabSetupFinished(IabResult result); }
	public interface QueryInventoryFinishedListener { void onQueryInventoryFinished(IabResult result, Inventory inv); }
	public interface OnIabPurchaseFinishedListener { void onIabPurchaseFinished(IabResult result, Purchase info); }
	public interface OnConsumeFinishedListener { void onConsumeFinished(Purchase purchase, IabResult result); }

	/**
	 * Ignores both arguments; the sample helper keeps the key to verify purchase signatures.
	 */
	public IabHelper(Context context, String key)
	{
	}

	public void enableDebugLogging(boolean enable)
	{
	}

	/**
	 * Always reports success and binds no billing service, unlike the sample helper.
	 */
	public void startSetup(final OnIabSetupFinishedListener listener)
	{
		s_main.post(new Runnable() {
			public void run() { listener.onIabSetupFinished(new IabResult(0, "Setup successful.")); }
		});
	}

	public void queryInventoryAsync(boolean querySkuDetails, List<String> skus, final QueryInventoryFinishedListener listener)
	{
		final Inventory inventory = new Inventory();
		inventory.m_purchases.putAll(s_owned);
		for (String sku : skus) {
			if (querySkuDetails && CATALOG.containsKey(sku)) {
				inventory.m_details.put(sku, new SkuDetails(CATALOG.get(sku)));
			}
		}
		s_main.post(new Runnable() {
			public void run() { listener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful."), inventory); }
		});
	}

	/** ストアの購入画面を開きます。 */
	public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String payload)
	{
		m_requestCode = requestCode;
		m_purchaseListener = listener;
		activity.startActivityForResult(new Intent("com.android.vending.billing.PURCHASE").putExtra("ITEM_ID", sku), requestCode);
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode != m_requestCode) return false;
		m_requestCode = -1;
		IabResult result = new IabResult(-1005, "User canceled.");
		Purchase purchase = null;
		String json = (data == null) ? null : data.getStringExtra("INAPP_PURCHASE_DATA");
		if (resultCode == Activity.RESULT_OK && json != null) {
			try {
				purchase = new Purchase(json);
				s_owned.put(purchase.getSku(), purchase);
				result = new IabResult(0, "Success");
			} catch (JSONException e) {
				result = new IabResult(-1002, "Bad purchase data.");
			}
		}
		final IabResult answer = result;
		final Purchase bought = purchase;
		final OnIabPurchaseFinishedListener listener = m_purchaseListener;
		// Posts the listener to the main looper, so it runs only once the looper idles, while the
		// sample helper calls it before handleActivityResult returns.
		s_main.post(new Runnable() {
			public void run() { listener.onIabPurchaseFinished(answer, bought); }
		});
		return true;
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener)
	{
		s_owned.remove(purchase.getSku());
		s_main.post(new Runnable() {
			public void run() { listener.onConsumeFinished(purchase, new IabResult(0, "Successful consume")); }
		});
	}
}
