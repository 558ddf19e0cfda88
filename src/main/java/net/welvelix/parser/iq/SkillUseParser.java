/*
 * Produces a USE_SKILL ALXmppEvent for the stored callback. parseIQPackage clears the code, tip
 * and desc, then startParsing feeds tags to this listener. A result or set <tip> supplies the tip
 * text, while an <error> tag supplies the code and its desc attribute. processEndDocument then
 * calls deliverResult.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.common.util.SafeParser;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.EventCallback;
import net.calnovan.IqRequest;

/**
 * Reads the result of using a skill: the tip shown on success, or the error code and its description.
 */
public class SkillUseParser extends BaseIqParser implements IqParseListener {
    private String tip;
    private String desc;

    @Override
    public void parseIQPackage(IqRequest request, String xml, EventCallback callback) throws Exception {
        this.callback = callback;
        errorCode = 0;
        // Both strings are cleared per parse, so a field the reply lacks reaches the event as null
        // rather than as a value left from an earlier reply.
        desc = null;
        tip = null;
        startParsing(request, xml, this);
    }

    @Override
    public void processErrorStartTag(String name) {
        if ("error".equals(name)) {
            errorCode = SafeParser.parseIntOrDefault(getAttValue("code"), 0);
            desc = getAttValue("desc");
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
        if ("tip".equals(name)) {
            // The tip is the element's text content, read with nextText, not an attribute.
            tip = nextText();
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
        ALXmppEvent event = new ALXmppEvent(ALXmppEventType.USE_SKILL);
        event.setResponseCode(errorCode);
        // The tip travels in the third string slot and the error text in the fifth; receivers must
        // read those same slots.
        event.setStrData3(tip);
        event.setStrData5(desc);
        if (callback != null) {
            callback.onEvent(event);
        }
    }
}
