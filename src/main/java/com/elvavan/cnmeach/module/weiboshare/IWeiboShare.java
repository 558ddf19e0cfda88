/*
 * Callback contract for Weibo sharing: the start of a share, success or failure per shareTo
 * target, and delivery of a friend list.
 */
package com.elvavan.cnmeach.module.weiboshare;

import java.util.ArrayList;

import com.elvavan.cnmeach.module.personalinfo.User;

/**
 * 微博分享的回调
 */
public interface IWeiboShare {

	interface WeiboShareListener {
		void onStartShare();

		/** shareTo: 分享到的目标 */
		void onSuccess(int shareTo);

		void onFailed(int shareTo);

		void onGetFriends(ArrayList<User> friends);
	}
}
