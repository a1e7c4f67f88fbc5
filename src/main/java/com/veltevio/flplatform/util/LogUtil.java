/*
 * Writes messages at debug level under the flplatform tag, and only while Config.GLOBAL_DEBUG_FLAG
 * is true.
 */
package com.veltevio.flplatform.util;

import android.util.Log;

import com.veltevio.flplatform.core.Config;

public class LogUtil {

	public static final String TAG = "flplatform";

	public static void log(String msg) {
		if (Config.GLOBAL_DEBUG_FLAG) {
			Log.d(TAG, msg);
		}
	}
}
