/*
 * Builds one page of the organisation list and returns it to the caller as an ALL_ORGS
 * ALXmppEvent. The base parser walks the reply and calls processResultStartTag for each tag. The
 * <orgs> wrapper sets the more flag, and each <org> becomes an OrganizationItem appended in
 * document order. processEndDocument then calls deliverResult, which sends the list, the flag and
 * the error code whether or not an error was read.
 */
package net.calnovan;

import com.elvavan.cnmeach.common.util.SafeParser;

import java.util.ArrayList;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.dalrira.OrganizationItem;
import net.welvelix.parser.iq.BaseIqParser;
import net.welvelix.parser.iq.IqParseListener;

/**
 * Reads one page of all organisations (<orgs more><org id name .../></orgs>); the list goes out in data1.
 */
public class OrgGetAllParser extends BaseIqParser implements IqParseListener {
    /**
     * A new list is made for each packet, so an event handed out earlier keeps its own items after
     * the next parse.
     */
    private ArrayList<OrganizationItem> orgs;
    /**
     * Travels in the event's boolean; true tells the caller that another page follows.
     */
    private boolean more;

    // Built by the dispatcher with itself; the parser keeps no reference to it.
    public OrgGetAllParser(IqDispatcher dispatcher) {
    }

    @Override
    public void parseIQPackage(IqRequest request, String xml, EventCallback callback) throws Exception {
        this.callback = callback;
        errorCode = 0;
        orgs = new ArrayList<OrganizationItem>();
        more = false;
        startParsing(request, xml, this);
    }

    @Override
    public void processErrorStartTag(String name) {
        if ("error".equals(name)) {
            errorCode = SafeParser.parseIntOrDefault(getAttValue("code"), 0);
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
        if ("orgs".equals(name)) {
            // Both "1" and "true" count as set. Any other value, or a missing attribute, leaves
            // false; for example more="0" and more="yes" both give false.
            more = "1".equals(getAttValue("more")) || "true".equals(getAttValue("more"));
        } else if ("org".equals(name)) {
            // Every attribute is passed to its setter as the string read, with no numeric
            // conversion here.
            OrganizationItem org = new OrganizationItem();
            org.setId(getAttValue("id"));
            org.setName(getAttValue("name"));
            org.setNamecolor(getAttValue("namecolor"));
            org.setLogo(getAttValue("logo"));
            org.setLevel(getAttValue("level"));
            org.setLeveltitle(getAttValue("leveltitle"));
            org.setCurNum(getAttValue("curnum"));
            org.setMaxNum(getAttValue("maxnum"));
            org.setWeekgp(getAttValue("weekgp"));
            orgs.add(org);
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
        ALXmppEvent event = new ALXmppEvent(ALXmppEventType.ALL_ORGS);
        event.setResponseCode(errorCode);
        event.setData1(orgs);
        event.setBoolean(more);
        if (callback != null) {
            callback.onEvent(event);
        }
    }
}
