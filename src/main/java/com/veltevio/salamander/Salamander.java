/*
 * Android game activity that sends in-app purchases and the exit dialog to the billing SDK
 * matching the SIM operator detected at start-up. onSetConfig copies Constant values into Config,
 * stores the operator code in _simNO and starts that operator's SDK. onGoPurchase, getAgentItemID
 * and onExitGameDialog later switch on the same _simNO and on bits of Constant.USE_PAY_GAME or
 * USE_EXIT_DIALOG. Each payment path reports its outcome to native code through
 * JNIDelegateProxy.purchaseCallback, passing a JSON string and the caller's order ID, and notifies
 * ThirdPartyUtil with a numbered event type, as the lifecycle overrides also do.
 */
package com.veltevio.salamander;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;
import cn.egame.terminal.sdk.log.EgameAgent;
import cn.play.dserv.CheckTool;
import cn.play.dserv.ExitCallBack;

import com.veltevio.flplatform.core.Config;
import com.veltevio.flplatform.util.ItemEntity;
import com.veltevio.flplatform.util.JNIDelegateProxy;
import com.veltevio.flplatform.util.LogUtil;
import com.veltevio.flplatform.util.SIMOperator;
import com.veltevio.flplatform.util.ToastGlobeUtil;
import com.veltevio.salamander.constant.Constant;
import com.unicom.dcLoader.Utils;

