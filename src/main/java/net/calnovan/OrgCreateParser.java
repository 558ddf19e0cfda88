/*
 * Turns an organisation-creation reply into one CREATE_ORG event. parseIQPackage keeps the
 * callback and clears the code and the four strings before startParsing runs the process* methods.
 * An <id> or <name> start tag in a result or set stores the text read by nextText, and an <error>
 * tag stores the code as a number, the code as raw text, and its description. processEndDocument
 * calls deliverResult, which puts the id and name in strData1 and strData2.
 */
package net.calnovan;

import com.elvavan.cnmeach.common.util.SafeParser;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.welvelix.parser.iq.BaseIqParser;
import net.welvelix.parser.iq.IqParseListener;

/**
 * Reads the organisation just created (id, name); on failure the error code as text in strData3
 * and its description in strData4.
 */
public class OrgCreateParser extends BaseIqParser implements IqParseListener {
    private String errorText;
    private String orgId;
    private String orgName;
    private String desc;

    // Built by the dispatcher with itself; the parser keeps no reference to it.
    public OrgCreateParser(IqDispatcher dispatcher) {
    }

    @Override
    public void parseIQPackage(IqRequest request, String xml, EventCallback callback) throws Exception {
        // Stored before parsing, since deliverResult runs from within startParsing.
        this.callback = callback;
        errorCode = 0;
        desc = null;
        errorText = null;
        orgId = null;
        orgName = null;
        // All four strings start null, so each one a reply leaves out reaches the event as null.
        startParsing(request, xml, this);
    }

    @Override
    public void processErrorStartTag(String name) {
        if ("error".equals(name)) {
            // A missing or non-numeric code gives 0, as on success.
            errorCode = SafeParser.parseIntOrDefault(getAttValue("code"), 0);
            desc = getAttValue("desc");
            // Kept as the raw text, so a code of "abc" gives errorCode 0 but strData3 "abc".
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
        if ("id".equals(name)) {
            orgId = nextText();
        } else if ("name".equals(name)) {
            orgName = nextText();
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
        ALXmppEvent event = new ALXmppEvent(ALXmppEventType.CREATE_ORG);
        event.setResponseCode(errorCode);
        event.setStrData1(orgId);
        event.setStrData2(orgName);
        // On success both strData3 and strData4 stay null.
        event.setStrData3(errorText);
        event.setStrData4(desc);
        // With a null callback the event is built and dropped.
        if (callback != null) {
            callback.onEvent(event);
        }
    }
}
