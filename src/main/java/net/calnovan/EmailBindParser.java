/*
 * Reports only the error code of a reply. startParsing's callbacks record the code of an error
 * tag, and the end of the document sends a BIND_EMAIL event to the callback given to
 * parseIQPackage. Result and set tags carry nothing it reads.
 */
package net.calnovan;

import com.elvavan.cnmeach.common.util.SafeParser;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.welvelix.parser.iq.BaseIqParser;
import net.welvelix.parser.iq.IqParseListener;

/**
 * Reads the result of binding an e-mail address; the screens take the code from intData.
 */
public class EmailBindParser extends BaseIqParser implements IqParseListener {

    // Built by the dispatcher with itself; the parser keeps no reference to it.
    public EmailBindParser(IqDispatcher dispatcher) {
    }

    @Override
    public void parseIQPackage(IqRequest request, String xml, EventCallback callback) throws Exception {
        this.callback = callback;
        // Reset per reply; with no error tag the event carries 0.
        errorCode = 0;
        startParsing(request, xml, this);
    }

    @Override
    public void processErrorStartTag(String name) {
        if ("error".equals(name)) {
            // A code that can't be read as a number gives the 0 default, the same as success.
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
        ALXmppEvent event = new ALXmppEvent(ALXmppEventType.BIND_EMAIL);
        event.setResponseCode(errorCode);
        // The same code goes into intData as well as the response code. A reader of either sees 0
        // for success or the server's number for a failure.
        event.setIntData(errorCode);
        if (callback != null) {
            callback.onEvent(event);
        }
    }
}
