// Stand-in for the billing helper's purchase, read from INAPP_PURCHASE_DATA.
package com.android.vending.billing.util;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase
{
	private String m_json;
	private String m_sku;
	private String m_payload;

	public Purchase(String json) throws JSONException
	{
		JSONObject o = new JSONObject(json);
		m_json = json;
		// A missing productId throws here; the sample helper's Purchase reads it with optString.
		m_sku = o.getString("productId");
		m_payload = o.optString("developerPayload");
	}
	public String getSku() { return m_sku; }
	public String getDeveloperPayload() { return m_payload; }
	public String toString() { return "PurchaseInfo:" + m_json; }
}
