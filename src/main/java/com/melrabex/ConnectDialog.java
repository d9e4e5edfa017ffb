/*
 * Keeps at most one indeterminate progress dialog, with Start and Dismiss posting their work to
 * the UI thread; the null checks there make repeated Start or Dismiss calls do nothing extra.
 */
package com.melrabex;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 通信中ダイアログです。どのスレッドから呼んでも UI スレッドで動きます。
 */
public class ConnectDialog
{
	private Activity m_activity;
	private volatile ProgressDialog m_dialog = null;

	public ConnectDialog(Activity activity)
	{
		m_activity = activity;
	}
	/**
	 * 表示します。
	 */
	public void Start()
	{
		m_activity.runOnUiThread(new Runnable() {
			public void run()
			{
				if (m_dialog == null) {
					m_dialog = ProgressDialog.show(m_activity, null, "Connecting...", true);
				}
			}
		});
	}
	/**
	 * 閉じます。
	 */
	public void Dismiss()
	{
		m_activity.runOnUiThread(new Runnable() {
			public void run()
			{
				if (m_dialog != null) {
					m_dialog.dismiss();
					m_dialog = null;
				}
			}
		});
	}
	/**
	 * 表示中です。
	 */
	public boolean IsShowing()
	{
		// Start and Dismiss only post their work, so straight after either call this can still
		// give the earlier state until the UI thread has run it.
		return m_dialog != null;
	}
}
