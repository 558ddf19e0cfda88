/*
 * Turns a guard-info IQ reply into a GetGuardUserInfoEvent on EventBus. parseIQPackage clears the
 * code and the three text fields, then startParsing calls back into this object.
 * processResultStartTag reads the text of the jid, nagual and days tags. processEndDocument calls
 * deliverResult, which posts them. The callback argument is ignored.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.common.util.SafeParser;

import de.greenrobot.event.EventBus;

import net.calnovan.EventCallback;
import net.calnovan.IqRequest;
import net.dalrira.event.GetGuardUserInfoEvent;

/**
 * Reads a guard: the guarded user, the guard kind and the days it has run.
 */
public class NagualInfoParser extends BaseIqParser implements IqParseListener {
    private String jid;
    private String nagual;
    private String days;

    @Override
    public void parseIQPackage(IqRequest request, String xml, EventCallback callback) throws Exception {
        errorCode = 0;
        // Cleared so that a tag missing from this reply posts null instead of the last reply's
        // value.
        jid = null;
        nagual = null;
        days = null;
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
        // Each value is kept as the element's text string; if a tag repeats, the last one wins.
        if ("jid".equals(name)) {
            jid = nextText();
        } else if ("nagual".equals(name)) {
            nagual = nextText();
        } else if ("days".equals(name)) {
            days = nextText();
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
        GetGuardUserInfoEvent event = new GetGuardUserInfoEvent();
        event.code = errorCode;
        event.jid = jid;
        event.nagual = nagual;
        event.days = days;
        EventBus.getDefault().post(event);
    }
}
