/*
 * Reads the exist element of a phone check reply, and delivers the inverted flag with the error
 * code to the EventCallback as an XMPP_CHECK_PHONE_EXIST event. parseIQPackage stores the callback
 * and resets state. The start-tag callback reads the element's text, and processEndDocument
 * delivers once.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.common.util.SafeParser;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.EventCallback;
import net.calnovan.IqRequest;

/**
 * Reads whether a phone number is already registered (exist: 1 or true).
 */
public class PhoneCheckParser extends BaseIqParser implements IqParseListener {
    private boolean exist;

    @Override
    public void parseIQPackage(IqRequest request, String xml, EventCallback callback) throws Exception {
        this.callback = callback;
        errorCode = 0;
        // Reset to false, so a reply without an exist element, error replies included, delivers
        // true. Only the response code tells such cases apart.
        exist = false;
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
        if ("exist".equals(name)) {
            String value = nextText();
            // Example: text 1 or true gives exist true. 0, TRUE, empty text or anything else gives
            // false.
            exist = "1".equals(value) || "true".equals(value);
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
        ALXmppEvent event = new ALXmppEvent(ALXmppEventType.XMPP_CHECK_PHONE_EXIST);
        event.setResponseCode(errorCode);
        // PageLogin, the one reader, takes true as: the number is free to register
        event.setBoolean(!exist);
        if (callback != null) {
            callback.onEvent(event);
        }
    }
}
