/*
 * Builds a HotOrgs from one reply and sends it as an ALXmppEvent to the EventCallback. Parsing
 * keeps state across start tags: a group tag opens a new list and attaches it to HotOrgs, each org
 * under it is appended to that list, and each lab_item goes to the org opened last. End tags are
 * ignored, so the open group and org change only when a new one starts. processEndDocument then
 * delivers the result.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.common.util.SafeParser;

import java.util.ArrayList;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.EventCallback;
import net.calnovan.IqRequest;
import net.dalrira.HotOrgs;
import net.dalrira.OrgLabel;
import net.dalrira.RecommendOrgInfo;

/**
 * Reads the hot organisations by group (<games>, <fris>, <fans>, <interest>, each holding <org>
 * elements with <lab_item> labels, as in the recommended list) into a HotOrgs.
 */
public class HotOrgParser extends BaseIqParser implements IqParseListener {
    private HotOrgs hotOrgs;
    /**
     * The list receiving org entries. It is null until the first group tag, so an org before any
     * group is dropped.
     */
    private ArrayList<RecommendOrgInfo> group;
    /**
     * Target of lab_item labels. It stays set after its org ends, so a label is always added to
     * the last org seen.
     */
    private RecommendOrgInfo currentOrg;

    @Override
    public void parseIQPackage(IqRequest request, String xml, EventCallback callback) throws Exception {
        this.callback = callback;
        errorCode = 0;
        hotOrgs = new HotOrgs();
        group = null;
        currentOrg = null;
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
        if ("games".equals(name) || "fris".equals(name) || "fans".equals(name) || "interest".equals(name)) {
            // The list is attached to HotOrgs before it is filled, so later orgs appear in it. A
            // repeated group tag replaces the earlier list for that group.
            group = new ArrayList<RecommendOrgInfo>();
            if ("games".equals(name)) {
                hotOrgs.setGames(group);
            } else if ("fris".equals(name)) {
                hotOrgs.setFris(group);
            } else if ("fans".equals(name)) {
                hotOrgs.setFans(group);
            } else {
                hotOrgs.setInterest(group);
            }
        } else if ("org".equals(name) && group != null) {
            currentOrg = new RecommendOrgInfo();
            // Each org gets its own label list before any lab_item can reach it.
            currentOrg.setLabels(new ArrayList<OrgLabel>());
            currentOrg.setOrgId(getAttValue("orgid"));
            currentOrg.setOrgLogo(getAttValue("logo"));
            currentOrg.setOrgName(getAttValue("name"));
            currentOrg.setOrgCurNum(getAttValue("curnum"));
            currentOrg.setOrgMaxNum(getAttValue("maxnum"));
            currentOrg.setBzNick(getAttValue("bznick"));
            // level and wgp become ints with 0 as the default; the other attributes are kept as
            // strings.
            currentOrg.setOrgLevel(SafeParser.parseIntOrDefault(getAttValue("level"), 0));
            currentOrg.setGlory(SafeParser.parseIntOrDefault(getAttValue("wgp"), 0));
            group.add(currentOrg);
        } else if ("lab_item".equals(name) && currentOrg != null) {
            OrgLabel label = new OrgLabel();
            label.setLabelId(getAttValue("label_id"));
            label.setLabelName(getAttValue("label_name"));
            currentOrg.getLabels().add(label);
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
        ALXmppEvent event = new ALXmppEvent(ALXmppEventType.GET_HOT_ORG);
        event.setResponseCode(errorCode);
        event.setData(hotOrgs);
        if (callback != null) {
            callback.onEvent(event);
        }
    }
}
