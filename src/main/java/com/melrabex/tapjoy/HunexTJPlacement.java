/*
 * Wraps one named Tapjoy placement as a state machine that the game loop polls. Request builds a
 * TJPlacement whose listener moves m_response through BUSY, SUCCESS or FAILURE, READY, SHOW,
 * DISMISS and REWARD, and the Is* methods test that value. The class shares HunexTapjoy's progress
 * dialog: it is started on Request and dismissed when there is no content, on failure, or when
 * content shows. HunexTapjoy is also told about rewards and asked to refresh the balance after
 * content closes. Show needs an earlier Request, since m_placement is created there.
 */
package com.melrabex.tapjoy;

import android.app.Activity;

import com.ies_net.artemis.HunexArtemisActivity;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;

/**
 * TJPlacement クラスです。
 * TapJoy風味です。初期化とリクエストを分離してみました。
 */
public class HunexTJPlacement
{
	public final static int TAPJOY_RESPONSE_NOT_CONNECT =  -1000; ///< 接続されていない状態です。
	public final static int TAPJOY_RESPONSE_CONNECT = 1;  ///< connect callback
	public final static int TAPJOY_RESPONSE_BUSY    = 2;  ///< request callback
	public final static int TAPJOY_RESPONSE_READY   = 3;  ///< content ready
	public final static int TAPJOY_RESPONSE_SUCCESS = 4;  ///< request callback
	public final static int TAPJOY_RESPONSE_FAILURE = -1; ///< request callback
	public final static int TAPJOY_RESPONSE_SHOW    = 5;  ///< show content callback
	public final static int TAPJOY_RESPONSE_DISMISS = 6;  ///< dismiss content callback
	public final static int TAPJOY_RESPONSE_REWARD  = 7;  ///< reward callback
	public final static int TAPJOY_RESPONSE_NOT_ACTIVE = 0;  ///< NOT ACTIVE
	private Activity m_activity = null;            ///< activity.
	private TJPlacement m_placement = null;        ///< Tapjoy-Contents
	private String      m_name = null;
	/**
	 * Starts NOT_ACTIVE, so the first Request always proceeds.
	 */
	private int m_response = TAPJOY_RESPONSE_NOT_ACTIVE;
	private boolean m_popup = false;      
	private boolean m_auto = false;                    
	private HunexTapjoy    m_tapjoy;         //!< tapjoy.

	/**
	 *  コンストラクタ
	 **/
    HunexTJPlacement(Activity activity, String Name, HunexTapjoy tapjoy)
    {
        m_activity = activity;
        m_name = Name;
    	m_tapjoy = tapjoy;
        m_response = TAPJOY_RESPONSE_NOT_ACTIVE;
    }
    /**
     * リクエストを行います。画面描画の合間に呼んでください。
     * @param Automatic コンテンツの準備ができたら自動で表示します。
     */
    public void Request(final boolean Automatic)
    {
    	// Every state other than READY, BUSY included, builds a fresh TJPlacement and replaces
    	// m_placement.
    	if (!IsReady()) {
	    	// 通信中です。このクラスのBusyを確認してください。
    		m_response = TAPJOY_RESPONSE_BUSY;
    		m_tapjoy.StartDialog();
		    // Kept in a field because onContentReady reads it later on the callback.
		    m_auto = Automatic;
		    m_placement = new TJPlacement(m_activity, m_name, new TJPlacementListener() {
		        public void onRequestSuccess(TJPlacement placement)
		        {
		            // When content is available, the state stays BUSY and the dialog stays up
		            // until onContentReady or onContentShow.
		            if (!placement.isContentAvailable()) {
		                // No content available
		                m_tapjoy.DismissDialog();
		            	m_response = TAPJOY_RESPONSE_SUCCESS;
		            }
		        }
	
		        public void onRequestFailure(TJPlacement placement, TJError error)
		        {
		        	final HunexArtemisActivity activity = (HunexArtemisActivity)m_activity;
		        	m_response = TAPJOY_RESPONSE_FAILURE;
		            m_tapjoy.DismissDialog();
	            
		        	// ダイアログが閉じるまで待ってからエラーを表示します。
		        	while(!m_tapjoy.IsDismissDialog()) {
		        		activity.Sleep(16);
		        	}
		        	m_tapjoy.AlertDialog("Server Error With Status Code:" + error.code);
		        }
	
		        public void onContentReady(TJPlacement placement)
		        {
		        	m_response = TAPJOY_RESPONSE_READY;
		            // Clearing m_auto after showing keeps a later ready callback from showing the
		            // content again.
		            if (m_auto) {
		            	// 強制再生します。
		                m_placement.showContent();
		                m_auto = false;
		            }
		        }
	
		        public void onContentShow(TJPlacement placement)
		        {
	                m_tapjoy.DismissDialog();
		        	m_response = TAPJOY_RESPONSE_SHOW;
		        }
	
		        public void onContentDismiss(TJPlacement placement)
		        {
		        	// 閉じられたら残高を更新します。
			    	m_tapjoy.CurrencyBalance();
		        	// Set after asking HunexTapjoy to refresh the balance, so IsDismiss becoming
		        	// true means that request was issued.
		        	m_response = TAPJOY_RESPONSE_DISMISS;
		        }

		        public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId)
		        {
		        	// 拾いたい場面がない
		        }
	
		        public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity)
		        {
		        	// Passes the quantity to HunexTapjoy before the state changes, so a poller
		        	// that sees REWARD finds the reward already recorded.
		        	m_tapjoy.Reward(quantity);
		        	m_response = TAPJOY_RESPONSE_REWARD;
		        }
		    });
	
		    m_placement.requestContent();
    	}
    }
    /**
     * 表示を行います。画面描画の合間に呼んでください。
     */
    public boolean Show()
    {
	    boolean is_ready = false;
	    // Both checks must pass. A false result leaves m_response unchanged, and m_placement must
	    // exist from an earlier Request.
	    if (m_placement.isContentAvailable() && m_placement.isContentReady()) {
    	    is_ready = true;
	        m_placement.showContent();
	    }
	    return is_ready;
    }
    /**
     * 最新のレスポンスを取得します。 
     */
	public int GetResponse()
	{
	    return m_response;
	}
    /**
     * コンテンツの準備ができています。
     */
	public boolean IsReady()
	{
		// READY lasts only until content shows; with Automatic set, the state moves from READY
		// straight to SHOW.
		return m_response == TAPJOY_RESPONSE_READY;
	}
    /**
     * リクエストに失敗しました。
     */
	public boolean IsFailure()
	{
		return m_response == TAPJOY_RESPONSE_FAILURE;
	}
    /**
     * コンテンツはありません。(FILLなし) 
     */
	public boolean IsSuccess()
	{
		// Means the request succeeded but returned no content.
		return m_response == TAPJOY_RESPONSE_SUCCESS;
	}
    /**
     * 終了しました。
     */
	public boolean IsDismiss()
	{
		return m_response == TAPJOY_RESPONSE_DISMISS;
	}
    /**
     * 通信中です。
     */
	public boolean IsBusy()
	{
		return m_response == TAPJOY_RESPONSE_BUSY;
	}
}
