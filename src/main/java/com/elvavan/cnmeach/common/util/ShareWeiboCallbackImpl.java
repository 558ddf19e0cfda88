/*
 * Weibo share listener that reports only one kind of success back to ShareUtil's handler.
 */
package com.elvavan.cnmeach.common.util;

import android.os.Message;

import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.weiboshare.IWeiboShare;

import java.util.ArrayList;

class ShareWeiboCallbackImpl implements IWeiboShare.WeiboShareListener {
	
	final ShareUtil util;
	
	ShareWeiboCallbackImpl(ShareUtil util){
		this.util = util;
	}

	@Override
	public void onSuccess(int type) {
		// Only type 3 posts code 103; any other type, failures and friend lists are ignored.
		if (type == 3) {
			Message msg = new Message();
			msg.what = 103;
			util.handler.sendMessage(msg);
		}
	}

	@Override
	public void onStartShare() {
	}

	@Override
	public void onFailed(int resultCode) {
	}

	@Override
	public void onGetFriends(ArrayList<User> arrayBuddy) {
	}
	
}
