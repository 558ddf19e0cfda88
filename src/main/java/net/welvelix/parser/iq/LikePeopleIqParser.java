/*
 * Turns a result IQ that lists users into a list of User objects and hands the list to the
 * connection listener. parseIQPackage stores the listener, starts a fresh list and runs
 * startParsing with this object as the tag listener. Each item start tag in a result adds one
 * User, and the end of the document triggers onParseEnd, which passes the whole list to
 * onJxaGetLikePeopleOfLookList.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

import net.calnovan.ConnectionListener;
import net.calnovan.IqRequest;

public class LikePeopleIqParser extends BaseIQParser implements XmlIqParser.IListener {

    private final String parserName = "LikePeopleIqParser";
    private ArrayList<User> users;

    @Override
    public void parseIQPackage(IqRequest iq, String packageType, ConnectionListener connectionListener) throws Exception {
        super.parseIQPackage(iq, packageType, connectionListener);
        iqType = iq.getIq();
        callback = connectionListener;
        // A new list per packet keeps users from an earlier packet out of this callback.
        users = new ArrayList<User>();
        startParsing(iq, packageType, this);
    }

    @Override
    public void processErrorStartTag(String name) {

    }

    @Override
    public void processSetStartTag(String name) {
    }

    @Override
    public void processGetStartTag(String name) {
    }

    @Override
    public void processResultStartTag(String name) {
        // Only item tags count, and each one carries jid, nick and avatar as attributes, so no tag
        // text is read here.
        if ("item".equals(name)) {
            User user = new User();
            user.setJid(getAttribute("jid"));
            user.setNick(getAttribute("nick"));
            user.setmAvatar(getAttribute("avatar"));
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
        if (callback != null) {
            callback.onJxaGetLikePeopleOfLookList(users);
        }
    }
}
