/*
 * Wraps IabHelper for in-app billing that the caller polls instead of waiting on callbacks. The
 * caller adds SKUs, calls Inventory to set up the helper and query them, then calls Purchase or
 * Restore and polls IsBusy and GetResponse. The listeners write m_busy and m_response when the
 * asynchronous steps finish. ActivityResult must receive the activity's results so IabHelper can
 * complete a purchase; on success it reports the price to Tapjoy and Adbrix.
 */
package com.melrabex.purchase;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.Purchase;
import com.android.vending.billing.util.SkuDetails;
import com.melrabex.ConnectDialog;
import com.melrabex.Licence;
import com.ies_net.artemis.HunexArtemisActivity;
import com.igaworks.adbrix.IgawAdbrix;
import com.tapjoy.Tapjoy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * アプリ内課金処理を行います。
 */
public class HunexPurchase
{
	public static final String  TAG = "HunexPurchase";
	/**
	 * Passed to launchPurchaseFlow; handleActivityResult in ActivityResult only accepts results
	 * for the request code it launched with.
	 */
	public static final int REQUEST_CODE_PURCHASE = 10001;
	private HunexArtemisActivity m_activity = null;
	private String  m_key;
	private IabHelper m_helper = null;
	private boolean m_consumable = false;
	private boolean m_busy = false;
	/**
	 * Purchase and Restore preset this to 5; the listeners overwrite it with
	 * IabResult.getResponse().
	 */
	private int     m_response;
	private List<String> m_skus;
	private Inventory m_inventory;
	private List<Purchase> m_purchases;
	private SkuDetails m_details;
	private ConnectDialog m_progress;

