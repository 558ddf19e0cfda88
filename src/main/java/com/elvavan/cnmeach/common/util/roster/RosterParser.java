/*
 * Reads the pull parser's events once. A fans or friends start tag switches a current-list
 * pointer, and each later user element is added to that list. User elements that come before any
 * fans or friends tag are skipped. The two lists belong to the caller: they are appended to, not
 * cleared, and the same objects are passed back to the listener once the document ends.
 */
package com.elvavan.cnmeach.common.util.roster;

import android.util.Xml;

import com.elvavan.cnmeach.module.personalinfo.User;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * 解析 HTTP 取回的好友列表:
 * &lt;roster&gt;&lt;fans ver count&gt;&lt;user jid nick sex avatar distance/&gt;...&lt;/fans&gt;&lt;friends ver count&gt;...&lt;/friends&gt;&lt;/roster&gt;,
 * 用户分别放进两个列表, 解析完回调 listener.
 */
public class RosterParser {

    private final ArrayList<User> fans;
    private final ArrayList<User> friends;
    private final RosterListener listener;

    public RosterParser(ArrayList<User> fans, ArrayList<User> friends, RosterListener listener) {
        this.fans = fans;
        this.friends = friends;
        this.listener = listener;
    }

    public void parse(InputStream is, String encoding) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        // A null encoding falls back to UTF-8.
        parser.setInput(is, encoding == null ? "UTF-8" : encoding);
        ArrayList<User> current = null;
        String fansVer = "", fansNumber = "", friendsVer = "", friendsNumber = "";
        // Only start tags are handled. End tags do not reset current, so a user between </fans>
        // and <friends> is still added to fans.
        for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
            if (type != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            // A second fans tag replaces fansVer and fansNumber with the later values but keeps
            // appending to the same list.
            if ("fans".equals(name)) {
                current = fans;
                fansVer = attr(parser, "ver");
                fansNumber = attr(parser, "count");
            } else if ("friends".equals(name)) {
                current = friends;
                friendsVer = attr(parser, "ver");
                friendsNumber = attr(parser, "count");
            } else if ("user".equals(name) && current != null) {
                User user = new User();
                user.setJid(attr(parser, "jid"));
                user.setNick(attr(parser, "nick"));
                user.setSex(attr(parser, "sex"));
                user.setAvatar(attr(parser, "avatar"));
                user.setDistance(attr(parser, "distance"));
                current.add(user);
            }
        }
        // The listener is called only when parsing reaches END_DOCUMENT. A parse exception
        // propagates and leaves partly filled lists with no callback.
        if (listener != null) {
            listener.onUserListLoaded(fans, friends, fansVer, fansNumber, friendsVer, friendsNumber);
        }
    }

    private static String attr(XmlPullParser parser, String name) {
        // Missing attributes become empty strings, so values read through attr are never null.
        String value = parser.getAttributeValue(null, name);
        return value == null ? "" : value;
    }
}
