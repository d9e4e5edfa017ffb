// Stand-in for a Tapjoy placement: connected, each placement has content, shown as a plain dialog.
package com.tapjoy;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class TJPlacement
{
	private Context m_context;
	private String  m_name;
	private TJPlacementListener m_listener;
	private boolean m_ready = false;

	public TJPlacement(Context context, String name, TJPlacementListener listener)
	{
		m_context = context;
		m_name = name;
		m_listener = listener;
	}

	public void requestContent()
	{
		final TJPlacement self = this;
		Tapjoy.MAIN.post(new Runnable() {
			public void run()
			{
				if (!Tapjoy.s_connected) {
					m_listener.onRequestFailure(self, new TJError(-1));
					return;
				}
				m_ready = true;
				m_listener.onRequestSuccess(self);
				m_listener.onContentReady(self);
			}
		});
	}

	public boolean isContentAvailable() { return m_ready; }
	public boolean isContentReady() { return m_ready; }

	/** OK で報酬 1 を求め、閉じると終了を伝えます。 */
	public void showContent()
	{
		final TJPlacement self = this;
		m_ready = false;
		m_listener.onContentShow(this);
		new AlertDialog.Builder(m_context).setTitle(m_name)
			.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which)
				{
					// Each OK click adds 1 to the stub's static balance, which the next
					// getCurrencyBalance reports; the SDK keeps the balance on its server.
					Tapjoy.s_balance += 1;
					m_listener.onRewardRequest(self, null, m_name, 1);
				}
			})
			.setOnDismissListener(new DialogInterface.OnDismissListener() {
				public void onDismiss(DialogInterface dialog) { m_listener.onContentDismiss(self); }
			})
			.show();
	}
}
