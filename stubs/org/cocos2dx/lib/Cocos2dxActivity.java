/*
 * Stand-in for the cocos2d-x engine's activity and the native game it runs.
 * It starts the game's Java side (onSetConfig), turns the back key into the exit
 * dialog, and through chuKongSDK takes what the Java side hands to the game.
 * The game's own calls (onGoPurchase, ...) come from native code: tests make them.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.veltevio.flplatform.util.ItemEntity;

public abstract class Cocos2dxActivity extends Activity {

	public static Context sContext;

	public ChuKongSDK chuKongSDK;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
		chuKongSDK = new ChuKongSDK();
		onSetConfig();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!onExitGameDialog()) {
				chuKongSDK.JNI_exitGame();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// the engine shows no progress dialog here
	public void dismissProgressDialog() {
	}

	protected abstract void onSetConfig();

	public abstract void onGoLogin();

	public abstract void onGoLogout();

	public abstract void onGoSwitchUser();

	public abstract void onGoPurchase(ItemEntity entity, String orderIdStr);

	public abstract void onShowTool(String itemInfo);

	public abstract void invokeLog(String str);

	public abstract boolean onExitGameDialog();

	public abstract void onExitGame();

	public abstract void onShowMoreGame();

	/** The native game's side: keeps and logs what it receives. */
	public class ChuKongSDK {

		public String purchaseResult;
		public String purchaseOrderId;
		public boolean purchaseSuccess;

		public void JNI_exitGame() {
			onExitGame();
			finish();
		}

		public void JNI_purchaseCallback(String result, String orderId,
				boolean success) {
			purchaseResult = result;
			purchaseOrderId = orderId;
			purchaseSuccess = success;
			Log.i("game", "purchase " + result + " " + orderId + " " + success);
		}
	}
}
