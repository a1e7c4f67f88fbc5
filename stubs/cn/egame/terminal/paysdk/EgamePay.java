/*
 * Stand-in for China Telecom's payment SDK. No billing service is reached:
 * pay answers payFailed unless a test sets paid.
 */
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class EgamePay {

	public static final String TAG = "EgamePay";

	/** The error code of an unpaid answer: no billing service here. */
	public static final int NO_SERVICE = -1;

	/** Set only by a test: pay then answers paySuccess. */
	public static boolean paid;

	public static void init(Activity activity) {
		Log.i(TAG, "init");
	}

	public static void pay(Context context, Map<String, String> params,
			EgamePayListener listener) {
		Log.i(TAG, "pay " + params.get("toolsAlias"));
		if (paid) {
			listener.paySuccess(params);
		} else {
			listener.payFailed(params, NO_SERVICE);
		}
	}
}
