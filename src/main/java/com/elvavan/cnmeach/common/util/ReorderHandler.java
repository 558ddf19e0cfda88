/*
 * Turns any message, whatever its code, into a reorder-chat-history event posted on the default
 * EventBus from the thread of the Looper the handler is bound to.
 */
package com.elvavan.cnmeach.common.util;

import android.os.Handler;
import android.os.Message;

import de.greenrobot.event.EventBus;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;

class ReorderHandler extends Handler {
    final DatingRecordManager manager;
    
    ReorderHandler(final DatingRecordManager manager) {
        this.manager = manager;
    }
    
    @Override
    public void handleMessage(final Message message) {
        EventBus.getDefault().post(new ALXmppEvent(ALXmppEventType.XMPP_REORDER_CHAT_HISTORY));
    }
}
