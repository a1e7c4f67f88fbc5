/*
 * Callback contract that takes an integer event type and one untyped argument.
 */
package com.veltevio.flplatform.util;

public interface IThirdPartyDelegate {

	void onHandleByType(int type, Object arg1);
}
