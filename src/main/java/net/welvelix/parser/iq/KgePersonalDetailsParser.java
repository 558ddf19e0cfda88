/*
 * Turns one reply into a single KgePersonalInfo and hands it to the caller's EventCallback.
 * parseIQPackage resets the per-reply state and starts parsing with this object as the listener.
 * The start-tag handlers then fill that state as tags arrive. processEndDocument triggers
 * deliverResult, which wraps the error code and the info in one event. Result and set replies
 * share one handler, while get replies and end tags are ignored.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.common.util.SafeParser;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.EventCallback;
import net.calnovan.IqRequest;
import net.dalrira.KgePersonalForSongInfo;
import net.dalrira.KgePersonalInfo;

/**
 * Reads the reply to jabber:iq:plaza:songs:list: the error code, the singer from
 * <user jid nick avatar rank orgid orgname sign score more/> and each song from
 * <item songid len url praise flowers bubble/>, and reports them as a KgePersonalInfo in an ALXmppEvent GE_REN_K_GE_DETAILS.
 */
public class KgePersonalDetailsParser extends BaseIqParser implements IqParseListener {
    /**
     * Built fresh for every reply; the user tag fills its singer fields and each item tag appends
     * one song to its list.
     */
    private KgePersonalInfo info;
    /**
     * Protected and not final, so a subclass can change the event type that deliverResult reports.
     */
    protected ALXmppEventType type = ALXmppEventType.GE_REN_K_GE_DETAILS;

    @Override
    public void parseIQPackage(IqRequest request, String xml, EventCallback callback) throws Exception {
        // Kept so deliverResult can reach the caller after parsing. It is reset together with
        // errorCode and info before startParsing, since the handlers write into them and a reused
        // parser would otherwise report the last reply's values.
        this.callback = callback;
        errorCode = 0;
        info = new KgePersonalInfo();
        startParsing(request, xml, this);
    }

    @Override
    public void processErrorStartTag(String name) {
        if ("error".equals(name)) {
            // 0 is passed as the fallback, which is also the value parseIQPackage starts with to
            // mean success.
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
        if ("user".equals(name)) {
            info.setUserJid(getAttValue("jid"));
            info.setUserNick(getAttValue("nick"));
            info.setUserAvatar(getAttValue("avatar"));
            info.setUserRank(getAttValue("rank"));
            info.setUserOrgId(getAttValue("orgid"));
            info.setUserOrgName(getAttValue("orgname"));
            info.setUserSign(getAttValue("sign"));
            info.setUserScore(getAttValue("score"));
            // more is true only for the exact string true; any other value, or a missing
            // attribute, gives false.
            info.setMore("true".equals(getAttValue("more")));
        } else if ("item".equals(name)) {
            KgePersonalForSongInfo song = new KgePersonalForSongInfo();
            song.setSongId(getAttValue("songid"));
            song.setSongLen(getAttValue("len"));
            song.setSongUrl(getAttValue("url"));
            // Praise and flower counts fall back to 0 as passed, while songid, len and url are
            // stored as the strings sent.
            song.setPraiseNum(SafeParser.parseIntOrDefault(getAttValue("praise"), 0));
            song.setFlowersNum(SafeParser.parseIntOrDefault(getAttValue("flowers"), 0));
            song.bubble = getAttValue("bubble");
            info.getForSongInfoList().add(song);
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
        // Delivery runs once per document, after every tag has been seen, so the song list is
        // complete when it is sent.
        deliverResult();
    }

    @Override
    protected void deliverResult() {
        super.deliverResult();
        ALXmppEvent event = new ALXmppEvent(type);
        event.setResponseCode(errorCode);
        event.setData(info);
        // With no callback the event is built but goes nowhere.
        if (callback != null) {
            callback.onEvent(event);
        }
    }
}
