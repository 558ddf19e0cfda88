/*
 * Builds a ShareDialog with the mydialog style and share type 21, and calls onCreate by hand so
 * its views exist without the dialog being shown. It then clicks its btn_share_weixin button to
 * run that share path directly.
 */
package com.elvavan.cnmeach.module.chat;

import android.view.View;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.share.ShareDialog;

// 通过分享对话框触发微信分享按钮
class WeChatShareClickListener implements View.OnClickListener {

	final WeChatAdapter adapter;

    WeChatShareClickListener(WeChatAdapter mWeChatAdapter) {
        adapter = mWeChatAdapter;
    }

	@Override
	public void onClick(View arg0) {
		ShareDialog shareDialog = new ShareDialog(adapter.context, R.style.mydialog);
		shareDialog.setShareParams(21, null, null, null, null);
		shareDialog.onCreate(null);
		shareDialog.getWindow().getDecorView().findViewById(R.id.btn_share_weixin).performClick();
	}
}
