/*
 * Turns a blacklist reply into a list of User objects plus a more-pages flag, and broadcasts them
 * with the error code. parseIQPackage resets the three result fields, then hands this parser to
 * startParsing as the listener. The start tags of result and set packets fill users and more, and
 * an error tag sets errorCode. The end of the document triggers the single broadcast. These
 * callbacks share the fields, so one instance can serve only one reply at a time.
 */
package net.welvelix.parser.iq;

import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.SafeParser;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

import net.calnovan.ConnectionListener;
import net.calnovan.IqRequest;

/**
 * Reads one page of the organisation's blacklist (<items more><item jid nick avatar .../></items>) and
 * broadcasts it as Events.NOTIFY_UI_GET_ORGANIZATION_BLACK_LIST_RESULT.
 */
public class OrgBlackListParser extends BaseIQParser implements IqParseListener {
    private ArrayList<User> users;
    private boolean more;

    @Override
    public void parseIQPackage(IqRequest request, String xml, ConnectionListener callback) throws Exception {
        // Reset before every parse so that a reused parser never reports an earlier reply's code,
        // users or flag. A reply with no items therefore broadcasts code 0, an empty list and more
        // false.
        errorCode = 0;
        users = new ArrayList<User>();
        more = false;
        startParsing(request, xml, this);
    }

    @Override
    public void processErrorStartTag(String name) {
        if ("error".equals(name)) {
            // Only the code attribute of the error element is read. Other tags inside an error
            // packet add nothing to users.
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
            // Only the exact strings 1 and true count. For example, more="1" gives true, while 0,
            // TRUE, yes or a missing attribute leave more false.
            more = "1".equals(getAttribute("more")) || "true".equals(getAttribute("more"));
        } else if ("item".equals(name)) {
            User user = new User();
            user.setJid(getAttribute("jid"));
            user.setNick(getAttribute("nick"));
            user.setmAvatar(getAttribute("avatar"));
            user.setSex(getAttribute("sex"));
            user.setAge(getAttribute("age"));
            // viplevel and vauthed are parsed to ints with a default of 0. The other attributes
            // are stored as the strings getAttribute returns.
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
        onParseEnd();
    }

    @Override
    protected void onParseEnd() {
        super.onParseEnd();
        Intent intent = new Intent(Events.NOTIFY_UI_GET_ORGANIZATION_BLACK_LIST_RESULT);
        intent.putExtra("code", errorCode);
        intent.putExtra("blackList", users);
        intent.putExtra("more", more);
        // Sent once per parse from processEndDocument, after the base onParseEnd has run, and sent
        // for error replies as well.
        App.ctx.sendBroadcast(intent);
    }
}
