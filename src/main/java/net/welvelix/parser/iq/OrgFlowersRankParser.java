/*
 * Collects each item of a flowers ranking reply as an attribute map, and takes the code and desc
 * from an error reply. It then posts all three on the default EventBus. State is reset in
 * parseIQPackage, filled by the start-tag callbacks that startParsing drives, and posted from
 * onParseEnd when the document ends. Each parse posts a new OrgFlowersRankEvent.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.common.util.SafeParser;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import net.calnovan.ConnectionListener;
import net.calnovan.IqRequest;

/**
 * Reads the reply to jabber:iq:organizations:orgrank:flowers: the error code and description, and the
 * attributes of each <item> as a map, and posts them on EventBus as OrgFlowersRankEvent.
 */
public class OrgFlowersRankParser extends BaseIQParser implements IqParseListener {
    private ArrayList<HashMap<String, String>> items;
    private String desc;

    @Override
    public void parseIQPackage(IqRequest request, String xml, ConnectionListener callback) throws Exception {
        errorCode = 0;
        // Cleared to null because only an error element sets desc. A successful reply therefore
        // posts code 0 and desc null.
        desc = null;
        items = new ArrayList<HashMap<String, String>>();
        startParsing(request, xml, this);
    }

    @Override
    public void processErrorStartTag(String name) {
        if ("error".equals(name)) {
            errorCode = SafeParser.parseIntOrDefault(getAttribute("code"), 0);
            // Both values come from the same error element. If there are several error elements,
            // the last one wins.
            desc = getAttribute("desc");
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
        OrgFlowersRankEvent event = new OrgFlowersRankEvent();
        event.code = errorCode;
        event.desc = desc;
        event.items = items;
        // Posted once per parse, after the base onParseEnd. The list is passed by reference, but
        // the next parse allocates a new one, so a posted list is not changed by a later reply.
        EventBus.getDefault().post(event);
    }

    /** Posted on EventBus with the reply. */
    public static class OrgFlowersRankEvent {
        public int code;
        public String desc;
        public ArrayList<HashMap<String, String>> items;
    }
}
