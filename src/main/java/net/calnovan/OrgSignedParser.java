/*
 * Gathers a sign-in reply from separate child elements and packs the values into the numbered
 * slots of one ORG_SIGN event. parseIQPackage resets every field, so an element the reply leaves
 * out reads as null, 0 or false rather than as the previous reply's value. The tag methods fill
 * the fields as startParsing meets each element, and processEndDocument hands over to
 * deliverResult. The receiver reads the values by slot, so moving a field to another setter
 * changes what it sees.
 */
package net.calnovan;

import com.elvavan.cnmeach.common.util.SafeParser;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.welvelix.parser.iq.BaseIqParser;
import net.welvelix.parser.iq.IqParseListener;

/**
 * Reads the result of signing in to the organisation: glory gained, days in a row, days left to
 * make up, and the exp, glamour and beans awarded; the error code goes out as text in strData2.
 */
public class OrgSignedParser extends BaseIqParser implements IqParseListener {
    private String errorText;
    private String glory;
    private int continuation;
    private int fillDays;
    private boolean alert;
    private String exp;
    private String meili;
    private String jindou;

    // Built by the dispatcher with itself; the parser keeps no reference to it.
    public OrgSignedParser(IqDispatcher dispatcher) {
    }

    @Override
    public void parseIQPackage(IqRequest request, String xml, EventCallback callback) throws Exception {
        this.callback = callback;
        errorCode = 0;
        errorText = null;
        glory = null;
        continuation = 0;
        fillDays = 0;
        alert = false;
        exp = null;
        meili = null;
        jindou = null;
        startParsing(request, xml, this);
    }

    @Override
    public void processErrorStartTag(String name) {
        if ("error".equals(name)) {
            errorCode = SafeParser.parseIntOrDefault(getAttValue("code"), 0);
            // The raw attribute text is kept beside the parsed int, so a non-numeric code still
            // reaches the receiver even though errorCode falls back to 0.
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
        if ("glory".equals(name)) {
            glory = nextText();
        } else if ("continuation".equals(name)) {
            continuation = SafeParser.parseIntOrDefault(nextText(), 0);
        } else if ("filldays".equals(name)) {
            // Days left to make up, and whether the user should be told of them.
            alert = "1".equals(getAttValue("alert"));
            fillDays = SafeParser.parseIntOrDefault(nextText(), 0);
        } else if ("award".equals(name)) {
            // The award amounts stay as strings and remain null when no <award> element came.
            exp = getAttValue("exp");
            meili = getAttValue("meili");
            jindou = getAttValue("jindou");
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
        ALXmppEvent event = new ALXmppEvent(ALXmppEventType.ORG_SIGN);
        event.setResponseCode(errorCode);
        event.setStrData1(glory);
        event.setIntData(continuation);
        event.setStrData2(errorText);
        event.setIntData1(fillDays);
        event.setBoolean(alert);
        event.setStrData3(exp);
        event.setStrData4(meili);
        event.setStrData5(jindou);
        if (callback != null) {
            callback.onEvent(event);
        }
    }
}
