// Stand-in for the Tapjoy SDK's balance callback.
package com.tapjoy;

public interface TJGetCurrencyBalanceListener
{
	/**
	 * The SDK's listener also has a failure callback, which this stub omits.
	 */
	void onGetCurrencyBalanceResponse(String currencyName, int balance);
}
