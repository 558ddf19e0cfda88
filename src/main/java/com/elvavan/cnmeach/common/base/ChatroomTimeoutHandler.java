/*
 * On any message, tells the activity's chatroomListener about the timeout if one is set, then
 * shows a centered timeout toast; the toast appears even when no listener is registered.
 */
package com.elvavan.cnmeach.common.base;

import android.os.Handler;
import android.os.Message;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.ToastUtil;

class ChatroomTimeoutHandler extends Handler {
    final BaseActivity activity;

    ChatroomTimeoutHandler(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.chatroomListener != null) {
            activity.chatroomListener.onTimeout();
        }
        ToastUtil.getInstance().showCenterToast(activity.getString(R.string.home_enter_chatroom_timeout));
    }
}
