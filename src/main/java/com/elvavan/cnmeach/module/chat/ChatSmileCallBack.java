/*
 * Smiley picker callback that, when the inherited pagetype is 2, inserts the chosen smiley in
 * ChatMain and logs a SELECT_SMILY Umeng event.
 */
package com.elvavan.cnmeach.module.chat;

import com.elvavan.cnmeach.common.util.SmileCallBack;
import com.elvavan.cnmeach.common.util.UmengUtils;

class ChatSmileCallBack extends SmileCallBack {
    final ChatMain chatMain;

    ChatSmileCallBack(ChatMain chatMain) {
        super();
        this.chatMain = chatMain;
    }

    @Override
    public void getSmileID(int smileID) {
        // Any other pagetype is ignored; the event value is the id as text, so 7 is logged as "7".
        switch (pagetype) {
            case 2:
                chatMain.insertSmiley(smileID);
                UmengUtils.onEvent(chatMain, "SELECT_SMILY", new String[]{"表情ID"},
                        new String[]{smileID + ""});
                break;
            default:
                break;
        }
    }
}
