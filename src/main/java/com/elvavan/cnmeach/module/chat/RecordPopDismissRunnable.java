/*
 * Runnable that dismisses ChatMain's record popup; the record touch listener posts it 500 ms after
 * a release or cancel.
 */
package com.elvavan.cnmeach.module.chat;

class RecordPopDismissRunnable extends Object
    implements Runnable {
    final ChatMainRecordTouchListener listener;

    RecordPopDismissRunnable(ChatMainRecordTouchListener chatmainrecordtouchlistener) {
        listener = chatmainrecordtouchlistener;
    }

    public void run() {
        listener.chatMain.recordPopup.dismiss();
    }
}