import java.util.HashMap;
import java.util.Map;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class Salamander extends Cocos2dxActivity {

	private Context _context;
	/**
	 * Operator code from SIMOperator (1, 2 or 3 per the comment below); any other value takes the
	 * default branches, which use the GameInterface path without checking USE_PAY_GAME.
	 */
	private int _simNO = 1;

	/**
	 * These two fields hold the one MM order in flight: goMM sets them and the shared
	 * onPurchaseListener reads them when billing finishes, so a second order started before the
	 * first finishes replaces them.
	 */
	private ItemEntity _entity;
	private String _orderIdStr;

	/**
	 * Created in onSetConfig; every lifecycle override and payment callback dereferences it, so
	 * onSetConfig must run before them.
	 */
	private ThirdPartyUtil thirdPartyUtil;

	/**
	 * Set only by the MM branch of onSetConfig and used by goMM.
	 */
	public static Purchase purchase; // 支持MM代扣

	@Override
	protected void onSetConfig() { // 游戏配置参数
		_context = this;

		LogUtil.log("onSetConfig");

		Config.GLOBAL_DEBUG_FLAG = Constant.GLOBAL_DEBUG_FLAG;
		Config.APPID = Constant.APPID;
		Config.CURRENT_PATH = Constant.CURRENT_PATH;
		Config.PLATFORM = Constant.PLATFORM;
		Config.AGENT_CODE = Constant.AGENT_CODE;
		Config.FLAG_MORE_GAME = Constant.FLAG_MORE_GAME;

		_simNO = SIMOperator.getSIMOperator(this); // 1 移动, 2 电信, 3 联通

		switch (_simNO) {
		case 1:
			// Bit 0x100 selects GameInterface; any other setting falls to the MM Purchase init in
			// the else branch.
			if ((Constant.USE_PAY_GAME & 0x100) != 0) // 支持移动
			{
				// initializeApp is posted to the main looper, so it runs on the UI thread as a
				// later message rather than inside this call.
				Handler tempHandler = new Handler(this.getMainLooper()) {

					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);

						GameInterface.initializeApp((Activity) _context);
					}
				};
				tempHandler.sendEmptyMessage(0);
			} else // 支持移动MM代扣
			{
				try {
					// Init failures are only printed, which can leave purchase null for goMM.
					purchase = Purchase.getInstance();
					purchase.setAppInfo(Config.APPID_MM, Config.APPKEY_MM);
					purchase.init(_context, onPurchaseListener);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			break;

		case 2:
			EgamePay.init(this);
			break;
		// The matching SDK is set up in SlmsApplication, so nothing is done here.
		case 3:

			break;
		default:

			Handler tempHandler = new Handler(this.getMainLooper()) {

				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);

					GameInterface.initializeApp((Activity) _context);
				}
			};
			tempHandler.sendEmptyMessage(0);

			break;
		}

		// Event type 1 marks the end of configuration.
		thirdPartyUtil = new ThirdPartyUtil(_context);
		thirdPartyUtil.onHandleByType(1, null);
	}

	@Override
	public void onGoLogin() { // 点击登陆按钮
	}

	@Override
	public void onGoLogout() { // 点击注销按钮
	}

	@Override
	public void onGoSwitchUser() { // 切换帐号
	}

	/**
	 * Pays through EgamePay with the agent code as toolsAlias. Each callback writes result "1" on
	 * success or "2" otherwise into the JSON, calls purchaseCallback with true only on success,
	 * then sends ThirdPartyUtil event 12, 13 or 14 for success, failure or cancel.
	 */
	private void goCTCC(final String agentItemID, final String orderIdStr,
			final ItemEntity entity) { // 电信
		LogUtil.log("itemID to ctcc is:" + agentItemID);
		HashMap<String, String> arrayMap = new HashMap<String, String>();
		arrayMap.put("toolsAlias", agentItemID);

		final JSONObject object = new JSONObject();

		EgamePay.pay(this, arrayMap, new EgamePayListener() {

			@Override
			public void paySuccess(Map<String, String> params) {
				LogUtil.log("paySuccess");
				try {
					object.put("result", Integer.toString(1));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				LogUtil.log("生成的json串为:" + object.toString());
				JNIDelegateProxy.purchaseCallback(object.toString(),
						orderIdStr, true);

				thirdPartyUtil.onHandleByType(12, entity);
			}

			@Override
			public void payFailed(Map<String, String> params, int errorCode) {
				LogUtil.log("payFailed");
				try {
					object.put("result", Integer.toString(2));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Error -104 gets a fixed SIM-card message; any other code shows the item's
				// toolsDesc and the code.
				if (errorCode == -104) // 使用电信sim卡
				{
					ToastGlobeUtil.toastString("请使用电信SIM卡支付");
				} else {
					ToastGlobeUtil.toastString("道具" + params.get("toolsDesc")
							+ "支付失败：错误代码：" + errorCode);
				}
				LogUtil.log("生成的json串为:" + object.toString());
				JNIDelegateProxy.purchaseCallback(object.toString(),
						orderIdStr, false);

				thirdPartyUtil.onHandleByType(13, entity);
			}

			@Override
			public void payCancel(Map<String, String> params) {
				LogUtil.log("payCancel");
				try {
					object.put("result", Integer.toString(2));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				LogUtil.log("生成的json串为:" + object.toString());
				JNIDelegateProxy.purchaseCallback(object.toString(),
						orderIdStr, false);

				thirdPartyUtil.onHandleByType(14, entity);
			}
		});

	}

	private void goCMCC(final String agentItemID, final String orderIdStr,
			final int itemIndex, final ItemEntity entity) { // 移动
		LogUtil.log("agentItemID to cmcc is:" + agentItemID);

		// isRepeat turns false when itemIndex appears anywhere in Config.unRepeatIDs; for example
		// {3, 7} with itemIndex 7 blocks repeat purchase.
		boolean isRepeat = true; // true可以重复购买,false不可以重复购买
		// 在Config.unRepeatIDs[]数组设置
		for (int i = 0; i < Config.unRepeatIDs.length; i++) {
			if (Config.unRepeatIDs[i] == itemIndex) {
				isRepeat = false;
			}
		}

		final JSONObject object = new JSONObject();

		GameInterface.doBilling(
				this,
				true,// 是否显示确认界面
				isRepeat,// 是否能重复购买
				agentItemID, null, new GameInterface.IPayCallback() {
					@Override
					public void onResult(int resultCode, String billingIndex,
							Object obj) {
						String result = "";

						boolean flagResult = false;

						// resultCode 1 is success, 2 is failure and any other value counts as
						// cancel; only success sets flagResult, and the toast shows for every
						// outcome before the native callback.
						switch (resultCode) {
						case 1: // 成功
							result = "购买道具：[" + entity.getName() + "] 成功！";

							try {
								object.put("result", Integer.toString(1));
							} catch (JSONException e) {
								e.printStackTrace();
							}
							flagResult = true;

							thirdPartyUtil.onHandleByType(12, entity);
							break;

						case 2: // 失败
							result = "购买道具：[" + entity.getName() + "] 失败！";
							try {
								object.put("result", Integer.toString(2));
							} catch (JSONException e) {
								e.printStackTrace();
							}

							thirdPartyUtil.onHandleByType(13, entity);

							break;

						default:
							result = "购买道具：[" + entity.getName() + "] 取消！";
							try {
								object.put("result", Integer.toString(2));
							} catch (JSONException e) {
								e.printStackTrace();
							}
							thirdPartyUtil.onHandleByType(14, entity);
							break;
						}

						ToastGlobeUtil.toastString(result);

						JNIDelegateProxy.purchaseCallback(object.toString(),
								orderIdStr, flagResult);
					}
				});
	}

	/**
	 * The outcome arrives in the shared onPurchaseListener rather than in a per-call callback, so
	 * the order ID and entity go into fields; one unit is ordered. Any exception, including
	 * purchase never having been set up, is only printed, and then no purchase callback is sent.
	 */
	private void goMM(final String agentItemID, final String orderIdStr,
			final ItemEntity entity) { // 支持MM代扣

		LogUtil.log("agentItemID to cmccmm is:" + agentItemID);
		try {
			_orderIdStr = orderIdStr;
			_entity = entity;
			purchase.order(_context, agentItemID, 1, "", false,
					onPurchaseListener);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * flag 1 is success, 2 failure, 3 cancel; any other flag leaves the JSON empty, so native code
	 * receives "{}" with false. This path sends no ThirdPartyUtil result event.
	 */
	private void goCUCC(final String agentItemID, final String orderIdStr,
			final ItemEntity entity) { // 联通
		LogUtil.log("agentItemID to cucc is:" + agentItemID);

		final JSONObject object = new JSONObject();
		Utils.getInstances().pay(this, agentItemID,
				new Utils.UnipayPayResultListener() {

					@Override
					public void PayResult(String paycode, int flag, int extra,
							String desc) {
						boolean flagResult = false;
						if (flag == 1) // 支付成功
						{
							ToastGlobeUtil.toastString("支付成功");
							try {
								object.put("result", Integer.toString(1));
							} catch (JSONException e) {
								e.printStackTrace();
							}
							flagResult = true;
						} else if (flag == 2) // 支付失败
						{
							ToastGlobeUtil.toastString("支付失败:" + desc);
							try {
								object.put("result", Integer.toString(2));
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else if (flag == 3) // 支付取消
						{
							LogUtil.log("CANCEL---" + desc);
							try {
								object.put("result", Integer.toString(2));
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						LogUtil.log("生成的json串为:" + object.toString());
						JNIDelegateProxy.purchaseCallback(object.toString(),
								orderIdStr, flagResult);
					}
				});
	}

	/**
	 * Sends event 11 first, then picks the path from _simNO and the USE_PAY_GAME bits (0x100
	 * GameInterface, then 0x1000 MM, 0x10 EgamePay, 1 Unicom). The item ID must be a decimal
	 * integer, since Integer.parseInt throws otherwise. When the detected operator's bit is off,
	 * only a toast is shown and native code gets no purchase callback.
	 */
	@Override
	public void onGoPurchase(ItemEntity entity, String orderIdStr) {
		String agentItemID = "";
		String itemIDOrigin = entity.getItemID();

		thirdPartyUtil.onHandleByType(11, entity);

		switch (_simNO) {
		case 1: {
			if ((Constant.USE_PAY_GAME & 0x100) != 0) // 支持移动
			{
				agentItemID = getAgentItemID(Integer.parseInt(itemIDOrigin));
				int itemIndex = Integer.parseInt(itemIDOrigin);
				goCMCC(agentItemID, orderIdStr, itemIndex, entity);
			} else if ((Constant.USE_PAY_GAME & 0x1000) != 0) // 支持移动MM代扣
			{
				agentItemID = getAgentItemID(Integer.parseInt(itemIDOrigin));
				goMM(agentItemID, orderIdStr, entity);
			} else {
				ToastGlobeUtil.toastString("请使用非移动SIM卡支付");
			}
		}

			break;
		case 2:

			if ((Constant.USE_PAY_GAME & 0x10) != 0) // 支持电信
			{
				agentItemID = getAgentItemID(Integer.parseInt(itemIDOrigin));
				goCTCC(agentItemID, orderIdStr, entity);
			} else {
				ToastGlobeUtil.toastString("请使用非电信SIM卡支付");
			}

			break;
		case 3:

			if ((Constant.USE_PAY_GAME & 1) != 0) // 支持联通
			{
				agentItemID = getAgentItemID(Integer.parseInt(itemIDOrigin));
				goCUCC(agentItemID, orderIdStr, entity);
			} else {
				ToastGlobeUtil.toastString("请使用非联通SIM卡支付");
			}
			break;
		default:
			agentItemID = getAgentItemID(Integer.parseInt(itemIDOrigin));
			int itemIndex = Integer.parseInt(itemIDOrigin);
			goCMCC(agentItemID, orderIdStr, itemIndex, entity);
			break;
		}
	}

	@Override
	public void onShowTool(String itemInfo) { // 显示道具列表
	}

	@Override
	public void invokeLog(String str) { // 用于打印
	}

	/**
	 * Returns true only when a carrier exit dialog was shown; confirming calls JNI_exitGame on the
	 * activity's chuKongSDK and cancelling does nothing. It returns false for operator 3, when the
	 * USE_EXIT_DIALOG bit is off, or for operator 1 when GameInterface is not the pay SDK.
	 */
	@Override
	public boolean onExitGameDialog() { // 用于弹出退出游戏对话框
		switch (_simNO) {
		case 1:

			if ((Constant.USE_EXIT_DIALOG & 0x100) != 0) // 支持移动
			{
				if ((Constant.USE_PAY_GAME & 0x100) != 0) // 支持移动
				{
					GameInterface.exit(this, new GameInterface.GameExitCallback() {

						@Override
						public void onConfirmExit() {
							((Cocos2dxActivity) sContext).chuKongSDK
									.JNI_exitGame();
						}

						@Override
						public void onCancelExit() {
						}
					});
					return true;
				} else {
					return false;
				}
			}
			break;
		case 2:

			if ((Constant.USE_EXIT_DIALOG & 0x10) != 0) // 支持电信
			{
				CheckTool.exit(this, new ExitCallBack() {

					@Override
					public void exit() {
						((Cocos2dxActivity) sContext).chuKongSDK.JNI_exitGame();
					}

					@Override
					public void cancel() {
					}
				});
				return true;
			}
			break;
		case 3:

			return false;// 直接杀死进程，不弹出对话框
		default:
			if ((Constant.USE_EXIT_DIALOG & 0x100) != 0) // 支持移动
			{
				GameInterface.exit(this, new GameInterface.GameExitCallback() {

					@Override
					public void onConfirmExit() {
						((Cocos2dxActivity) sContext).chuKongSDK.JNI_exitGame();
					}

					@Override
					public void onCancelExit() {
					}
				});
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public void onExitGame() { // 游戏退出确定回调
		// Sends the same type 5 that onDestroy sends.
		thirdPartyUtil.onHandleByType(5, null);
	}

	@Override
	public void onShowMoreGame() { // 更多精彩
	}

	/**
	 * Indices of 12 and above are shifted down by one first, and each parenthesised sum is
	 * computed before string concatenation. For example, 12 becomes 11 and the GameInterface code
	 * is "0" + 33 = "033". Index 5 gives "027" for GameInterface, "5093957" for EgamePay, "038"
	 * for Unicom and "30000850253" + "725" for MM.
	 */
	private String getAgentItemID(int itemIndex) { // 商品对应的计费代码
		String agentItemID = "";
		if (itemIndex >= 12) {
			itemIndex--;
		}
		switch (_simNO) {
		case 1:
			if ((Constant.USE_PAY_GAME & 0x100) != 0) {
				agentItemID = "0" + (itemIndex + 20 + 2);
			} else {
				agentItemID = "30000850253"
						+ String.valueOf(itemIndex + 700 + 20);
			}
			break;
		case 2:
			agentItemID = Integer.toString(5093952 + itemIndex);
			break;
		case 3:
			agentItemID = "0" + (itemIndex + 20 + 12 + 1);
			break;
		default:
			agentItemID = "0" + (itemIndex + 20 + 2);
			break;
		}

		return agentItemID;
	}

	/**
	 * Each lifecycle override notifies ThirdPartyUtil before calling super: 6 start, 2 resume, 3
	 * pause, 4 stop, 5 destroy, 7 restart, 8 new intent with the Intent passed along.
	 */
	@Override
	protected void onStart() {
		thirdPartyUtil.onHandleByType(6, null);
		super.onStart();
	}

	@Override
	protected void onResume() {
		thirdPartyUtil.onHandleByType(2, null);
		super.onResume();
		// EgameAgent is told of resume and pause after the superclass has handled them.
		EgameAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		thirdPartyUtil.onHandleByType(3, null);
		super.onPause();
		EgameAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		thirdPartyUtil.onHandleByType(4, null);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		thirdPartyUtil.onHandleByType(5, null);
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		thirdPartyUtil.onHandleByType(7, null);
		super.onRestart();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		thirdPartyUtil.onHandleByType(8, intent);

		super.onNewIntent(intent);
	}

	/**
	 * Shared by the MM init in onSetConfig and by every goMM order; only onBillingFinish and
	 * onInitFinish act.
	 */
	OnPurchaseListener onPurchaseListener = new OnPurchaseListener() {

		@Override
		public void onAfterApply() {

		}

		@Override
		public void onAfterDownload() {

		}

		@Override
		public void onBeforeApply() {

		}

		@Override
		public void onBeforeDownload() {

		}

		@Override
		public void onBillingFinish(int code, HashMap resultInfo) {
			LogUtil.log("billing finish, status code = " + code);

			JSONObject object = new JSONObject();

			String result = "";

			boolean flagResult = false;

			// 102, 104, 1001 and 242 count as a completed order
			if (code == 102 || code == 104
					|| code == 1001
					|| code == 242) {
				// A listed code with null resultInfo sends neither a result nor event 12, so
				// native code then gets "{}" with false.
				if (resultInfo != null) {
					try {
						object.put("result", Integer.toString(1));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					result = "购买成功";
					flagResult = true;
					thirdPartyUtil.onHandleByType(12,
							_entity);
				}
			} else {
				try {
					object.put("result", Integer.toString(2));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The failure text built from Purchase.getReason is only logged, not toasted.
				result = "购买失败：" + Purchase.getReason(code);

				thirdPartyUtil.onHandleByType(13, _entity);
			}
			JNIDelegateProxy
					.purchaseCallback(object.toString(), _orderIdStr, flagResult);

			LogUtil.log(result);
		}

		@Override
		public void onInitFinish(int code) {
			// Shows the init outcome as a toast and closes the progress dialog.
			String result = "初始化结果：" + Purchase.getReason(code);
			ToastGlobeUtil.toastString(result);

			dismissProgressDialog();

		}

		@Override
		public void onQueryFinish(int code, HashMap resultInfo) {

		}

		@Override
		public void onUnsubscribeFinish(int code) {

		}
	};
}