	/**
	 * On failure it clears busy at once. On success with m_consumable set it starts consumeAsync
	 * and leaves m_busy true until m_consumeFinishedListener clears it.
	 */
	IabHelper.OnIabPurchaseFinishedListener m_purchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase)
		{
			Log.d(TAG, "購入完了: " + result + ", purchase: " + purchase);

			// if we were disposed of in the meantime, quit.
			if (m_helper == null) return;

			m_response = result.getResponse();
			if (result.isFailure()) {
				// 何らかのエラーです。
				m_busy = false;
				return;
			}
			if (m_consumable) {
				// 消費を行います。
				m_helper.consumeAsync(purchase, m_consumeFinishedListener);
			} else {
				m_busy = false;
			}
		}
	};

	IabHelper.OnConsumeFinishedListener m_consumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result)
		{
			Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);

			// if we were disposed of in the meantime, quit.
			if (m_helper == null) return;

			if (result.isSuccess()) {
			}
			Log.d(TAG, "End consumption flow.");
			// This response from the consume step replaces the one stored by the purchase
			// listener.
			m_response = result.getResponse();
			m_busy = false;
		}
	};
	
 	/**
 	 *  コンストラクタ
 	 **/
	public HunexPurchase(HunexArtemisActivity activity,String key)
	{
		m_activity = activity;
		m_key = key;
		m_consumable = false;
		// Starts true so pollers wait for Inventory's listeners; until Inventory completes, IsBusy
		// reports true.
		m_busy = true;
		m_response = 0;
		m_helper = new IabHelper(activity, key);
		m_helper.enableDebugLogging(Licence.DEBUG_ENABLE);
		m_skus = new ArrayList<String>();
		m_progress = new ConnectDialog(activity);
	}
	/**
	 * SKUを加えます。
	 */
	public void AddSku(String sku)
	{
		m_skus.add(sku);
	}
	/**
	 * インベントリーを取得します。
	 */
	public void Inventory()
	{
		// Setup and the inventory query are chained. The progress dialog is started after the
		// asynchronous call is issued and dismissed on either the setup-failure or the
		// query-finished path.
		m_helper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result)
			{
				Log.d(TAG, "Setup finished.");

				if (!result.isSuccess()) {
					// Oh noes, there was a problem.
					m_response = result.getResponse();
					m_busy = false;
					m_progress.Dismiss();
					return;
				}

				// The true argument also fetches SKU details for every SKU added so far.
				// m_inventory is replaced only on success, so a failed query keeps the earlier
				// value, which is null before the first success.
				m_helper.queryInventoryAsync(true, m_skus, new IabHelper.QueryInventoryFinishedListener() {
							public void onQueryInventoryFinished(IabResult result, Inventory inventory)
							{
								if (result.isSuccess()) {
									m_inventory = inventory;
								}
								m_response = result.getResponse();
								m_busy = false;
								m_progress.Dismiss();
							}
						});
			}
		});
		m_progress.Start();
	}
	/**
	 * 消費型／非消費型
	 */
	public void Consumable(boolean consumable)
	{
		m_consumable = consumable;
	}
	/**
	 * 課金する
	 */
	public void Purchase(String sku)
	{
		m_response = 5;
		do {
			if (m_helper == null) break;
			m_busy = true;
			// Launch the purchase flow.
			m_helper.launchPurchaseFlow(m_activity, sku, REQUEST_CODE_PURCHASE,m_purchaseFinishedListener, "");
		} while (false);
	}
	/**
	 * 購入済みの商品を集めます。
	 */
	public void Restore()
	{
		m_response = 5;
		do {
			if (m_helper == null) break;
			// Rebuilds the list from m_inventory, so a successful Inventory call must come first.
			// SKUs with no purchase are skipped. m_busy is left unchanged here.
			m_purchases = new ArrayList<Purchase>();
			for ( String sku : m_skus ) {
				Purchase purchase = m_inventory.getPurchase(sku);
				if (purchase == null) continue;
				m_purchases.add(purchase);
			}
		} while (false);
	}
	public boolean IsBusy()
	{
		return m_busy;
	}
	public int GetResponse()
	{
		// ヘルパー独自のエラーコード -1005 は 1 として返します。
		if (m_response == -1005) {
			return 1;
		}
		return m_response;
	}
	/**
	 * 購入済みである
	 */
	public boolean GetRestore(String Sku)
	{
		Purchase purchase = m_inventory.getPurchase(Sku);
		// True when the last queried inventory holds a purchase for Sku.
		return(purchase==null)?false:true;
	}

	/**
	 * SKUの詳細を取得します。
	 */
	public SkuDetails GetDetails(Integer index) {
		// Indexes SKUs in AddSku order. For example, after AddSku("a") and AddSku("b"),
		// GetDetails(1) looks up "b".
		String sku = m_skus.get(index);
		return m_inventory.getSkuDetails(sku);
	}
	
	// onActivityResultイベント用
	// ハンドル出来るなら処理終了
	public boolean ActivityResult(int requestCode, int resultCode, Intent data)
	{
		boolean handled = false;
		do {
			if (m_helper == null) break;
			
			// When IabHelper does not claim this request code, handled stays false so the caller
			// can process the result itself.
			if (!m_helper.handleActivityResult(requestCode, resultCode, data)) {
				break;
			}
				
			// INAPP_PURCHASE_DATA から商品ID(productId)を取得する
			String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
			// INAPP_DATA_SIGNATURE から署名(signature)を取得する
			data.getStringExtra("INAPP_DATA_SIGNATURE");

			// 購入に成功したときの処理を実行する
			if (resultCode == Activity.RESULT_OK) {
				String productId = "";
				try {
					// 購入した商品のID(productId)を取得する
					JSONObject jsonObj = new JSONObject(purchaseData);
					productId = jsonObj.getString("productId");

			        // The SkuDetails text is parsed as JSON after removing its "SkuDetails:"
			        // prefix, which gives access to the price, currency code and micros fields.
			        SkuDetails details = m_inventory.getSkuDetails(productId);
			        String json_str = details.toString();
			        json_str = json_str.replaceFirst("SkuDetails:", "");
			        
			        JSONObject json = new JSONObject(json_str);
			        String price = json.optString("price");
			        String currency = json.optString("price_currency_code");
			        String price_micros = json.optString("price_amount_micros");
			        
					String str_sku = "";
					// Copies productId from the first "sku" onward. For example,
					// "com.app.sku.gold" gives "sku.gold", which the next line turns into
					// "SKU-GOLD".
					for (int i=productId.indexOf("sku"); i<productId.length(); i++) {
						str_sku += productId.charAt(i);
					}
					str_sku = str_sku.replace('.', '-').toUpperCase();

					if (currency == null || currency.isEmpty()) {
						currency = Licence.DEFAULT_CURRENCY;		
					}
					
					double s_price = 0;
					// The first branch keeps only digits and dots of the formatted price, so
					// "$1,200.50" becomes 1200.5. The other branch divides the micros value, so
					// 4990000 becomes 4.99.
					if (Licence.AppMarket( null, "" ) == "rakuten_app") {
						String tmp_price = "";
						for (int i=0; i<price.length(); i++) {
							char t_str = price.charAt(i);
							if( (t_str >= '0' && t_str <= '9') || t_str == '.') {
								tmp_price += t_str;
							}
						}	
						s_price = Double.parseDouble(tmp_price);
					}else{
						if (price_micros != null && !price_micros.isEmpty()) {
							s_price = Double.parseDouble(price_micros)/1000000;		
						}
					}
					
			        // Reports only when a positive price and a currency are known. Adbrix then
			        // receives a string such as "SKU-GOLD_4.99_USD".
			        if(s_price > 0 && currency != null){
			            Tapjoy.trackPurchase(str_sku, currency, s_price, null);
			            IgawAdbrix.buy(str_sku+'_'+s_price+'_'+currency);				
			        }
				} catch (JSONException e1) {
					e1.printStackTrace();
				} catch (NullPointerException e2) {
				    e2.printStackTrace();
				}
			}
			// Set whenever IabHelper accepted the result, whatever resultCode was.
			handled = true;
		} while (false);
		return handled;
	}
	
	boolean verifyDeveloperPayload(Purchase p)
	{
		p.getDeveloperPayload();
		// Every purchase is accepted; the payload is read but not compared.
		return true;
	}
}
