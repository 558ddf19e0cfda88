/*
 * Menu callback in which position 0 opens ReportUserActivity for the current chat user, passing
 * that user's jid; every other position is ignored.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.Intent;

import com.elvavan.cnmeach.common.dialog.callback.OnItemClickListener;
import com.elvavan.cnmeach.module.report.ReportUserActivity;

/** Dialog点击监听 */
class ChatReportDialogListener implements OnItemClickListener {
    final ChatMain chatMain;

    ChatReportDialogListener(ChatMain chatMain) {
        super();
        this.chatMain = chatMain;
    }

    @Override
    public void onItemClick(int position) {
        switch (position) {
            case 0:
                Intent intent = new Intent(chatMain, ReportUserActivity.class);
                // chatMain.user is read at click time, so the report names whoever is current when
                // the item is tapped.
                intent.putExtra("jid", chatMain.user.getJid());
                chatMain.startMyActivity(intent);
                break;
        }
    }

}
