/*
 * Turns one page of recommended users into a GET_INTERESTED_LIST event. parseIQPackage stores the
 * callback and resets the code, the user list and the more flag, then runs startParsing with this
 * object as the listener. The users tag sets the flag, and each item tag adds a LookUser.
 * processEndDocument calls deliverResult, which sends the users and the flag to the callback.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.common.util.SafeParser;

import java.util.ArrayList;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.EventCallback;
import net.calnovan.IqRequest;
import net.dalrira.LookUser;

/**
 * Reads one page of the users recommended for the day (<users more><item jid nick .../></users>).
 */
public class HomeInterestParser extends BaseIqParser implements IqParseListener {
    private ArrayList<LookUser> users;
    /**
     * This flag comes from the more attribute of the users tag. It stays false when the reply has
     * no users tag.
     */
    private boolean more;

    @Override
    public void parseIQPackage(IqRequest request, String xml, EventCallback callback) throws Exception {
        this.callback = callback;
        errorCode = 0;
        users = new ArrayList<LookUser>();
        more = false;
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
        if ("users".equals(name)) {
            // Only the exact strings "1" and "true" count. more="true" gives true, while "TRUE",
            // "0" or an absent attribute give false. If there are several users tags, the last one
            // decides.
            more = "1".equals(getAttValue("more")) || "true".equals(getAttValue("more"));
        } else if ("item".equals(name)) {
            LookUser user = new LookUser();
            // All attributes except gooduserid are passed through as strings, with no parsing or
            // checks.
            user.setJid(getAttValue("jid"));
            user.setNick(getAttValue("nick"));
            user.setAvatar(getAttValue("avatar"));
            user.setSex(getAttValue("sex"));
            user.setAge(getAttValue("age"));
            user.setCurcity(getAttValue("curcity"));
            user.setZodiac(getAttValue("zodiac"));
            user.setSubject(getAttValue("subject"));
            user.setVauthed(getAttValue("vauthed"));
            user.setVipLevel(getAttValue("viplevel"));
            user.setShenLevel(getAttValue("shenlevel"));
            user.setStarLevel(getAttValue("starlevel"));
            user.setSaddle(getAttValue("saddle"));
            user.setCar_minifileid(getAttValue("car_minifileid"));
            // 0 is the fallback passed to parseIntOrDefault for gooduserid.
            user.setGoodUserId(SafeParser.parseIntOrDefault(getAttValue("gooduserid"), 0));
            users.add(user);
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
        ALXmppEvent event = new ALXmppEvent(ALXmppEventType.GET_INTERESTED_LIST);
        event.setResponseCode(errorCode);
        event.setData(users);
        // The flag travels separately from the list, so a page with no items can still report
        // more.
        event.setBoolean(more);
        if (callback != null) {
            callback.onEvent(event);
        }
    }
}
