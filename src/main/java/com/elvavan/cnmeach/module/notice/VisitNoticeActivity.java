/*
 * Supplies OfflineMsgActivity with the three constants it needs to list visit notices: the record
 * kind key, the screen title and the record JID taken from DateRecords.
 */
package com.elvavan.cnmeach.module.notice;

import net.dalrira.DateRecords;

/**
 * Notices of who visited my page (DateRecords type 6).
 */
public class VisitNoticeActivity extends OfflineMsgActivity {

    @Override
    protected String kind() {
        return "visitmsg";
    }

    @Override
    protected String title() {
        return "访客通知";
    }

    @Override
    protected String recordJid() {
        return DateRecords.VISIT_CHAT_HISTORY_JID;
    }
}
