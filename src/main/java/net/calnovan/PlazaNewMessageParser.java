/*
 * Collects plaza new-message items as attribute maps and posts them on the default EventBus,
 * marking whether they came as a pushed set or a requested result. parseIQPackage clears the code,
 * description, items and push flag, and ignores the callback it is given. startParsing then drives
 * the tag methods, and the end of the document builds a new PlazaNewMessageEvent in onParseEnd.
 * Subscribers receive the items list itself, so the next parse starts a new list instead of
 * emptying this one.
 */
package net.calnovan;

import com.elvavan.cnmeach.common.util.SafeParser;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import net.welvelix.parser.iq.BaseIQParser;
import net.welvelix.parser.iq.IqParseListener;

/**
 * Reads the reply to jabber:iq:plaza:newmessage: the error code and description, and the
 * attributes of each <item> as a map, and posts them on EventBus as PlazaNewMessageEvent.
 */
public class PlazaNewMessageParser extends BaseIQParser implements IqParseListener {
    private ArrayList<HashMap<String, String>> items;
    private String desc;
    private boolean push;

    // Built by the dispatcher with itself; the parser keeps no reference to it.
    public PlazaNewMessageParser(IqDispatcher dispatcher) {
    }

    @Override
    public void parseIQPackage(IqRequest request, String xml, ConnectionListener callback) throws Exception {
        errorCode = 0;
        desc = null;
        // The flag must be reset on every call because it is only ever set to true and would
        // otherwise stick after one push.
        push = false;
        items = new ArrayList<HashMap<String, String>>();
        startParsing(request, xml, this);
    }

    @Override
    public void processErrorStartTag(String name) {
        if ("error".equals(name)) {
            errorCode = SafeParser.parseIntOrDefault(getAttribute("code"), 0);
            desc = getAttribute("desc");
        }
    }

    /** A server push arrives as a set and carries the same tags as a result. */
    @Override
    public void processSetStartTag(String name) {
        // This runs for every set start tag, so a single one in the reply marks the whole event as
        // a push.
        push = true;
        processResultStartTag(name);
    }

    @Override
    public void processGetStartTag(String name) {
    }

    @Override
    public void processResultStartTag(String name) {
        if ("item".equals(name)) {
            items.add(getAttributes());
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
        PlazaNewMessageEvent event = new PlazaNewMessageEvent();
        event.code = errorCode;
        event.desc = desc;
        event.items = items;
        event.push = push;
        EventBus.getDefault().post(event);
    }

    /** Posted on EventBus with the reply. */
    public static class PlazaNewMessageEvent {
        public int code;
        public String desc;
        public ArrayList<HashMap<String, String>> items;
        /** True for a server push (new posts as they are published), false for a requested page. */
        public boolean push;
    }
}
