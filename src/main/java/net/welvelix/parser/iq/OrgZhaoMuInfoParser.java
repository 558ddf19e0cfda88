/*
 * Reads organization recruitment info from a result reply. Section tags set flags that route later
 * "item" tags. Items after "recommend" become Organization entries in a list. Items after
 * "neworg", outside a recommend section, fill a single new-org record. A "spend" tag gives the
 * price and whether it is paid in gold. At document end all of this goes into one ORG_ZHAOMU_INFO
 * event if a callback is set.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.common.util.SafeParser;

import java.util.ArrayList;

import net.dalrira.Organization;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.EventCallback;
import net.calnovan.IqRequest;

public class OrgZhaoMuInfoParser extends EventIqParser implements IqXmlParser.IqParseListener {
	private ArrayList<Organization> orgs;
	private final String tag = "OrgZhaoMuInfoParser";
	private final String errorTag = "error";
	private int resultCode;
	private boolean recommend = false;
	private boolean payWithGold = false;
	/**
	 * Default price string, restored in every parseIQPackage call and reported when no "spend" tag
	 * arrives.
	 */
	private String price = "5000";
	private Organization newOrg = null;
	private boolean inNewOrg = false;
	
	@Override
	public void parseIQPackage(IqRequest req, String inIQ, EventCallback callback)
			throws Exception {
		this.callback = callback;
		resultCode = 0;
		orgs = new ArrayList<Organization>();
		recommend = false;
		payWithGold = false;
		inNewOrg = false;
		price = "5000";
		newOrg = null;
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
		if ("recommend".equals(tag)) {
			// These flags are set only by start tags, and processEndTag clears none of them. Each
			// one stays in force until another section tag changes it: "recruit" clears recommend,
			// and once inNewOrg is true it stays true for the rest of the parse.
			recommend = true;
		} else if ("recruit".equals(tag)) {
			recommend = false;
		} else if ("neworg".equals(tag)) {
			inNewOrg = true;
		} else if ("item".equals(tag)) {
			// recommend is checked first, so an item seen while both flags are set goes into the
			// list.
			if (recommend) {
				Organization org = new Organization();
				String orgid = getAttValue("orgid");
				String name = getAttValue("name");
				String logo = getAttValue("logo");
				org.setId(orgid);
				org.setName(name);
				org.setLogo(logo);
				orgs.add(org);
			} else if (inNewOrg){
				// Each such item replaces newOrg, so only the last one is reported.
				newOrg = new Organization();
				String name = getAttValue("name");
				String orgid = getAttValue("orgid");
				String logo = getAttValue("logo");
				newOrg.setName(name);
				newOrg.setId(orgid);
				newOrg.setLogo(logo);
			}
		} else if ("spend".equals(tag)) {
			String moneytype = getAttValue("moneytype");
			if ("gold".equals(moneytype)) {
				// Only ever set to true here; a spend tag with any other money type leaves it as
				// it was.
				payWithGold = true;
			}
			// Overwrites the default price even when the price attribute is absent.
			price = getAttValue("price");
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
			ALXmppEvent e = new ALXmppEvent(ALXmppEventType.ORG_ZHAOMU_INFO);
			e.setResponseCode(resultCode);
			e.setData(orgs);
			e.setBoolean(payWithGold);
			e.setStrData1(price);
			e.setData1(newOrg);
			callback.onEvent(e);
		}
	}
}
