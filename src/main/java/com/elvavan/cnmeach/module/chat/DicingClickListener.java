/*
 * Asks the chat activity to start a dice game with the current partner by posting two handler
 * messages, once network, login and a partner jid are present.
 */
package com.elvavan.cnmeach.module.chat;

import android.os.Message;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.common.util.UmengUtils;

class DicingClickListener implements View.OnClickListener {
    final ChatAddMenuController owner;

    DicingClickListener(ChatAddMenuController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // No network or no login drops the tap silently, unlike the missing-partner case below,
        // which shows a toast.
        if (!App.isNetAviable() || !App.isLogined()) {
            return;
        }

        if (null != owner.chatMain.user && !TextDateUtils.isBlank(owner.chatMain.user.getJid())) {
            UmengUtils.logEvent(owner.chatMain, "USE_GAME_DICING", null, null);
            Message msg = owner.chatMain.mHandler.obtainMessage();
            msg.what = 43;
            owner.chatMain.mHandler.sendMessage(msg);
            // Message 43 is sent before 702 on the same handler; obj "1" is what tells this
            // request apart from the finger-guessing listener's "2".
            Message msg_game = owner.chatMain.mHandler.obtainMessage();
            msg_game.what = 702;
            msg_game.obj = "1";
            owner.chatMain.mHandler.sendMessage(msg_game);
        } else {
            ToastUtil.getInstance().showCenterToast(owner.activity.getString(R.string.string_dating_date_prop_no_user));
        }
    }
}
