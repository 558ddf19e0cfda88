/*
 * parseIQPackage stores the callback, clears errorCode, code and secret, and parses with itself as
 * listener. A pushed set is read exactly like a result: <code> and <secret> take their element
 * text. When the document ends, deliverResult hands one REQUEST_INVITE_CODE event to the stored
 * callback, not to EventBus.
 */
package net.calnovan;

import com.elvavan.cnmeach.common.util.SafeParser;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.welvelix.parser.iq.BaseIqParser;
import net.welvelix.parser.iq.IqParseListener;

/**
 * Reads the invitation code and its secret that an invitation message carries.
 */
public class TalreraInviteParser extends BaseIqParser implements IqParseListener {
    private String code;
    private String secret;

    // Built by the dispatcher with itself; the parser keeps no reference to it.
    public TalreraInviteParser(IqDispatcher dispatcher) {
    }

    @Override
    public void parseIQPackage(IqRequest request, String xml, EventCallback callback) throws Exception {
        this.callback = callback;
        errorCode = 0;
        // Cleared so that a reply without these tags delivers null rather than an earlier
        // invitation's values.
        code = null;
        secret = null;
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
        if ("code".equals(name)) {
            // If a tag appears twice, the later text wins.
            code = nextText();
        } else if ("secret".equals(name)) {
            secret = nextText();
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
        ALXmppEvent event = new ALXmppEvent(ALXmppEventType.REQUEST_INVITE_CODE);
        event.setResponseCode(errorCode);
        // code travels as strData1 and secret as strData2. errorCode is the response code, and it
        // is 0 when no <error> tag came.
        event.setStrData1(code);
        event.setStrData2(secret);
        if (callback != null) {
            callback.onEvent(event);
        }
    }
}
