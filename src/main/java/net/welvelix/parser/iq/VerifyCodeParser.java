/*
 * Reports the outcome of the phone verification requests with one parser. The request's content is
 * saved as the namespace, and the error tag supplies errorCode. At document end deliverResult
 * sends an ALXmppEvent whose type typeOf picks from that namespace. No data is attached, so a
 * listener tells the requests apart only by event type and reads success or failure from the
 * response code.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.common.util.SafeParser;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.EventCallback;
import net.calnovan.IqRequest;

/**
 * Reads the reply to the phone verification requests (send a sign-up or password code, check a
 * code, reset the password); the screens read only the response code, by the event type of the
 * namespace.
 */
public class VerifyCodeParser extends BaseIqParser implements IqParseListener {
    /**
     * Set in parseIQPackage before parsing starts, and read only in deliverResult after the
     * document ends.
     */
    private String namespace;

    @Override
    public void parseIQPackage(IqRequest request, String xml, EventCallback callback) throws Exception {
        this.callback = callback;
        errorCode = 0;
        namespace = request.getContent();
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
        ALXmppEvent event = new ALXmppEvent(typeOf(namespace));
        event.setResponseCode(errorCode);
        if (callback != null) {
            callback.onEvent(event);
        }
    }

    /**
     * Compares against fixed namespaces with the literal on the left, so a null namespace simply
     * matches nothing. For example, "jabber:iq:registercheck:phoneresetpasswd" gives
     * XMPP_PHONE_RESET_PWD_RESULT.
     */
    private static ALXmppEventType typeOf(String namespace) {
        if ("jabber:iq:registercheck:createpasswdverifycode".equals(namespace)) {
            return ALXmppEventType.XMPP_CREATE_PHONE_RESET_PWD_VERIFY_CODE;
        } else if ("jabber:iq:registercheck:phoneresetpasswd".equals(namespace)) {
            return ALXmppEventType.XMPP_PHONE_RESET_PWD_RESULT;
        } else if ("jabber:iq:registercheck:checkverifycode".equals(namespace)) {
            return ALXmppEventType.XMPP_CHECK_VERIFY_CODE;
        }
        // Any namespace not matched above, null included, is reported as the sign-up code request.
        return ALXmppEventType.XMPP_CREATE_PHONE_REGISTER_VERIFY_CODE;
    }
}
