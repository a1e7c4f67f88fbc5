/*
 * Maps the SIM's operator code, the MCC+MNC string from TelephonyManager, to the carrier number
 * that the javadoc lists.
 */
package com.veltevio.flplatform.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class SIMOperator {

	/**
	 * @return 1 移动, 2 电信, 3 联通, 0 无卡或其他
	 */
	public static int getSIMOperator(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = telephonyManager.getSimOperator();
		if (operator == null) {
			return 0;
		}
		// An empty code or one not listed here falls to the default and gives 0; "46003", for
		// example, gives 2.
		switch (operator) {
		case "46000":
		case "46002":
		case "46004":
		case "46007":
		case "46008":
			return 1;
		case "46003":
		case "46005":
		case "46011":
			return 2;
		case "46001":
		case "46006":
		case "46009":
			return 3;
		default:
			return 0;
		}
	}
}
