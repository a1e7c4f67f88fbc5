/*
 * Stand-in for China Mobile's MM purchase SDK. No billing service is reached:
 * init answers INIT_OK, order answers UNPAID unless a test sets paid.
 */
package mm.purchasesdk;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class Purchase {

	public static final String TAG = "Purchase";

	public static final int INIT_OK = 100;
	public static final int PAID = 102;
	public static final int UNPAID = 401;

	/** Set only by a test: order then answers PAID with its result map. */
	public static boolean paid;

	private static final Purchase instance = new Purchase();

	public static Purchase getInstance() {
		return instance;
	}

	// the app's MM keys are not checked here
	public void setAppInfo(String appId, String appKey) {
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(INIT_OK);
	}

	public void order(Context context, String paycode, int count,
			String tradeId, boolean repeated, OnPurchaseListener listener) {
		Log.i(TAG, "order " + paycode);
		if (paid) {
			HashMap<String, String> resultInfo = new HashMap<String, String>();
			resultInfo.put("Paycode", paycode);
			listener.onBillingFinish(PAID, resultInfo);
		} else {
			listener.onBillingFinish(UNPAID, null);
		}
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_OK:
			return "初始化成功";
		case PAID:
			return "订购成功";
		case UNPAID:
			return "未订购";
		default:
			return "错误代码：" + code;
		}
	}
}
