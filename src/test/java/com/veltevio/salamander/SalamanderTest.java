/*
 * Robolectric tests that start the Salamander activity under different SIM operator codes, set on
 * the shadowed TelephonyManager, and then make the calls the native game would make, such as
 * onGoPurchase and the back key. Each billing stub's static paid flag picks its answer, and the
 * checks read back the log lines each stub writes under its tag, the toasts, and what chuKongSDK
 * records. Constant, Config and the paid flags are all static, so restore resets them after each
 * test to keep one test's settings from reaching the next.
 */
package com.veltevio.salamander;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;

import com.unicom.dcLoader.Utils;
import com.veltevio.flplatform.core.Config;
import com.veltevio.flplatform.util.ItemEntity;
import com.veltevio.flplatform.util.LogUtil;
import com.veltevio.salamander.constant.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mm.purchasesdk.Purchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SalamanderTest {

	/**
	 * With this value, a China Mobile SIM bills through the MM Purchase SDK instead of
	 * GameInterface, as gameStart and mmBillingResults check.
	 */
	private static final int MM_PAY = 0x1011; // 移动MM代扣, 电信, 联通

	/**
	 * Resets USE_PAY_GAME to 0x111, which the tests that never set it rely on.
	 */
	@After
	public void restore() {
		Constant.USE_PAY_GAME = 0x111;
		Constant.GLOBAL_DEBUG_FLAG = false;
		Config.unRepeatIDs = new int[0];
		setPaid(false);
	}

	/** Game start; README's start command runs this one. */
	@Test
	public void gameStart() {
		// Copies Robolectric's captured log lines to standard output too.
		ShadowLog.stream = System.out;
		start("46000");
		assertEquals("slms", Config.APPID);
		assertEquals("000002", Config.CURRENT_PATH);
		assertEquals("UC", Config.PLATFORM);
		assertEquals("UC", Config.AGENT_CODE);
		assertEquals("0", Config.FLAG_MORE_GAME);
		assertEquals("[initializeApp]", logs(GameInterface.TAG).toString());

		start("46003");
		assertEquals("[init]", logs(EgamePay.TAG).toString());

		// An empty operator code, meaning no SIM, still initializes GameInterface, just as a China
		// Mobile SIM does.
		start("");
		assertEquals("[initializeApp]", logs(GameInterface.TAG).toString());

		// The Purchase stub's init answers INIT_OK at once, so the game shows a toast with that
		// reason and never calls initializeApp.
		Constant.USE_PAY_GAME = MM_PAY;
		start("46000");
		assertTrue(logs(GameInterface.TAG).isEmpty());
		assertEquals("初始化结果：" + Purchase.getReason(Purchase.INIT_OK),
				ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void buyingAnItem() {
		Salamander game = start("46000");
		buy(game, "3", GameInterface.TAG, "doBilling 025 repeat=true", "2");
		assertEquals("购买道具：[金币] 失败！", ShadowToast.getTextOfLatestToast());
		// With 13 listed, its doBilling call passes repeat=false; item 3 above was not listed and
		// went with repeat=true.
		Config.unRepeatIDs = new int[] { 13 };
		setPaid(true);
		buy(game, "13", GameInterface.TAG, "doBilling 034 repeat=false", "1");
		assertEquals("购买道具：[金币] 成功！", ShadowToast.getTextOfLatestToast());

		game = start("");
		buy(game, "3", GameInterface.TAG, "doBilling 025 repeat=true", "1");

		// On a Telecom SIM, item 3 is paid for under the alias 5093955, and a failed payment's
		// toast carries the stub's NO_SERVICE code.
		game = start("46003");
		buy(game, "3", EgamePay.TAG, "pay 5093955", "1");
		setPaid(false);
		buy(game, "3", EgamePay.TAG, "pay 5093955", "2");
		assertEquals("道具null支付失败：错误代码：" + EgamePay.NO_SERVICE,
				ShadowToast.getTextOfLatestToast());

		// On a Unicom SIM, item 3 uses pay code 036, and the toast shows the stub's description
		// text.
		game = start("46001");
		buy(game, "3", Utils.TAG, "pay 036", "2");
		assertEquals("支付失败:未支付", ShadowToast.getTextOfLatestToast());
		setPaid(true);
		buy(game, "3", Utils.TAG, "pay 036", "1");
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());

		Constant.USE_PAY_GAME = MM_PAY;
		setPaid(false);
		game = start("46000");
		buy(game, "3", Purchase.TAG, "order 30000850253723", "2");

		// carriers that USE_PAY_GAME leaves out get only a toast
		String[][] leftOut = { { "46000", "0x11", "请使用非移动SIM卡支付" },
				{ "46003", "0x1101", "请使用非电信SIM卡支付" },
				{ "46001", "0x1110", "请使用非联通SIM卡支付" } };
		// Integer.decode reads the 0x prefix as hexadecimal, so "0x1101" becomes 4353; the game
		// then only shows a toast, and no result ever reaches chuKongSDK.
		for (String[] carrier : leftOut) {
			Constant.USE_PAY_GAME = Integer.decode(carrier[1]);
			game = start(carrier[0]);
			game.onGoPurchase(new ItemEntity("3", "金币"), "order");
			assertEquals(carrier[2], ShadowToast.getTextOfLatestToast());
			assertNull(game.chuKongSDK.purchaseResult);
		}
	}

	@Test
	public void mmBillingResults() {
		Constant.USE_PAY_GAME = MM_PAY;
		Salamander game = start("46000");
		setPaid(true);
		buy(game, "3", Purchase.TAG, "order 30000850253723", "1");
		HashMap<String, String> resultInfo = new HashMap<String, String>();
		// The UNPAID call first sets purchaseSuccess to false, so each assert shows that the code
		// itself set it back to true; the order ID is still "order3" from the earlier buy.
		for (int code : new int[] { 104, 1001, 242 }) {
			game.onPurchaseListener.onBillingFinish(Purchase.UNPAID, null);
			game.onPurchaseListener.onBillingFinish(code, resultInfo);
			assertEquals("{\"result\":\"1\"}", game.chuKongSDK.purchaseResult);
			assertEquals("order3", game.chuKongSDK.purchaseOrderId);
			assertTrue(game.chuKongSDK.purchaseSuccess);
		}
		// a paid code without its result map is not a success
		game.onPurchaseListener.onBillingFinish(102, null);
		assertFalse(game.chuKongSDK.purchaseSuccess);

		// An init code that is not INIT_OK is still shown as a toast with its reason.
		game.onPurchaseListener.onInitFinish(Purchase.UNPAID);
		assertEquals("初始化结果：" + Purchase.getReason(Purchase.UNPAID),
				ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void leavingTheGame() {
		// On a Unicom SIM, the back key shows no dialog and finishes the activity at once.
		Salamander game = start("46001");
		back(game);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(game.isFinishing());

		// Each pair holds a SIM code and the title of the exit dialog expected for it; the title
		// shows which SDK's stub drew the dialog.
		String[][] dialogs = { { "46000", GameInterface.TAG }, { "", GameInterface.TAG },
				{ "46003", "CheckTool" } };
		for (String[] carrier : dialogs) {
			game = start(carrier[0]);
			back(game);
			click(carrier[1], AlertDialog.BUTTON_NEGATIVE);
			assertFalse(game.isFinishing());
			back(game);
			click(carrier[1], AlertDialog.BUTTON_POSITIVE);
			assertTrue(game.isFinishing());
		}
	}

	@Test
	public void lifecycleNotifiesThirdPartyUtil() {
		// Set before setup because the game copies its values into Config when it starts, and
		// without the flag LogUtil writes nothing.
		Constant.GLOBAL_DEBUG_FLAG = true;
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class))
				.setSimOperator("46003");
		// setup() runs create, start and resume; the expected list below is every type number
		// logged across this whole sequence of calls, in order.
		ActivityController<Salamander> controller = Robolectric
				.buildActivity(Salamander.class).setup();
		controller.pause().stop().restart().resume().newIntent(new Intent())
				.pause().stop().destroy();
		List<String> types = new ArrayList<String>();
		for (String msg : logs(LogUtil.TAG)) {
			if (msg.startsWith("ThirdPartyUtil onHandleByType type=")) {
				// Keeps the text after the first '=', so "type=6" gives "6".
				types.add(msg.substring(msg.indexOf('=') + 1));
			}
		}
		assertEquals("[1, 6, 2, 3, 4, 7, 6, 2, 8, 3, 4, 5]", types.toString());
	}

	/**
	 * The operator is set before the activity is built so the game reads it at create; clearing
	 * the log first leaves only this start's lines, and idle runs whatever the start posted to the
	 * main looper.
	 */
	private Salamander start(String simOperator) {
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class))
				.setSimOperator(simOperator);
		ShadowLog.clear();
		Salamander game = Robolectric.buildActivity(Salamander.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return game;
	}

	/**
	 * Checks that exactly one pay call is logged under the SDK's tag, and that the callback's JSON
	 * result, order ID and success flag match, with success only when the result is "1".
	 */
	private void buy(Salamander game, String itemID, String tag, String payCall,
			String result) {
		ShadowLog.clear();
		game.onGoPurchase(new ItemEntity(itemID, "金币"), "order" + itemID);
		assertEquals("[" + payCall + "]", logs(tag).toString());
		assertEquals("{\"result\":\"" + result + "\"}", game.chuKongSDK.purchaseResult);
		assertEquals("order" + itemID, game.chuKongSDK.purchaseOrderId);
		assertEquals(result.equals("1"), game.chuKongSDK.purchaseSuccess);
	}

	private void back(Salamander game) {
		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_BACK));
	}

	/**
	 * The title check confirms which SDK's dialog is showing; idle lets the click's effects run
	 * before the caller's asserts.
	 */
	private void click(String title, int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(title, shadowOf(dialog).getTitle().toString());
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<String> logs(String tag) {
		List<String> msgs = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			msgs.add(item.msg);
		}
		return msgs;
	}

	/**
	 * Sets all four billing stubs together, so any carrier's purchase gets the same answer.
	 */
	private static void setPaid(boolean paid) {
		GameInterface.paid = paid;
		EgamePay.paid = paid;
		Utils.paid = paid;
		Purchase.paid = paid;
	}
}
