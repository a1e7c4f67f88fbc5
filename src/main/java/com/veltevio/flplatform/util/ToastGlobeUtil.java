/*
 * Shows a short toast from any thread by handing the work to the UI thread of the activity held in
 * Cocos2dxActivity.sContext.
 */
package com.veltevio.flplatform.util;

import android.app.Activity;
import android.widget.Toast;

import org.cocos2dx.lib.Cocos2dxActivity;

public class ToastGlobeUtil {

	public static void toastString(final String str) {
		final Activity activity = (Activity) Cocos2dxActivity.sContext;
		// When the caller is already on the UI thread, runOnUiThread runs the task at once; from
		// any other thread it posts it.
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(activity, str, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
