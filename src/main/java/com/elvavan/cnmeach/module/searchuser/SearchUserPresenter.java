/*
 * Picks the search type from the typed key and starts SearchResultActivity through the owning
 * activity.
 */
package com.elvavan.cnmeach.module.searchuser;

import android.content.Intent;
import android.text.TextUtils;

import com.elvavan.cnmeach.common.util.ToastUtil;

/**
 * Turns the text of the search box into a search: digits look a user up by id, anything else by
 * nickname. The results open on SearchResultActivity.
 */
class SearchUserPresenter {
    final SearchUserActivity activity;

    SearchUserPresenter(SearchUserActivity activity) {
        this.activity = activity;
    }

    void search(String key) {
        // isEmpty covers both null and "", so blank input only shows a toast and starts nothing.
        if (TextUtils.isEmpty(key)) {
            ToastUtil.getInstance().showCenterToast("请输入对方的ID或昵称");
            return;
        }
        // isDigitsOnly checks every character, so "10086" searches by id while "a10086" or "10 86"
        // searches by nickname.
        int type = TextUtils.isDigitsOnly(key) ? SearchResultActivity.TYPE_ID : SearchResultActivity.TYPE_NICK;
        Intent intent = new Intent(activity, SearchResultActivity.class);
        intent.putExtra("searchType", type);
        intent.putExtra("key", key);
        activity.startMyActivity(intent);
    }
}
