/*
 * Builds the recommended organisation list, plus one newest entry, from a reply of org and new
 * elements with lab_item labels, and broadcasts both with the error code. processResultStartTag
 * creates a RecommendOrgInfo for each org or new tag and keeps it in currentOrg. Each following
 * lab_item adds a label to that entry. Because end tags are ignored, a label belongs to the
 * nearest org or new start tag before it.
 */
package net.welvelix.parser.iq;

import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.SafeParser;

import java.util.ArrayList;

import net.calnovan.ConnectionListener;
import net.calnovan.IqRequest;
import net.dalrira.OrgLabel;
import net.dalrira.RecommendOrgInfo;

/**
 * Reads the recommended organisations (<org/> elements with <lab_item/> labels, and the newest one as
 * <new/>) and broadcasts them as Events.NOTIFY_UI_GET_RECOMMEND_ORG.
 */
public class OrgRecommendParser extends BaseIQParser implements IqParseListener {
    private ArrayList<RecommendOrgInfo> orgs;
    private RecommendOrgInfo newest;
    /**
     * The entry that labels attach to. It is the same object already placed in orgs or newest, so
     * labels added later show up in that entry.
     */
    private RecommendOrgInfo currentOrg;

    @Override
    public void parseIQPackage(IqRequest request, String xml, ConnectionListener callback) throws Exception {
        errorCode = 0;
        orgs = new ArrayList<RecommendOrgInfo>();
        newest = null;
        // Reset so that labels before the first org of this reply are dropped, rather than joined
        // to an entry from an earlier reply.
        currentOrg = null;
        startParsing(request, xml, this);
    }

    @Override
    public void processErrorStartTag(String name) {
        if ("error".equals(name)) {
            errorCode = SafeParser.parseIntOrDefault(getAttribute("code"), 0);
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
        if ("org".equals(name) || "new".equals(name)) {
            currentOrg = new RecommendOrgInfo();
            currentOrg.setLabels(new ArrayList<OrgLabel>());
            currentOrg.setOrgId(getAttribute("orgid"));
            currentOrg.setOrgLogo(getAttribute("logo"));
            currentOrg.setOrgName(getAttribute("name"));
            currentOrg.setOrgCurNum(getAttribute("curnum"));
            currentOrg.setOrgMaxNum(getAttribute("maxnum"));
            currentOrg.setBzNick(getAttribute("bznick"));
            currentOrg.setOrgLevel(SafeParser.parseIntOrDefault(getAttribute("level"), 0));
            // The wgp attribute becomes the glory value. level and wgp default to 0, and the other
            // attributes are kept as strings.
            currentOrg.setGlory(SafeParser.parseIntOrDefault(getAttribute("wgp"), 0));
            // If there are several new elements, only the last is kept, and a new entry is never
            // added to orgs.
            if ("new".equals(name)) {
                // The newest organisation, shown apart from the list.
                newest = currentOrg;
            } else {
                orgs.add(currentOrg);
            }
        } else if ("lab_item".equals(name) && currentOrg != null) {
            OrgLabel label = new OrgLabel();
            label.setLabelId(getAttribute("label_id"));
            label.setLabelName(getAttribute("label_name"));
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
        onParseEnd();
    }

    @Override
    protected void onParseEnd() {
        super.onParseEnd();
        Intent intent = new Intent(Events.NOTIFY_UI_GET_RECOMMEND_ORG);
        intent.putExtra("code", errorCode);
        intent.putExtra("recommendOrgInfoList", orgs);
        // newest stays null when the reply has no new element, so receivers get a null extra.
        intent.putExtra("new_recommend", newest);
        App.ctx.sendBroadcast(intent);
    }
}
