/*
 * Sets up the process at start-up by loading the native library megjb and, only when SIMOperator
 * reports operator 3, initialising the Unicom Utils SDK with a listener that ignores results,
 * since payments later pass their own listener.
 */
package com.veltevio.salamander;

import android.app.Application;

import com.veltevio.flplatform.util.SIMOperator;
import com.unicom.dcLoader.Utils;

public class SlmsApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		
		try {
			System.loadLibrary("megjb");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		int _simNO = SIMOperator.getSIMOperator(this);
		switch (_simNO) {
		case 3:
			// 初始化
			Utils.getInstances().initSDK(this, new Utils.UnipayPayResultListener() {

				@Override
				public void PayResult(String paycode, int flag, int extra,
						String desc) {
				}
			});

			break;

		default:
			break;
		}
	}
}
