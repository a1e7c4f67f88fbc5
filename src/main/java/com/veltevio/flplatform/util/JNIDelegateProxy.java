package com.veltevio.flplatform.util;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Hands the Java side's answers to the game.
 */
public class JNIDelegateProxy {

	public static void purchaseCallback(String result, String orderId,
			boolean success) {
		((Cocos2dxActivity) Cocos2dxActivity.sContext).chuKongSDK
				.JNI_purchaseCallback(result, orderId, success);
	}
}
