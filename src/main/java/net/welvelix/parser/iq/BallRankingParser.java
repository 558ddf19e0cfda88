/*
 * Builds User objects from a ranking reply during a streaming XML parse, then reports the page,
 * the user's own entry and a more flag in one event. The inMine flag, set by the mine start tag
 * and cleared by its end tag, decides whether an item joins the page list or becomes the own
 * entry. parseIQPackage resets all four fields before parsing, and processEndDocument triggers
 * deliverResult.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.common.util.SafeParser;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.EventCallback;
import net.calnovan.IqRequest;

/**
 * Reads one page of the thrown-ball popularity ranking (<items more><item jid nick avatar sex age
 * count viplevel vauthed index/></items>) and the user's own place (<mine><item/></mine>).
 */
public class BallRankingParser extends BaseIqParser implements IqParseListener {
    private ArrayList<User> users;
    private User me;
    private boolean more;
    private boolean inMine;

    @Override
    public void parseIQPackage(IqRequest request, String xml, EventCallback callback) throws Exception {
        this.callback = callback;
        errorCode = 0;
        users = new ArrayList<User>();
        // Without these resets, a reused instance could report a stale own entry or more flag when
        // the new reply lacks them.
        me = null;
        more = false;
        inMine = false;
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
        if ("items".equals(name)) {
            // Only the exact string 1 means there are more pages; a missing attribute or any other
            // value gives false.
            more = "1".equals(getAttValue("more"));
        } else if ("mine".equals(name)) {
            inMine = true;
        } else if ("item".equals(name)) {
            User user = new User();
            user.setJid(getAttValue("jid"));
            user.setNick(getAttValue("nick"));
            user.setmAvatar(getAttValue("avatar"));
            user.setSex(getAttValue("sex"));
            user.setAge(getAttValue("age"));
            user.setGlamour(getAttValue("count"));
            user.setViplevel(SafeParser.parseIntOrDefault(getAttValue("viplevel"), 0));
            user.setVauthed(SafeParser.parseIntOrDefault(getAttValue("vauthed"), 0));
            // Without an index, the place is the page count so far plus one. With two users
            // already listed, the next item gets 3; inside mine the same rule uses the page size.
            user.setIndex(SafeParser.parseIntOrDefault(getAttValue("index"), users.size() + 1));
            if (inMine) {
                // The user's own place comes in <mine><item/></mine>, apart from the page.
                me = user;
            } else {
                users.add(user);
            }
        }
    }

    @Override
    public void processEndTag(String name) {
        // Clearing the flag sends items after the end of mine back to the page list. If mine holds
        // several items, the last one is kept.
        if ("mine".equals(name)) {
            inMine = false;
        }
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
        ALXmppEvent event = new ALXmppEvent(ALXmppEventType.XIUQIU_RANK);
        event.setResponseCode(errorCode);
        event.setData(users);
        // data1 stays null when the reply had no item inside mine.
        event.setData1(me);
        event.setBoolean(more);
        if (callback != null) {
            callback.onEvent(event);
        }
    }
}
