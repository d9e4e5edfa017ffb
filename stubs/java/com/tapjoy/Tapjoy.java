// Stand-in for the Tapjoy SDK: connects with any SDK key and keeps its own currency balance.
package com.tapjoy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Tapjoy
{
	static final Handler MAIN = new Handler(Looper.getMainLooper());
	static boolean s_connected = false;
	static int s_balance = 0;

	public static boolean connect(Context context, String sdkKey)
	{
		s_connected = sdkKey != null && !sdkKey.isEmpty();
		return s_connected;
	}

	public static void getCurrencyBalance(final TJGetCurrencyBalanceListener listener)
	{
		// When not connected, this stub calls no listener at all, whereas the SDK reports a
		// failure through it.
		if (!s_connected) return;
		final int balance = s_balance;
		MAIN.post(new Runnable() {
			public void run() { listener.onGetCurrencyBalanceResponse("coins", balance); }
		});
	}

	public static void trackPurchase(String productId, String currencyCode, double price, String campaignId)
	{
		Log.i("Tapjoy", "trackPurchase " + productId + " " + price + " " + currencyCode);
	}
}
