/*
 * Click listener that opens the chat for a user's dating task. It reuses the record in App's task
 * list when one exists and otherwise creates and registers one. The current ChatMain is then
 * replaced by a new one that carries the record in "info".
 */
package com.elvavan.cnmeach.module.chat;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.DatingRecordManager;
import com.elvavan.cnmeach.module.personalinfo.User;

import net.dalrira.DateRecords;

class DatingTaskClickListener implements View.OnClickListener {
    final ChatMain chatMain;

    final User user;

    DatingTaskClickListener(ChatMain chatMain, User user) {
        super();
        this.chatMain = chatMain;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        // Dismisses twoMinDialog, if it exists, before leaving this screen.
        if (chatMain.twoMinDialog != null) {
            chatMain.twoMinDialog.dismiss();

        }
        DateRecords record = App.getDatingRecordFromTaskList(user.getJid());
        if (record == null) {
            // A newly created record is added to DatingRecordManager before the new screen opens.
            record = ChatMain.createRecordsFromUser(user);
            DatingRecordManager.getInstance().addRecord(record);
        }
        if (record != null) {
            Intent in = new Intent(chatMain, ChatMain.class);
            in.putExtra("info", record);
            chatMain.startMyActivity(in);
            // Finishing after the start leaves only the new chat screen in place of this one.
            chatMain.finish();
        }
    }

}
