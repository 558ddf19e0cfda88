/*
 * Collects the answer to an organisation edit and hands it to the caller's EventCallback as an
 * EDIT_ORG ALXmppEvent. parseIQPackage stores the callback and clears the fields. The base parser
 * then feeds each tag to the process* methods, and processEndDocument triggers deliverResult.
 * Unlike the broadcasting parsers, this event goes out whether or not an error was read.
 */
package net.calnovan;

import com.elvavan.cnmeach.common.util.SafeParser;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.welvelix.parser.iq.BaseIqParser;
import net.welvelix.parser.iq.IqParseListener;

/**
 * Reads the result of editing the organisation: the error code as text in strData1 (null on
 * success) and the organisation type now set in intData.
 */
public class OrgEditParser extends BaseIqParser implements IqParseListener {
    /**
     * The raw code attribute, kept even when it is not a number, while errorCode holds its parsed
     * value.
     */
    private String errorText;
    private int orgType;

    // Built by the dispatcher with itself; the parser keeps no reference to it.
    public OrgEditParser(IqDispatcher dispatcher) {
    }

    @Override
    public void parseIQPackage(IqRequest request, String xml, EventCallback callback) throws Exception {
        this.callback = callback;
        errorCode = 0;
        errorText = null;
        // The caller also gets 0 when the reply has no <org_type> or its text is not a number.
        orgType = 0;
        startParsing(request, xml, this);
    }

    @Override
    public void processErrorStartTag(String name) {
        if ("error".equals(name)) {
            errorCode = SafeParser.parseIntOrDefault(getAttValue("code"), 0);
            errorText = getAttValue("code");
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
        if ("org_type".equals(name)) {
            orgType = SafeParser.parseIntOrDefault(nextText(), 0);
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
        ALXmppEvent event = new ALXmppEvent(ALXmppEventType.EDIT_ORG);
        event.setResponseCode(errorCode);
        event.setStrData1(errorText);
        event.setIntData(orgType);
        // With a null callback the event is dropped after the base class has run.
        if (callback != null) {
            callback.onEvent(event);
        }
    }
}
