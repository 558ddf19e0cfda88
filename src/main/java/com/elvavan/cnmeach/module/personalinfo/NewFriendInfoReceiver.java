/*
 * Routes broadcast results for another user's profile page back to the NewFriendInfo that owns it:
 * profile data, favourite add or delete results, and blacklist add or delete results. Each branch
 * reads the intent extras, may show a centred toast, and then either hands the user to
 * owner.onUserInfo or reloads through owner.reSetUser.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.ToastUtil;

/**
 * 他人主页的广播：资料、关注、黑名单的结果
 */
class NewFriendInfoReceiver extends BroadcastReceiver {

    /**
     * mUser, org and isGroup are read from here each time a broadcast arrives, so the values
     * current at delivery are the ones used.
     */
    final NewFriendInfo owner;

    NewFriendInfoReceiver(NewFriendInfo owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Events.NOTIFY_UI_GET_USER_INFOMATION.equals(action)) {
            User user = (User) intent.getSerializableExtra("user");
            // 只收正在看的这个人的资料
            if (user == null || user.getJid() == null || user.getJid().equals(owner.mUser.getJid())) {
                owner.onUserInfo(user);
            }
        } else if (Events.NOTIFY_UI_GET_ADD_FAVORITE_RESULT.equals(action)
                || Events.NOTIFY_UI_GET_DELETE_FAVORITE_RESULT.equals(action)) {
            boolean add = Events.NOTIFY_UI_GET_ADD_FAVORITE_RESULT.equals(action);
            // A missing "code" extra defaults to 1, which takes the failure path.
            int code = intent.getIntExtra("code", 1);
            if (code == 0) {
                ToastUtil.getInstance().showCenterToast(owner.getString(
                        add ? R.string.add_favourite_success : R.string.cancle_favourite_success));
                owner.reSetUser(owner.mUser, owner.org, owner.isGroup);
            } else if (code < 500 || code > 502) {
                ToastUtil.getInstance().showCenterToast(owner.getString(
                        add ? R.string.add_favourite_fail : R.string.cancle_favourite_fail));
            }
        } else if (Events.NOTIFY_UI_THE_USER_ADD_BLACK_LIST_RESULT.equals(action)
                || Events.NOTIFY_UI_THE_USER_DEL_BLACK_LIST_RESULT.equals(action)) {
            String jid = intent.getStringExtra("jid");
            // A missing or empty jid counts as no result. The toast text depends only on the
            // action.
            if (jid != null && jid.length() > 0) {
                ToastUtil.getInstance().showCenterToast(owner.getString(
                        Events.NOTIFY_UI_THE_USER_ADD_BLACK_LIST_RESULT.equals(action)
                                ? R.string.string_add_black_list_tost_text : R.string.string_del_black_list_success_text));
                owner.reSetUser(owner.mUser, owner.org, owner.isGroup);
            }
        }
    }
}
