// Stand-in for the Adbrix analytics SDK: logs each event.
package com.igaworks.adbrix;

import android.util.Log;

public class IgawAdbrix
{
	public static void buy(String event)
	{
		Log.i("IgawAdbrix", "buy " + event);
	}
}
