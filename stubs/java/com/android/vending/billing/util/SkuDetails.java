// Stand-in for the billing helper's SKU details.
package com.android.vending.billing.util;

public class SkuDetails
{
	private String m_json;

	/**
	 * Keeps the JSON unparsed; the sample helper's SkuDetails parses it and throws on bad JSON.
	 */
	public SkuDetails(String json) { m_json = json; }
	public String toString() { return "SkuDetails:" + m_json; }
}
