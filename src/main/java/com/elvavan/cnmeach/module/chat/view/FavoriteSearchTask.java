/*
 * Searches favorites on a background thread for the keyword given at construction. It stores the
 * matches in layout.searchResults and hands them to the adapter on the main thread.
 */
package com.elvavan.cnmeach.module.chat.view;

import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.image.AsyncTask;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

class FavoriteSearchTask extends AsyncTask<String, String, String> {

	final ChatFriendItemLayout layout;

	FavoriteSearchTask(ChatFriendItemLayout paramChatFriendItemLayout,
			String paramString) {
		layout = paramChatFriendItemLayout;
		keyword = paramString;
	}

	final String keyword;

	@Override
	protected String doInBackground(String... paramVarArgs) {
		ArrayList<User> localArrayList = App.dbUtil
				.SearchFavoriteForMyList(keyword);
		layout.searchResults = localArrayList;
		return null;
	}

	@Override
	protected void onPostExecute(String paramString) {
		layout.mActivity.dismissLoadingProgress();
		// Visibility is only switched when there are matches. With none, the list and the empty
		// view keep their current state, while the adapter still receives the empty list.
		if (layout.searchResults.size() > 0) {
			layout.listView.setVisibility(View.VISIBLE);
			layout.noRecordLayout.setVisibility(View.GONE);
		}
		layout.friendAdapter.setData(layout.searchResults);
	}

	@Override
	protected void onPreExecute() {
		layout.mActivity.showLoadingProgress();
		layout.moreLayout.setVisibility(View.GONE);
	}

}
