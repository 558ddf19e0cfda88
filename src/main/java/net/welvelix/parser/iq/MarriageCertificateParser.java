/*
 * Builds one MarriageCertificate from the owner, husband and wife tags of a reply. It sends the
 * certificate, with the error code, to the caller's EventCallback as a GET_MARRIAGE_CERTIFICATE
 * event. parseIQPackage resets the certificate and the code, the start-tag handler fills one User
 * per tag, and processEndDocument calls deliverResult. A tag that never arrives leaves its slot as
 * the new certificate had it.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.common.util.SafeParser;
import com.elvavan.cnmeach.module.personalinfo.User;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.EventCallback;
import net.calnovan.IqRequest;
import net.dalrira.MarriageCertificate;

/**
 * Reads a marriage certificate: the card's owner, the husband and the wife (<owner/>, <husband/>,
 * <wife/>, each with jid nick avatar sex).
 */
public class MarriageCertificateParser extends BaseIqParser implements IqParseListener {
    private MarriageCertificate certificate;

    @Override
    public void parseIQPackage(IqRequest request, String xml, EventCallback callback) throws Exception {
        this.callback = callback;
        errorCode = 0;
        // A fresh certificate for each reply, so people from a previous certificate never appear
        // in this one.
        certificate = new MarriageCertificate();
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
        // All three tags share the same four attributes, so one User is built the same way for
        // each and only the slot it goes into differs.
        if ("owner".equals(name) || "husband".equals(name) || "wife".equals(name)) {
            User user = new User();
            user.setJid(getAttValue("jid"));
            user.setNick(getAttValue("nick"));
            user.setmAvatar(getAttValue("avatar"));
            user.setSex(getAttValue("sex"));
            if ("owner".equals(name)) {
                // the certificate shows the holder's birthday field as the register date and the note name as the number
                user.setBirtyday(getAttValue("date"));
                user.setNoteName(getAttValue("number"));
                certificate.setOwner(user);
            } else if ("husband".equals(name)) {
                certificate.setHusband(user);
            } else {
                certificate.setWife(user);
            }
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
        // Delivery waits for the whole document, so all three slots that the reply holds are
        // filled.
        deliverResult();
    }

    @Override
    protected void deliverResult() {
        super.deliverResult();
        ALXmppEvent event = new ALXmppEvent(ALXmppEventType.GET_MARRIAGE_CERTIFICATE);
        event.setResponseCode(errorCode);
        event.setData(certificate);
        // Without a callback the certificate is not delivered.
        if (callback != null) {
            callback.onEvent(event);
        }
    }
}
