/*
 * Reads a user element from a reply into a User with its nick, jid and avatar. At document end it
 * posts a ChatTwoNoReplyEvent carrying that user and the error code on the default EventBus.
 * Unlike the callback-based parsers in this package, the event is posted whether or not a callback
 * is set.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.common.util.SafeParser;
import com.elvavan.cnmeach.module.personalinfo.User;

import de.greenrobot.event.EventBus;

import net.dalrira.ChatTwoNoReplyEvent;
import net.calnovan.EventCallback;
import net.calnovan.IqRequest;

public class ChatTwoNoReplyParser extends BaseIqParser implements IQTagDispatcher.TagListener {
    /**
     * Created once in the constructor and reused for every parse. Each posted event refers to this
     * same object, and fields that a later reply does not set keep their earlier values.
     */
    private User user;
    private ChatTwoNoReplyEvent event;

    public ChatTwoNoReplyParser() {
        user = new User();
    }

    @Override
    public void parseIQPackage(IqRequest paramIqRequest,
                               String paramString, EventCallback paramEventCallback) throws Exception {
        this.errorCode = 0;
        this.callback = paramEventCallback;
        event = new ChatTwoNoReplyEvent();
        startParsing(paramIqRequest, paramString, this);
    }

    @Override
    public void processErrorStartTag(String paramString) {
        if (paramString.equals("error")) {
            this.errorCode = SafeParser.parseIntOrDefault(
                    getAttValue("code"), 0);
        }
    }

    @Override
    public void processSetStartTag(String paramString) {
    }

    @Override
    public void processGetStartTag(String paramString) {
    }

    @Override
    public void processResultStartTag(String paramString) {
        if ("user".equals(paramString)) {
            user.setNick(getAttValue("nick"));
            String username = getAttValue("username");
            // Appends the @mk suffix only when the name lacks it. For example, "123" becomes
            // "123@mk", while "123@mk" stays unchanged.
            if (!username.contains("@mk")) {
                username += "@mk";
            }
            user.setJid(username);
            user.setSmall_avatar(getAttValue("avatar"));
        }
    }

    @Override
    public void processEndTag(String paramString) {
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
        event.code = errorCode;
        event.user = user;
        EventBus.getDefault().post(event);
    }
}
