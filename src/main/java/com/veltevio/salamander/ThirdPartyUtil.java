/*
 * Takes the numbered event types sent by Salamander's lifecycle and payment code, and for every
 * type only logs the number; the stored context is never read.
 */
package com.veltevio.salamander;

import android.content.Context;

import com.veltevio.flplatform.util.IThirdPartyDelegate;
import com.veltevio.flplatform.util.LogUtil;

public class ThirdPartyUtil implements IThirdPartyDelegate {

	private Context _context;

	public ThirdPartyUtil(Context ctx) {
		_context = ctx;
	}

	@Override
	public void onHandleByType(int type, Object arg1) {
		LogUtil.log("ThirdPartyUtil onHandleByType type=" + type);
		switch (type) {
		default:
			break;
		}
	}
}
