/*
 * Supplies the message kind, title and record jid that OfflineMsgActivity needs to show the
 * evaluation inbox.
 */
package com.elvavan.cnmeach.module.chat;

import com.elvavan.cnmeach.module.notice.OfflineMsgActivity;

import net.dalrira.DateRecords;

/**
 * The evaluations others left me (DateRecords type 4), shown like the system inbox.
 */
public class EvaluateActivity extends OfflineMsgActivity {

    @Override
    protected String kind() {
        // Passed to OfflineMsgActivity as the message kind, alongside the title and jid below.
        return "praisemsg";
    }

    @Override
    protected String title() {
        return "评价消息";
    }

    @Override
    protected String recordJid() {
        return DateRecords.PRAISE_CHAT_HISTORY_JID;
    }
}
