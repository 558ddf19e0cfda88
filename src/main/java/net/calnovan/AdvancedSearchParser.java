/*
 * Turns one advanced-search reply into a broadcast. parseIQPackage resets the per-reply state and
 * starts the streaming parse. Start tags then fill the user list, the zodiac list and the more
 * flag. The end of the document calls onParseEnd, which sends all of it together with the error
 * code in one intent. Because this state lives in fields, an instance must parse one reply at a
 * time.
 */
package net.calnovan;

import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.SafeParser;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

import net.welvelix.parser.iq.BaseIQParser;
import net.welvelix.parser.iq.IqParseListener;

/**
 * Reads one page of an advanced user search (<items more><item jid nick .../></items>, and the matching
 * signs as <zodiac>) and broadcasts it as Events.NOTIFY_UI_GET_SEARCH_RESULT.
 */
public class AdvancedSearchParser extends BaseIQParser implements IqParseListener {
    private ArrayList<User> users;
    private ArrayList<String> zodiacs;
    private boolean more;

    // Built by the dispatcher with itself; the parser keeps no reference to it.
    public AdvancedSearchParser(IqDispatcher dispatcher) {
    }

    @Override
    public void parseIQPackage(IqRequest request, String xml, ConnectionListener callback) throws Exception {
        // Cleared on every call, so nothing from an earlier reply on this instance carries over
        // into this one.
        errorCode = 0;
        users = new ArrayList<User>();
        zodiacs = new ArrayList<String>();
        more = false;
        startParsing(request, xml, this);
    }

    @Override
    public void processErrorStartTag(String name) {
        if ("error".equals(name)) {
            // The default given is 0, the same value that means no error tag was seen.
            errorCode = SafeParser.parseIntOrDefault(getAttribute("code"), 0);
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
            // Only the exact text "1" or "true" sets more. Any other value, or a missing
            // attribute, leaves it false.
            more = "1".equals(getAttribute("more")) || "true".equals(getAttribute("more"));
        } else if ("zodiac".equals(name)) {
            // The signs that match the user\'s own.
            zodiacs.add(readText());
        } else if ("item".equals(name)) {
            // Each item tag becomes one User, in document order. viplevel and vauthed are given 0
            // as their default.
            User user = new User();
            user.setJid(getAttribute("jid"));
            user.setNick(getAttribute("nick"));
            user.setmAvatar(getAttribute("avatar"));
            user.setSex(getAttribute("sex"));
            user.setAge(getAttribute("age"));
            user.setViplevel(SafeParser.parseIntOrDefault(getAttribute("viplevel"), 0));
            user.setVauthed(SafeParser.parseIntOrDefault(getAttribute("vauthed"), 0));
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
        // The result is sent here, once per document, after every tag has been read.
        onParseEnd();
    }

    @Override
    protected void onParseEnd() {
        super.onParseEnd();
        Intent intent = new Intent(Events.NOTIFY_UI_GET_SEARCH_RESULT);
        intent.putExtra("code", errorCode);
        intent.putExtra("list", users);
        intent.putExtra("matchZodiacList", zodiacs);
        intent.putExtra("more", more);
        // Sent as a broadcast through App.ctx, so every receiver registered for this action gets
        // the result.
        App.ctx.sendBroadcast(intent);
    }
}
