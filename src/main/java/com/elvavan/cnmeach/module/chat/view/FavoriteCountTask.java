/*
 * Background task that reloads four favorite counts from App.dbUtil into the layout's fields.
 * Afterwards, on the main thread, it hides the loading progress and redraws the header from those
 * counts.
 */
package com.elvavan.cnmeach.module.chat.view;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.image.AsyncTask;

class FavoriteCountTask extends AsyncTask<String, String, String> {

	final ChatFriendItemLayout layout;

	FavoriteCountTask(ChatFriendItemLayout paramChatFriendItemLayout) {
		layout = paramChatFriendItemLayout;
	}

	@Override
	protected String doInBackground(String... paramVarArgs) {
		// An IllegalStateException from any read ends the reads early; counts already stored stay,
		// and the rest keep their old values.
		try {
			layout.totalCount = App.dbUtil.getFavotiteForMyCount();
			layout.unreadCount = App.dbUtil.getFavotiteHistoryCount();
			layout.collectionCount = App.dbUtil.getFavotiteToMyCount2();
			layout.plazaCount = App.dbUtil.getMyFavoritesCount2();
			return null;
		} catch (IllegalStateException localIllegalStateException) {
		}
		return null;
	}

	@Override
	protected void onPostExecute(String paramString) {
		layout.mActivity.dismissLoadingProgress();
		layout.updateHeaderText();
	}

	@Override
	protected void onPreExecute() {
		layout.mActivity.dismissLoadingProgress();
	}

}
