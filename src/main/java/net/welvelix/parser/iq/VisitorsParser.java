/*
 * Turns the reply listing the user's card visitors into a GetVisitInfoEvent posted on the default
 * EventBus. The visitors tag supplies the group title, and each item tag becomes a UserItem
 * appended to that group. An error tag instead supplies code, desc and salecount. parseIQPackage
 * resets everything and starts parsing, and processEndDocument posts the event; the callback
 * argument is not kept.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.common.util.SafeParser;
import com.elvavan.cnmeach.module.newfind.ItemGroup;
import com.elvavan.cnmeach.module.newfind.UserItem;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import net.calnovan.EventCallback;
import net.calnovan.IqRequest;
import net.dalrira.event.GetVisitInfoEvent;

/**
 * Reads who visited the user's card (<visitors title><item jid nick avatar sex time timestamp/></visitors>);
 * an error reply may say how many bought the list (salecount).
 */
public class VisitorsParser extends BaseIqParser implements IqParseListener {
    /**
     * Holds the title and the UserItem list. A new group is made per parse, so an event already
     * posted keeps its own.
     */
    private ItemGroup group;
    private String salecount;
    private String desc;

    @Override
    public void parseIQPackage(IqRequest request, String xml, EventCallback callback) throws Exception {
        errorCode = 0;
        desc = null;
        group = new ItemGroup();
        // The list is set here because processResultStartTag appends through group.getItems() and
        // needs a list already in place.
        group.setItems(new ArrayList<UserItem>());
        // Stays null unless an error tag carries salecount.
        salecount = null;
        startParsing(request, xml, this);
    }

    @Override
    public void processErrorStartTag(String name) {
        if ("error".equals(name)) {
            errorCode = SafeParser.parseIntOrDefault(getAttValue("code"), 0);
            desc = getAttValue("desc");
            // A non-VIP is told how many bought the visitor list.
            salecount = getAttValue("salecount");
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
        if ("visitors".equals(name)) {
            // The visitors tag only sets the title. Its item children are handled by the branch
            // below as each one starts.
            group.setTitle(getAttValue("title"));
        } else if ("item".equals(name)) {
            UserItem item = new UserItem();
            item.setJid(getAttValue("jid"));
            item.setNickname(getAttValue("nick"));
            item.setAvatarUrl(getAttValue("avatar"));
            item.setGender(getAttValue("sex"));
            // time and timestamp are both copied as text, without any parsing.
            item.setTimeText(getAttValue("time"));
            item.setTimestamp(getAttValue("timestamp"));
            group.getItems().add(item);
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
        GetVisitInfoEvent event = new GetVisitInfoEvent();
        event.code = errorCode;
        event.desc = desc;
        event.bean = group;
        event.salecount = salecount;
        EventBus.getDefault().post(event);
    }
}
