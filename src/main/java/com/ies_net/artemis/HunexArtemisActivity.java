/*
 * Hosts the native engine and creates the purchase and Tapjoy helpers before the base onCreate
 * runs, then hands them out through getters. Activity results go to the purchase helper first and
 * reach the base class only when it does not claim them. Sleep blocks whichever thread calls it.
 */
package com.ies_net.artemis;

import android.app.NativeActivity;
import android.content.Intent;
import android.os.Bundle;

import com.melrabex.Licence;
import com.melrabex.purchase.HunexPurchase;
import com.melrabex.tapjoy.HunexTapjoy;

/**
 * エンジン(Artemis)を動かすアクティビティです。
 */
public class HunexArtemisActivity extends NativeActivity
{
	private HunexPurchase m_purchase = null;
	private HunexTapjoy   m_tapjoy = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// エンジンが呼ぶ前に作ります。
		m_purchase = new HunexPurchase(this, Licence.AppKey());
		m_tapjoy = new HunexTapjoy(this);
		super.onCreate(savedInstanceState);
	}
	/**
	 * 課金処理を取得します。
	 */
	public HunexPurchase GetPurchase()
	{
		return m_purchase;
	}
	/**
	 * Tapjoy を取得します。
	 */
	public HunexTapjoy GetTapjoy()
	{
		return m_tapjoy;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (!m_purchase.ActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	/**
	 * 呼び出したスレッドを止めます。
	 */
	public void Sleep(int msec)
	{
		try {
			Thread.sleep(msec);
		} catch (InterruptedException e) {
			// Sets the interrupt flag again so the caller can still see the interruption; the
			// sleep just ends early.
			Thread.currentThread().interrupt();
		}
	}
}
