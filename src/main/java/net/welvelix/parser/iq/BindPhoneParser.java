/*
 * Parses the reply to a phone-binding request and reports the error code and the text of the
 * <phone> element to the callback as one BIND_PHONE event. parseIQPackage clears the state and
 * starts the parse, the tag hooks fill errorCode and phone, and the end of the document sends the
 * event.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.common.util.SafeParser;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.EventCallback;
import net.calnovan.IqRequest;

/**
 * Reads the result of binding a phone number: the screens take the code from intData and the
 * bound number from strData1.
 */
public class BindPhoneParser extends BaseIqParser implements IqParseListener {
    private String phone;

    @Override
    public void parseIQPackage(IqRequest request, String xml, EventCallback callback) throws Exception {
        this.callback = callback;
        errorCode = 0;
        // Cleared for each parse so that a reply without <phone> reports null rather than the
        // number from an earlier reply.
        phone = null;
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
        if ("phone".equals(name)) {
            // Null when the text cannot be read; if several <phone> tags arrive, the last one
            // wins.
            phone = nextText();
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
        ALXmppEvent event = new ALXmppEvent(ALXmppEventType.BIND_PHONE);
        event.setResponseCode(errorCode);
        // Holds the same value as the response code: 0 unless an <error> tag carried a code.
        event.setIntData(errorCode);
        event.setStrData1(phone);
        if (callback != null) {
            callback.onEvent(event);
        }
    }
}
