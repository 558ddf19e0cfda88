/*
 * Turns the reply to ending a guard into a CancelGuardEvent on EventBus. parseIQPackage resets
 * errorCode and runs startParsing with this object as the listener. Only the <error> tag is read.
 * processEndDocument calls deliverResult, which posts the event. The callback argument is not
 * kept.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.common.util.SafeParser;

import de.greenrobot.event.EventBus;

import net.calnovan.EventCallback;
import net.calnovan.IqRequest;
import net.dalrira.event.CancelGuardEvent;

/**
 * Reads the result of ending a guard.
 */
public class NagualDissolveParser extends BaseIqParser implements IqParseListener {

    @Override
    public void parseIQPackage(IqRequest request, String xml, EventCallback callback) throws Exception {
        // Reset so that a reply with no <error> tag posts 0, not the code from a previous parse.
        errorCode = 0;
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

    /**
     * The result body is not read; success is reported as an event whose code is 0.
     */
    @Override
    public void processResultStartTag(String name) {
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
        CancelGuardEvent event = new CancelGuardEvent();
        event.code = errorCode;
        EventBus.getDefault().post(event);
    }
}
