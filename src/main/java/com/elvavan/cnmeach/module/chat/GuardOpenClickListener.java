/*
 * Click handler in the chat list that counts its taps in app settings and opens OpenGuardActivity
 * for the clicked record's jid, using the adapter's context.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.module.protect.OpenGuardActivity;

import net.dalrira.DateRecords;

class GuardOpenClickListener
    implements android.view.View.OnClickListener {
    final ChatListAdapter adapter;
    final DateRecords records;

    GuardOpenClickListener(ChatListAdapter chatlistadapter, DateRecords daterecords) {
        adapter = chatlistadapter;
        records = daterecords;
    }

    public void onClick(View view) {
        SharedPreferences.Editor editor = App.settings.edit();
        // Read-increment-commit: a missing key starts at 0, so the first tap stores 1; commit
        // writes synchronously.
        editor.putInt("yiy_open_list", App.settings.getInt("yiy_open_list", 0) + 1).commit();
        Intent intent = new Intent(adapter.context, OpenGuardActivity.class);
        // OpenGuardActivity receives the record's jid under the "jid" extra.
        intent.putExtra("jid", records.getJid());
        adapter.context.startActivity(intent);
    }
}
