/*
 * Builds an organization config from a result reply. Each "flag" tag becomes an OrgFlagBean (id
 * and file id), and each "label" tag becomes an OrgLabelBean (id, name and numeric type). At
 * document end, deliverResult puts both lists into an OrgConfigInfoBean, stores it through
 * AccountManager when the code is 0, and then reports it in a GET_ORG_FLAG_CONF event if a
 * callback is set. Saving does not depend on a callback being present.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.common.util.SafeParser;
import com.elvavan.cnmeach.module.account.AccountManager;

import java.util.ArrayList;

import net.dalrira.OrgConfigInfoBean;
import net.dalrira.OrgFlagBean;
import net.dalrira.OrgLabelBean;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.EventCallback;
import net.calnovan.IqRequest;

public class OrgFlagConfigParser extends EventIqParser implements IqXmlParser.IqParseListener {
	private OrgConfigInfoBean configInfo;
	private ArrayList<OrgFlagBean> flags;
	private ArrayList<OrgLabelBean> labels;
	
	@Override
	public void parseIQPackage(IqRequest req, String inIQ, EventCallback callback)
			throws Exception {
		// The lists and the bean are recreated so a reused parser starts empty.
		code = 0;
		flags = new ArrayList<OrgFlagBean>();
		labels = new ArrayList<OrgLabelBean>();
		this.callback = callback;
		configInfo = new OrgConfigInfoBean();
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
		if ("flag".equals(tag)) {
			OrgFlagBean flag = new OrgFlagBean();
			flag.setId(getAttValue("id"));
			flag.setFileid(getAttValue("fileid"));
			flags.add(flag);
		} else if ("label".equals(tag)) {
			OrgLabelBean label = new OrgLabelBean();
			label.setId(getAttValue("id"));
			label.setName(getAttValue("name"));
			// A missing or non-numeric type becomes 0; for example, type="x" gives 0.
			label.setType(SafeParser.parseIntOrDefault(getAttValue("type"), 0));
			labels.add(label);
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
		configInfo.setFlagList(flags);
		configInfo.setLabelList(labels);
		// The config is saved only when no error code was returned.
		if (code == 0) {
			AccountManager.saveOrgConfigInfo(configInfo);
		}
		// The event carries the config even on error, so a listener tells success from failure
		// only by the response code.
		if (callback != null) {
			ALXmppEvent e = new ALXmppEvent(ALXmppEventType.GET_ORG_FLAG_CONF);
			e.setResponseCode(code);
			e.setData(configInfo);
			callback.onEvent(e);
		}
	}
}
