/* Stand-in for China Mobile's MM purchase SDK: its callbacks. */
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {

	void onAfterApply();

	void onAfterDownload();

	void onBeforeApply();

	void onBeforeDownload();

	void onBillingFinish(int code, HashMap resultInfo);

	void onInitFinish(int code);

	void onQueryFinish(int code, HashMap resultInfo);

	void onUnsubscribeFinish(int code);
}
