/*
 * Loads the favorite counts and one page of favorite users from App.dbUtil on a background thread
 * and stores them straight into the layout's fields. It then refreshes the list and header on the
 * main thread. The page comes from layout.myoffset and the sort order from isOrderByHot.
 */
package com.elvavan.cnmeach.module.chat.view;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.image.AsyncTask;
import com.elvavan.cnmeach.module.account.AccountManager;
import com.elvavan.cnmeach.module.chat.FriendCache;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

class FavoriteLoadTask extends AsyncTask<String, String, String> {

	final ChatFriendItemLayout layout;

	FavoriteLoadTask(ChatFriendItemLayout paramChatFriendItemLayout) {
		layout = paramChatFriendItemLayout;
	}

	@Override
	protected String doInBackground(String... paramVarArgs) {

		layout.totalCount = App.dbUtil.getFavotiteForMyCount();
		layout.unreadCount = App.dbUtil.getFavotiteHistoryCount();
		layout.collectionCount = App.dbUtil.getFavotiteToMyCount2();
		layout.weChatCount = App.dbUtil.getWeixinNum();
		layout.plazaCount = App.dbUtil.getMyFavoritesCount2();

		ArrayList<User> localArrayList = null;
		// The query result replaces allFriends rather than being appended to it.
		if (layout.isOrderByHot)
			localArrayList = App.dbUtil
					.getAllFavoriteForMyListByHot(layout.myoffset);
		else {
			localArrayList = App.dbUtil.getAllFavoriteForMyList(layout.myoffset);
		}
		layout.allFriends = localArrayList;
		return null;
	}

	@Override
	protected void onPostExecute(String paramString) {
		// With no favorites and AccountManager.isCheckUserFriends() false, the friend list is
		// requested from FriendCache.
		if (layout.allFriends.size() == 0) {
			boolean bool = AccountManager.isCheckUserFriends();
			if (!bool) {
				FriendCache.getInstance().requestFriends();
			}
		}
		
		layout.mActivity.dismissLoadingProgress();
		layout.refreshList();
		layout.updateHeaderText();
		// One-shot flag: it is cleared before scrolling, so only this load jumps to the top.
		if (layout.isGotoFirstRequest) {
			layout.isGotoFirstRequest = false;
			layout.listView.setSelection(0);
		}
	}

	@Override
	protected void onPreExecute() {
		layout.mActivity.dismissLoadingProgress();
	}
}
