// Stand-in for the billing helper's result.
package com.android.vending.billing.util;

public class IabResult
{
	private int    m_response;
	private String m_message;

	public IabResult(int response, String message)
	{
		m_response = response;
		// Stores the message as given, while the sample billing helper substitutes or appends a
		// response description.
		m_message = message;
	}
	public int getResponse() { return m_response; }
	public boolean isSuccess() { return m_response == 0; }
	public boolean isFailure() { return !isSuccess(); }
	public String toString() { return "IabResult: " + m_message + " (response: " + m_response + ")"; }
}
