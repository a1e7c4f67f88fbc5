/*
 * Stand-in for China Unicom's payment SDK. No billing service is reached:
 * pay answers flag 2 (failed) unless a test sets paid.
 */
package com.unicom.dcLoader;

import android.content.Context;
import android.util.Log;

public class Utils {

	public static final String TAG = "Unipay";

	/** Set only by a test: pay then answers flag 1 (paid). */
	public static boolean paid;

	private static final Utils instance = new Utils();

	public interface UnipayPayResultListener {
		void PayResult(String paycode, int flag, int extra, String desc);
	}

	public static Utils getInstances() {
		return instance;
	}

	public void initSDK(Context context, UnipayPayResultListener listener) {
		Log.i(TAG, "initSDK");
	}

	public void pay(Context context, String paycode,
			UnipayPayResultListener listener) {
		Log.i(TAG, "pay " + paycode);
		if (paid) {
			listener.PayResult(paycode, 1, 0, "已支付");
		} else {
			listener.PayResult(paycode, 2, 0, "未支付");
		}
	}
}
