/*
 * Collects the glory text and continuation count of one reply into a FillDating. It then delivers
 * that object, with the error code, as an ORGANIZATION_FILL_DATING event to the callback given to
 * parseIQPackage. The callback is kept in a field so deliverResult, run when the document ends,
 * can reach it. A null callback means the event is built but never sent.
 */
package net.calnovan;

import com.elvavan.cnmeach.common.util.SafeParser;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.dalrira.FillDating;
import net.welvelix.parser.iq.BaseIqParser;
import net.welvelix.parser.iq.IqParseListener;

/**
 * Reads the result of making up a missed organisation sign-in: glory gained and days in a row.
 */
public class DatingPartnerParser extends BaseIqParser implements IqParseListener {
    private FillDating fillDating;

    // Built by the dispatcher with itself; the parser keeps no reference to it.
    public DatingPartnerParser(IqDispatcher dispatcher) {
    }

    @Override
    public void parseIQPackage(IqRequest request, String xml, EventCallback callback) throws Exception {
        this.callback = callback;
        errorCode = 0;
        // A new FillDating per reply, so data already handed out in an earlier event is not
        // overwritten by this parse.
        fillDating = new FillDating();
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
        if ("glory".equals(name)) {
            fillDating.setGlory(nextText());
        } else if ("continuation".equals(name)) {
            // Continuation is read as a number, and text that can't be read becomes 0. Glory is
            // kept as raw text.
            fillDating.setContinuation(SafeParser.parseIntOrDefault(nextText(), 0));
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
        ALXmppEvent event = new ALXmppEvent(ALXmppEventType.ORGANIZATION_FILL_DATING);
        event.setResponseCode(errorCode);
        event.setData(fillDating);
        // Without a callback the result is dropped silently.
        if (callback != null) {
            callback.onEvent(event);
        }
    }
}
