/*
 * Parses an invitation reply into two User objects for the husband and wife and one Invication,
 * then reports them through the EventCallback as a single QINGTIE_DETAILS event. parseIQPackage
 * resets errorCode and all three objects before startParsing walks the reply. Start tags in the
 * result fill those objects from attributes or element text, and processEndDocument calls
 * notifyListener, which packs the error code and the three objects into the event.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.common.util.SafeParser;
import com.elvavan.cnmeach.module.personalinfo.User;

import net.dalrira.Invication;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.EventCallback;
import net.calnovan.IqRequest;
import net.welvelix.parser.iq.IqXmlParser.IqParseListener;

/**
 * 获取邀请函相关数据
 *
 */
public class FastInviteIQParser extends EventIQParser implements IqParseListener {
    private final String parseName = "ParseFastInviteData";
    private final String errorTag = "error";

    private int errorCode;

    private User husband;
    private User wife;
    private Invication invitation;

    public FastInviteIQParser() {

    }

    @Override
    public void parseIQPackage(IqRequest iq, String iqTagName,
            EventCallback callback) throws Exception {

        this.callback = callback;
        // The fields are reset on every call because one parser instance can handle several
        // replies in turn.
        errorCode = 0;

        husband = null;
        wife = null;
        invitation = null;

        husband = new User();
        wife = new User();
        invitation = new Invication();

        startParsing(iq, iqTagName, this);

    }

    @Override
    public void processErrorStartTag(String qName) {
        if (qName.equals(errorTag)) {
            errorCode = SafeParser.parseIntOrDefault(getAttValue("code"), 0);
        }
    }

    @Override
    public void processSetStartTag(String qName) {

    }

    @Override
    public void processGetStartTag(String qName) {

    }

    @Override
    public void processResultStartTag(String qName) {
        // The husband and wife elements carry their data as jid, nick and avatar attributes rather
        // than as child text.
        if (qName.equals("husband")) {
            husband.setJid(getAttValue("jid"));
            husband.setNick(getAttValue("nick"));
            husband.setmAvatar(getAttValue("avatar"));
        } else if (qName.equals("wife")) {
            wife.setJid(getAttValue("jid"));
            wife.setNick(getAttValue("nick"));
            wife.setmAvatar(getAttValue("avatar"));
        } else if (qName.equals("wedstyle")) {
            invitation.setWedstyle(SafeParser.parseIntOrDefault(readText(),0));
        } else if (qName.equals("content")) {
            invitation.setContent(readText());
        } else if (qName.equals("privilege")) {
            invitation.setPrivilege(readText());
        } else if (qName.equals("date")) {
            invitation.setDate(readText());
        } else if (qName.equals("place")) {
            invitation.setPlace(readText());
        } else if (qName.equals("enter")) {
            // Only the exact text "true" enables enter; "TRUE", "1" or an empty element all set it
            // to false.
            if (readText().equals("true")) {
                invitation.setEnter(true);
            } else {
                invitation.setEnter(false);
            }
        }
    }

    @Override
    public void processEndTag(String qName) {

    }

    @Override
    public void processStartDocument() {

    }

    @Override
    public void processEndDocument() {
        notifyListener();
    }

    @Override
    protected void notifyListener() {
        super.notifyListener();
        if (this.callback != null) {
            // The slots are fixed: intData holds the error code, data the husband, data1 the wife
            // and data2 the invitation, and receivers of this event type read them in that order.
            ALXmppEvent event = new ALXmppEvent(ALXmppEventType.QINGTIE_DETAILS);
            event.setIntData(errorCode);
            event.setData(husband);
            event.setData1(wife);
            event.setData2(invitation);
            this.callback.onEvent(event);
        }
    }
}
