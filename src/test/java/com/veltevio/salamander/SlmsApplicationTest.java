/*
 * Checks that starting the app initializes the Unicom payment SDK only when the SIM operator code
 * is a Unicom one.
 */
package com.veltevio.salamander;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.telephony.TelephonyManager;

import com.unicom.dcLoader.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SlmsApplicationTest {

	@Test
	public void appStartInitialisesUnicomSdkOnlyOnUnicomSim() {
		// Robolectric has created SlmsApplication and loaded megjb, with no SIM
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof SlmsApplication);
		// The automatic start saw no Unicom SIM, so no initSDK line was logged under Utils.TAG.
		assertTrue(ShadowLog.getLogsForTag(Utils.TAG).isEmpty());

		shadowOf(app.getSystemService(TelephonyManager.class)).setSimOperator("46001");
		// onCreate is called again by hand once 46001 is set, and get(0) is the first line logged
		// under the Unicom tag.
		app.onCreate();
		assertEquals("initSDK", ShadowLog.getLogsForTag(Utils.TAG).get(0).msg);
	}
}
