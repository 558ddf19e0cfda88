/*
 * Turns one marriage-reward IQ reply into a MarriageRewardEvent on EventBus. parseIQPackage resets
 * errorCode, desc and items, then calls startParsing with this object as the listener. The
 * listener methods collect the error attributes and the item maps. processEndDocument finishes
 * through deliverResult, which builds and posts the event. The callback argument is ignored;
 * subscribers to the event are the only receivers.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.common.util.SafeParser;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import net.calnovan.EventCallback;
import net.calnovan.IqRequest;

/**
 * Reads the reply to jabber:moblove:marriage:reward: the error code and description, and the
 * attributes of each <item> as a map, and posts them on EventBus as MarriageRewardEvent.
 */
public class MarriageRewardParser extends BaseIqParser implements IqParseListener {
    private ArrayList<HashMap<String, String>> items;
    private String desc;

    @Override
    public void parseIQPackage(IqRequest request, String xml, EventCallback callback) throws Exception {
        errorCode = 0;
        // Only an <error> tag sets desc, so a successful reply posts null here and not an earlier
        // reply's text.
        desc = null;
        items = new ArrayList<HashMap<String, String>>();
        startParsing(request, xml, this);
    }

    @Override
    public void processErrorStartTag(String name) {
        if ("error".equals(name)) {
            // The code attribute is parsed with 0 as the default, so a success reply and an error
            // without a usable code both report 0.
            errorCode = SafeParser.parseIntOrDefault(getAttValue("code"), 0);
            desc = getAttValue("desc");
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
            // Each item start tag adds one map of its attributes; items keep their document order.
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
        deliverResult();
    }

    @Override
    protected void deliverResult() {
        super.deliverResult();
        MarriageRewardEvent event = new MarriageRewardEvent();
        event.code = errorCode;
        event.desc = desc;
        event.items = items;
        EventBus.getDefault().post(event);
    }

    /** Posted on EventBus with the reply. */
    public static class MarriageRewardEvent {
        public int code;
        public String desc;
        public ArrayList<HashMap<String, String>> items;
    }
}
