/*
 * Handles the reply to a recruitment-setting request and takes only an error code and its "desc"
 * text from it; result content is not read. When the document ends, the code and message go out in
 * an ORG_SET_ZHAOMU event if a callback is set.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.common.util.SafeParser;

import java.util.ArrayList;

import net.dalrira.Organization;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.EventCallback;
import net.calnovan.IqRequest;

public class OrgZhaoMuSetParser extends EventIqParser implements IqXmlParser.IqParseListener {
	private ArrayList<Organization> orgs;
	private final String tag = "OrgSetZhaoMuParser";
	private final String errorTag = "error";
	private int resultCode;
	private boolean hasMore = false;
	
	@Override
	public void parseIQPackage(IqRequest req, String inIQ, EventCallback callback)
			throws Exception {
		this.callback = callback;
		// Reset so a success reply reports 0 even after an earlier failure.
		resultCode = 0;
		orgs = new ArrayList<Organization>();
		hasMore = false;
		startParsing(req, inIQ, this);
	}

	@Override
	public void processErrorStartTag(String tag) {
		if (tag.equals(errorTag)) {
			resultCode = SafeParser.parseIntOrDefault(getAttValue("code"), 0);
			// The description becomes the event's string data, which gives listeners a readable
			// failure reason next to the code.
			this.msg = getAttValue("desc");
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
			ALXmppEvent e = new ALXmppEvent(ALXmppEventType.ORG_SET_ZHAOMU);
			e.setResponseCode(resultCode);
			e.setStrData1(this.msg);
			callback.onEvent(e);
		}
	}
}
