/*
 * Builds a list of recommended organizations with their labels. An "org" start tag opens a
 * RecommendOrgInfo with an empty label list. "lab_item" tags add labels to the org currently open,
 * and the org's end tag appends it to the list. The "orgs" tag carries the more-pages flag.
 * deliverResult sends the list, the flag and the error code in a GET_ORG_LIST event when a
 * callback is set.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.common.util.SafeParser;
import com.elvavan.cnmeach.common.util.alutils.BooleanParser;

import java.util.ArrayList;

import net.dalrira.OrgLabel;
import net.dalrira.RecommendOrgInfo;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.EventCallback;
import net.calnovan.IqRequest;

public class RecommendOrgListParser extends EventIqParser implements IqXmlParser.IqParseListener {
	private ArrayList<RecommendOrgInfo> orgs;
	/**
	 * The org being filled; it is set on each "org" start tag and read by later label tags and by
	 * the org end tag.
	 */
	private RecommendOrgInfo currentOrg;
	private boolean hasMore = false;
	
	@Override
	public void parseIQPackage(IqRequest req, String inIQ, EventCallback callback)
			throws Exception {
		code = 0;
		this.callback = callback;
		orgs = new ArrayList<RecommendOrgInfo>();
		startParsing(req, inIQ, this);
	}

	@Override
	public void processErrorStartTag(String tag) {
		if (tag.equals("error")) {
			code = SafeParser.parseIntOrDefault(getAttValue("code"), 0);
		}
	}

	@Override
	public void processSetStartTag(String tag) {
	}

	@Override
	public void processGetStartTag(String tag) {
	}

	@Override
	public void processResultStartTag(String tag) {
		if ("orgs".equals(tag)) {
			hasMore = BooleanParser.toBoolean(getAttValue("more"));
		} else if ("org".equals(tag)) {
			currentOrg = new RecommendOrgInfo();
			ArrayList<net.dalrira.OrgLabel> labels = new ArrayList<net.dalrira.OrgLabel>();
			currentOrg.setLabels(labels);
			currentOrg.setOrgId(getAttValue("orgid"));
			currentOrg.setOrgLogo(getAttValue("logo"));
			currentOrg.setOrgName(getAttValue("name"));
			currentOrg.setOrgCurNum(getAttValue("curnum"));
			// A missing or non-numeric wgp gives a glory of 0.
			currentOrg.setGlory(SafeParser.parseIntOrDefault(getAttValue("wgp"), 0));
		} else if ("lab_item".equals(tag)) {
			OrgLabel label = new OrgLabel();
			label.setLabelId(getAttValue("label_id"));
			label.setLabelName(getAttValue("label_name"));
			// A label that arrives before any org has no owner and is dropped.
			if (currentOrg != null) {
				currentOrg.getLabels().add(label);
			}
		}
	}

	@Override
	public void processEndTag(String tag) {
		if ("org".equals(tag)) {
			// Orgs enter the list in document order, one for each closing org tag.
			orgs.add(currentOrg);
		}
	}

	@Override
	public void processStartDocument() {
	}

	@Override
	public void processEndDocument() {// 解析完毕才会调用,回调
		deliverResult();
	}

	@Override
	protected void deliverResult() {
		super.deliverResult();
		if (callback != null) {
			ALXmppEvent e = new ALXmppEvent(ALXmppEventType.GET_ORG_LIST);
			e.setResponseCode(code);
			e.setData(orgs);
			e.setBoolean(hasMore);
			callback.onEvent(e);
		}
	}
}
