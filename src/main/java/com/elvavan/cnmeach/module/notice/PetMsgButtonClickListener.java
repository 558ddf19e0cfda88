/*
 * Handles taps on a notice's button. The tapped view's tag must hold the Message it shows. If that
 * message lists buttons, the button's url goes to InnerGotoManager with the adapter's activity and
 * handler. Otherwise the message opens in MessageDetailActivity. Any exception, such as a missing
 * tag, is swallowed.
 */
package com.elvavan.cnmeach.module.notice;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.common.util.InnerGotoManager;

import net.dalrira.ButtonInfo;
import net.dalrira.Message;

class PetMsgButtonClickListener implements View.OnClickListener {
    final PetMsgAdapter adapter;

    PetMsgButtonClickListener(PetMsgAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        try {
            Message tag = (Message) v.getTag();
            if (tag.getButtonList() != null && tag.getButtonList().size() > 0) {
                // Only the first button is used; any further entries in the list are never read.
                ButtonInfo buttonInfo = (ButtonInfo) tag.getButtonList().get(0);
                InnerGotoManager.getInstance().gotoInner(adapter.mActivity, adapter.mHandler, buttonInfo.getUrl(), "app", false);
            } else {
                Intent intent = new Intent(adapter.mActivity, MessageDetailActivity.class);
                intent.putExtra("message", tag);
                adapter.mActivity.startMyActivity(intent);
            }
        } catch (Exception ignored) {
        }
    }
}
