/*
 * Holds static settings read by other classes. DEFAULT_CURRENCY is the currency HunexPurchase
 * falls back to when a SKU carries no currency code. DEBUG_ENABLE switches IabHelper debug
 * logging. AppMarket decides how HunexPurchase parses purchase prices.
 */
package com.melrabex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NativeActivity;

/**
 * ライセンス・キーを表すクラスです。
 */
public class Licence
{
	/**
	 * GCM-SENDER-ID
	 */
	public static String GCM_SENDER_ID  = "YOUR_GCM_SENDER_ID";
	/**
	 * TAPJOY キー
	 */
	public static String TAPJOY_KEY = "YOUR_TAPJOY_SDK_KEY";
	/**
	 * default currency
	 */
	public static String DEFAULT_CURRENCY = null;
	
	//********************************************************************************
	
	public static boolean DEBUG_ENABLE = false;
	
	 private Activity m_activity;
     private AlertDialog.Builder  m_dialog;
     
     //********************************************************************************

	/**
	 * ライセンスを取得します。
	 **/
 	public static String GetLicence(NativeActivity Activity, String arg)
 	{
 		// Always returns an empty string and ignores both arguments.
 		return "";
 	}

	/**
	 * アライセンス・キーの配信元です。
	 **/
 	public static String AppMarket(NativeActivity Activity,final String License)
 	{
 		// Always returns "google_play" and ignores its arguments, so callers may pass null.
 		// HunexPurchase.ActivityResult compares this result with "rakuten_app" to pick its price
 		// parsing.
 		return "google_play";
 	}
	/**
	 * 公開鍵です。
	 **/
	public static String AppKey()
	{
		String key = "YOUR_GOOGLE_PLAY_LICENSE_PUBLIC_KEY";
        return key;
	}

 	/**
 	 *  コンストラクタ
 	 **/
   public Licence(Activity activity)
   {
 	m_activity = activity;
   }
   

}
