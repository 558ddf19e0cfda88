/*
 * Parses a page of recruiting organizations. Each "item" becomes an Organization with id, name,
 * logo, level, member counts, deadline string and description. A "more" tag tells whether another
 * page exists. deliverResult sends the list, the more flag and the error code in an
 * ORG_ZHAOMU_LIST_INFO event when a callback is set.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.common.util.SafeParser;

import java.util.ArrayList;

import net.dalrira.Organization;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.EventCallback;
import net.calnovan.IqRequest;

public class OrgZhaoMuListParser extends EventIqParser implements IqXmlParser.IqParseListener {
	private ArrayList<Organization> orgs;
	private final String tag = "OrgZhaoMuListParser";
	private final String errorTag = "error";
	private int resultCode;
	private boolean hasMore = false;
	
	@Override
	public void parseIQPackage(IqRequest req, String inIQ, EventCallback callback)
			throws Exception {
		this.callback = callback;
		resultCode = 0;
		orgs = new ArrayList<Organization>();
		hasMore = false;
		startParsing(req, inIQ, this);
	}

	@Override
	public void processErrorStartTag(String tag) {
		if (tag.equals(errorTag)) {
			resultCode = SafeParser.parseIntOrDefault(getAttValue("code"), 0);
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
		if ("more".equals(tag)) {
			// Only the exact text "true" sets the flag; "TRUE", "1" or no text all leave it false.
			hasMore = false;
			String boo = getText();
			if ("true".equals(boo)) {
				hasMore = true;
			}
		} else if ("item".equals(tag)) {
			Organization org = new Organization();
			String orgid = getAttValue("orgid");
			String name = getAttValue("name");
			String logo = getAttValue("logo");
			String level = getAttValue("level");
			String curNum = getAttValue("curnum");
			String maxNum = getAttValue("maxnum");
			String dateLine = getAttValue("dateline");
			String desc = getAttValue("desc");
			org.setId(orgid);
			org.setName(name);
			org.setLogo(logo);
			// Numeric fields fall back to 0 when missing or unparsable; for example, curnum="abc"
			// gives 0 current members.
			org.setLevel(SafeParser.parseIntOrDefault(level, 0));
			org.setMemberCur(SafeParser.parseIntOrDefault(curNum, 0));
			org.setMemberMax(SafeParser.parseIntOrDefault(maxNum, 0));
			// The deadline is kept as the raw attribute string, with no date parsing.
			org.setDateline(dateLine);
			org.desc = desc;
			orgs.add(org);
		}
	}

	@Override
	public void processEndTag(String tag) {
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
			ALXmppEvent e = new ALXmppEvent(ALXmppEventType.ORG_ZHAOMU_LIST_INFO);
			// resultCode stays 0 unless an "error" tag carried a parsable code.
			e.setResponseCode(resultCode);
			e.setData(orgs);
			e.setBoolean(hasMore);
			callback.onEvent(e);
		}
	}
}
