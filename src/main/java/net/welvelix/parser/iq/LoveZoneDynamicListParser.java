/*
 * Parses one love-zone list reply into two results: a list of raw attribute maps, one per <item>,
 * and a LoveHomeInfo holding the couple, the zone counts and one LoveMsgDetails per item.
 * parseIQPackage resets every per-reply field, then passes this object to startParsing as the
 * listener for tag callbacks. Set and result tags feed the same handler, and get tags are ignored.
 * Only at the end of the document does onParseEnd publish: first the EventBus event, then the
 * broadcast.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.common.util.SafeParser;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.entity.Events;

import net.calnovan.ConnectionListener;
import net.dalrira.LoveHomeInfo;
import net.dalrira.LoveMsgDetails;
import net.calnovan.IqRequest;

/**
 * Reads the reply to jabber:moblove:marriage:lovezone:dynamic:list: the error code and description, and the
 * attributes of each <item> as a map, and posts them on EventBus as LoveZoneDynamicListEvent.
 */
public class LoveZoneDynamicListParser extends BaseIQParser implements IqParseListener {
    private ArrayList<HashMap<String, String>> items;
    private String desc;
    /** The couple, their days and messages, broadcast as NOTIFY_UI_LOVE_HOME_INFO_RESULT "homeInfo" (none on an error). */
    private LoveHomeInfo home;

    @Override
    public void parseIQPackage(IqRequest request, String xml, ConnectionListener callback) throws Exception {
        // Reset so that a reply without an <error> tag reports 0, meaning success, rather than the
        // code of an earlier reply.
        errorCode = 0;
        desc = null;
        // New objects on every parse, because the event and the broadcast hand these out by
        // reference; clearing and reusing them would change what earlier receivers hold.
        items = new ArrayList<HashMap<String, String>>();
        home = new LoveHomeInfo();
        startParsing(request, xml, this);
    }

    @Override
    public void processErrorStartTag(String name) {
        if ("error".equals(name)) {
            // A code that reads as 0 counts as success in onParseEnd, so homeInfo is then still
            // attached to the broadcast.
            errorCode = SafeParser.parseIntOrDefault(getAttribute("code"), 0);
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
            // Each <item> adds one attribute map here and one LoveMsgDetails below, both in
            // document order.
            items.add(getAttributes());
            LoveMsgDetails detail = new LoveMsgDetails();
            detail.setMsg(getAttribute("msg"));
            home.getLoveMsgDetailList().add(detail);
        } else if ("husband".equals(name)) {
            home.setHusbandNick(getAttribute("nick"));
            home.setHusbandAvatar(getAttribute("avatar"));
        } else if ("wife".equals(name)) {
            home.setWifeNick(getAttribute("nick"));
            home.setWifeAvatar(getAttribute("avatar"));
        } else if ("lovezone".equals(name)) {
            // days and msgnum stay as the raw strings; nothing here parses them.
            home.setWeddingDays(getAttribute("days"));
            home.setLoveMsgNum(getAttribute("msgnum"));
            // Only the exact lowercase "true" sets more; a missing attribute, "1" or "TRUE" gives
            // false.
            home.setMore("true".equals(getAttribute("more")));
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
        // super runs first, before the results go out.
        super.onParseEnd();
        LoveZoneDynamicListEvent event = new LoveZoneDynamicListEvent();
        // The event carries the code, desc and item maps; the couple and counts go only in the
        // broadcast below.
        event.code = errorCode;
        event.desc = desc;
        event.items = items;
        EventBus.getDefault().post(event);
        // homeInfo is null whenever the code is non-zero: with code 5 the receiver gets code 5 and
        // no home, while the event still carries whatever items were read.
        App.ctx.sendBroadcast(new Intent(Events.NOTIFY_UI_LOVE_HOME_INFO_RESULT).putExtra("code", errorCode)
                .putExtra("homeInfo", errorCode == 0 ? home : null));
    }

    /** Posted on EventBus with the reply. */
    public static class LoveZoneDynamicListEvent {
        public int code;
        public String desc;
        /**
         * The same list the parser filled, not a copy.
         */
        public ArrayList<HashMap<String, String>> items;
    }
}
