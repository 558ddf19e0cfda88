/*
 * Parses a friend list response into User objects collected in a FriendsWeixinEvent, which is
 * posted on the default EventBus at document end. Start and end callbacks cooperate through
 * currentUser and border. An item start tag builds a user and clears border, a nested cusfam tag
 * sets border, and the item end tag stamps border on that user and adds it to event.users.
 */
package net.calnovan;

import com.elvavan.cnmeach.module.personalinfo.User;

import de.greenrobot.event.EventBus;

import net.dalrira.FriendsWeixinEvent;
import net.welvelix.parser.iq.BaseIqParser;
import net.welvelix.parser.iq.IqTagParser.IqParseListener;

public class FriendsWeixinParser extends BaseIqParser implements IqParseListener {

    FriendsWeixinEvent event = new FriendsWeixinEvent();
    private User currentUser;
    private String border = "";

    @Override
    public void parseIQPackage(IqRequest request, String responseText,
                               EventCallback callback) throws Exception {
        errorCode = 0;
        // Only the event is renewed per call; currentUser and border keep their last values until
        // the next item start tag overwrites them.
        event=new FriendsWeixinEvent();
        this.callback = callback;
        startParsing(request, responseText, this);
    }

    @Override
    public void processErrorStartTag(String name) {
        switch (name) {
            case "error":
                // The code goes on the event rather than errorCode, so subscribers see it.
                event.code = Integer.parseInt(getAttValue("code"));
                break;
        }
    }

    @Override
    public void processSetStartTag(String name) {
    }

    @Override
    public void processGetStartTag(String name) {
    }

    @Override
    public void processResultStartTag(String name) {
        switch (name) {
            case "items":
                break;
            case "item":
                border = "";
                currentUser = new User();
                // The jid is the username with a fixed "@mk" suffix, so 1234 becomes 1234@mk.
                currentUser.setJid(getAttValue("username") + "@mk");
                currentUser.setNick(getAttValue("nick"));
                currentUser.setAge(getAttValue("sex"));
                currentUser.setImageFileId(getAttValue("avatar"));
                currentUser.setSignature(getAttValue("sig"));
                // A non-numeric viplevel or lastlogin throws NumberFormatException and stops the
                // parse.
                currentUser.setViplevel(Integer.parseInt(getAttValue("viplevel")));
                currentUser.setBirthday(getAttValue("age"));
                currentUser.setLastLoginTimeStamp(Long.parseLong(getAttValue("lastlogin")));

                break;
            case "cusfam":
                border = getAttValue("border");
                break;
            default:
                break;
        }
    }

    @Override
    public void processEndTag(String name) {
        if (name.equals("item")) {
            if (currentUser != null) {
                currentUser.setBorder(border);
                event.users.add(currentUser);
            }

        }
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
        EventBus.getDefault().post(event);
    }

}
