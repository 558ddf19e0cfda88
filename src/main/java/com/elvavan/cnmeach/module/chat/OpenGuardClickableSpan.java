/*
 * Clickable text span on the chat screen that counts its taps and opens OpenGuardActivity for the
 * record's jid, with ChatMain as the context.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.module.protect.OpenGuardActivity;

import net.dalrira.DateRecords;

class OpenGuardClickableSpan extends ClickableSpan {
    final DateRecords records;
    final ChatMain chatMain;

    OpenGuardClickableSpan(ChatMain chatmain, DateRecords daterecords) {
        chatMain = chatmain;
        records = daterecords;
    }

    public void onClick(View view) {
        // This counter key is separate from the list tap counter; a missing key starts at 0, so
        // the first tap stores 1.
        App.settings.edit().putInt("yiy_open_chattop", App.settings.getInt("yiy_open_chattop", 0) + 1).commit();
        Intent intent = new Intent(chatMain, OpenGuardActivity.class);
        intent.putExtra("jid", records.getJid());
        chatMain.startActivity(intent);
    }
}
