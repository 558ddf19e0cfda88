/*
 * Reuses KgePersonalDetailsParser's reading and changes only the reported event type, set in the
 * constructor before any parse runs.
 */
package net.welvelix.parser.iq;

import net.calnovan.ALXmppEventType;

/**
 * Reads the reply to jabber:iq:plaza:songs:history, the singer's past songs, in the same shape as
 * jabber:iq:plaza:songs:list, and reports them as an ALXmppEvent XMPP_KGE_HISTORY_INFO.
 */
public class SongsHistoryParser extends KgePersonalDetailsParser {
    public SongsHistoryParser() {
        type = ALXmppEventType.XMPP_KGE_HISTORY_INFO;
    }
}
