/*
 * Wraps the static Tapjoy SDK for one activity. The constructor connects with Licence.TAPJOY_KEY,
 * stores a connect or not-connect code from HunexTJPlacement, and asks for the balance only on
 * success. Balance and reward are kept in fields that callbacks or Reward update and callers poll
 * through getters. Placements get a back reference to this object, and the dialog helpers run on
 * the UI thread.
 */
package com.melrabex.tapjoy;

import android.app.Activity;
import android.app.AlertDialog;

import com.melrabex.ConnectDialog;
import com.melrabex.Licence;
import com.tapjoy.TJGetCurrencyBalanceListener;
import com.tapjoy.Tapjoy;

/**
 * Tapjoy との接続、残高、報酬を扱います。
 */
public class HunexTapjoy
{
	private Activity      m_activity;
	private ConnectDialog m_dialog;
	private int m_response;
	private int m_balance = 0;
	private int m_reward = 0;

	/**
	 *  コンストラクタ
	 **/
	public HunexTapjoy(Activity activity)
	{
		m_activity = activity;
		m_dialog = new ConnectDialog(activity);
		if (Tapjoy.connect(activity, Licence.TAPJOY_KEY)) {
			m_response = HunexTJPlacement.TAPJOY_RESPONSE_CONNECT;
			CurrencyBalance();
		} else {
			m_response = HunexTJPlacement.TAPJOY_RESPONSE_NOT_CONNECT;
		}
	}
	/**
	 * プレースメントを作ります。
	 */
	public HunexTJPlacement Placement(String name)
	{
		return new HunexTJPlacement(m_activity, name, this);
	}
	/**
	 * 接続状態を取得します。
	 */
	public int GetResponse()
	{
		return m_response;
	}
	/**
	 * 残高を問い合わせます。
	 */
	public void CurrencyBalance()
	{
		Tapjoy.getCurrencyBalance(new TJGetCurrencyBalanceListener() {
			public void onGetCurrencyBalanceResponse(String currencyName, int balance)
			{
				// Runs only when the SDK answers, so GetBalance gives 0, or the last answer, until
				// then.
				m_balance = balance;
			}
		});
	}
	public int GetBalance()
	{
		return m_balance;
	}
	/**
	 * 報酬を受け取ります。
	 */
	public void Reward(int quantity)
	{
		m_reward = quantity;
	}
	public int GetReward()
	{
		return m_reward;
	}
	public void StartDialog()
	{
		m_dialog.Start();
	}
	public void DismissDialog()
	{
		m_dialog.Dismiss();
	}
	public boolean IsDismissDialog()
	{
		// Also true before any dialog was started, since it only checks that none is showing.
		return !m_dialog.IsShowing();
	}
	/**
	 * メッセージを表示します。
	 */
	public void AlertDialog(final String message)
	{
		m_activity.runOnUiThread(new Runnable() {
			public void run()
			{
				new AlertDialog.Builder(m_activity).setMessage(message).setPositiveButton("OK", null).show();
			}
		});
	}
}
