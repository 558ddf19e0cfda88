/*
 * Exposes openCharge to the page's JavaScript. A call opens the wallet screen for a result under
 * request code 111, which the activity can match when the user comes back.
 */
package com.elvavan.cnmeach.module.browser;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.elvavan.cnmeach.module.wallet.MyWallet;

/**
 * 网页里的充值入口 (addJavascriptInterface(bridge, "openApp"))：打开钱包，回来后 (requestCode 111) 刷新页面。
 */
class JsChargeInterface {
	final DmLiveWebViewActivity activity;

	JsChargeInterface(DmLiveWebViewActivity activity) {
		this.activity = activity;
	}

	@JavascriptInterface
	public void openCharge() {
		activity.startMyActivityForResult(new Intent(activity, MyWallet.class), 111);
	}
}
