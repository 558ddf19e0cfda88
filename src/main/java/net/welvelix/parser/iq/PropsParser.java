/*
 * Reads one prop from a result "item" tag (type, name and file id), and from an error reply a code
 * plus its description. Both go into an XMPP_OPEN_ORG_BOX event when the document ends and a
 * callback is set.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.common.util.SafeParser;

import net.dalrira.Props;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.EventCallback;
import net.calnovan.IqRequest;

public class PropsParser extends EventIqParser implements IqXmlParser.IqParseListener {
	private Props props;

	@Override
	public void parseIQPackage(IqRequest req, String inIQ, EventCallback callback)
			throws Exception {
		code = 0;
		this.callback = callback;
		props = new Props();
		startParsing(req, inIQ, this);
	}

	@Override
	public void processErrorStartTag(String tag) {
		if (tag.equals("error")) {
			code = SafeParser.parseIntOrDefault(getAttValue("code"), 0);
			msg = getAttValue("desc");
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
		// Every item writes into the same Props object, so when there are several items the last
		// one's values win.
		if (tag.equals("item")) {
			props.setPropsType(getAttValue("props"));
			props.setPropsName(getAttValue("propsname"));
			props.fileid = getAttValue("fileid");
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
			ALXmppEvent evt = new ALXmppEvent(ALXmppEventType.XMPP_OPEN_ORG_BOX);
			evt.setResponseCode(code);
			evt.setStrData1(msg);
			evt.setData(props);
			callback.onEvent(evt);
		}
	}
}
