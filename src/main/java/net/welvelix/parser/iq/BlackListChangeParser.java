/*
 * Turns a blacklist push or reply into one XMPP_IN_BLACKLIST_NOTICE event that carries the jid and
 * an on-or-off flag, both read from the <blacklist> tag's attributes. Start tags of set and result
 * packets both reach processResultStartTag. All state is reset at each parseIQPackage call. At the
 * end of the document deliverResult sends the event to the callback.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.common.util.SafeParser;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.EventCallback;
import net.calnovan.IqRequest;

/**
 * Reads a blacklist change: whose list (jid) and whether the user is now on it.
 */
public class BlackListChangeParser extends BaseIqParser implements IqParseListener {
    private String jid;
    private boolean inBlacklist;

    @Override
    public void parseIQPackage(IqRequest request, String xml, EventCallback callback) throws Exception {
        this.callback = callback;
        errorCode = 0;
        jid = null;
        // When no <blacklist> tag arrives, the event reports a null jid and not on the list.
        inBlacklist = false;
        startParsing(request, xml, this);
    }

    @Override
    public void processErrorStartTag(String name) {
        if ("error".equals(name)) {
            errorCode = SafeParser.parseIntOrDefault(getAttValue("code"), 0);
        }
    }

    /** A server push arrives as a set and carries the same tags as a result. */
    @Override
    public void processSetStartTag(String name) {
        processResultStartTag(name);
    }

    @Override
    public void processGetStartTag(String name) {
    }

    @Override
    public void processResultStartTag(String name) {
        if ("blacklist".equals(name)) {
            // Pushed when someone puts the user on, or takes the user off, a blacklist.
            jid = getAttValue("jid");
            // Only the exact strings "1" and "true" count as on the list; "0", "false", "TRUE", an
            // empty value or a missing attribute all give false. With several <blacklist> tags,
            // the last one wins.
            inBlacklist = "1".equals(getAttValue("in")) || "true".equals(getAttValue("in"));
        }
    }

    @Override
    public void processEndTag(String name) {
    }

    @Override
    public void processStartDocument() {
    }

    @Override
    public void processEndDocument() {
        deliverResult();
    }

    @Override
    protected void deliverResult() {
        super.deliverResult();
        ALXmppEvent event = new ALXmppEvent(ALXmppEventType.XMPP_IN_BLACKLIST_NOTICE);
        event.setResponseCode(errorCode);
        event.setStrData1(jid);
        event.setBoolean(inBlacklist);
        if (callback != null) {
            callback.onEvent(event);
        }
    }
}
