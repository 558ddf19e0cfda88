/*
 * Table indexed by ALXmppEventType ordinal that maps XMPP_REORDER_CHAT_HISTORY to switch case 1
 * and every other entry to 0.
 */
package com.elvavan.cnmeach.module.chat;

import net.calnovan.ALXmppEventType;

class XmppEventSwitchMap {
    static final int[] $SwitchMap$net$util$ALXmppEventType = new int[ALXmppEventType.values().length];

    static {
        try {
            $SwitchMap$net$util$ALXmppEventType[ALXmppEventType.XMPP_REORDER_CHAT_HISTORY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
    }
}
