/*
 * Requests a finger-guessing game with the current chat partner through chatMain's handler, but
 * only when the network is up, the user is logged in and the partner has a non-blank jid.
 */
package com.elvavan.cnmeach.module.chat;

import android.os.Message;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.common.util.UmengUtils;

class FingerGuessingClickListener implements View.OnClickListener {
    final ChatAddMenuController owner;

    FingerGuessingClickListener(ChatAddMenuController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (!App.isNetAviable() || !App.isLogined()) {
            return;
        }

        if (null != owner.chatMain.user && !TextDateUtils.isBlank(owner.chatMain.user.getJid())) {
            UmengUtils.logEvent(owner.chatMain, "USE_GAME_FINGERGUESSING", null, null);
            Message msg = owner.chatMain.mHandler.obtainMessage();
            msg.what = 43;
            owner.chatMain.mHandler.sendMessage(msg);
            // A second message, 702 with obj "2", follows message 43; the dice listener sends the
            // same pair with "1".
            Message msg_game = owner.chatMain.mHandler.obtainMessage();
            msg_game.what = 702;
            msg_game.obj = "2";
            owner.chatMain.mHandler.sendMessage(msg_game);
        } else {
           // A missing user or blank jid shows a centred toast instead.
           ToastUtil.getInstance().showCenterToast(owner.activity.getString(R.string.string_dating_date_prop_no_user));
        }
    }
}
