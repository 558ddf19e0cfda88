/*
 * Reports only the outcome of a card edit. errorCode is taken from an error tag and sent as an
 * UPLOAD_AVATAR ALXmppEvent with no data attached. Result and set tags carry nothing this class
 * reads, so a reply without an error tag yields response code 0.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.common.util.SafeParser;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.EventCallback;
import net.calnovan.IqRequest;

/**
 * Reads the result of editing the card (NS_UPLOAD_AVATAR: the avatar is set this way); the screens
 * read only the response code.
 */
public class VcardEditParser extends BaseIqParser implements IqParseListener {

    @Override
    public void parseIQPackage(IqRequest request, String xml, EventCallback callback) throws Exception {
        this.callback = callback;
        // Reset so that a reused parser reports 0 unless this reply has its own error tag.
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
        ALXmppEvent event = new ALXmppEvent(ALXmppEventType.UPLOAD_AVATAR);
        event.setResponseCode(errorCode);
        // With a null callback the parse still runs, but no listener is told.
        if (callback != null) {
            callback.onEvent(event);
        }
    }
}
