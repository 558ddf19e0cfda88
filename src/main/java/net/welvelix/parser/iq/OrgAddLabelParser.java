/*
 * Reads the reply to an add-label request: an error code from an "error" tag and a label id from a
 * "label" tag in a result. At document end both go into an OrgAddLabelEvent that is posted on the
 * default EventBus, so delivery does not go through the callback that was passed in.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.common.util.SafeParser;

import de.greenrobot.event.EventBus;

import net.dalrira.OrgAddLabelEvent;
import net.calnovan.EventCallback;
import net.calnovan.IqRequest;

public class OrgAddLabelParser extends EventIqParser implements IqXmlParser.IqParseListener {
	private OrgAddLabelEvent addLabelEvent;
	private String label_id;
	
	@Override
	public void parseIQPackage(IqRequest req, String inIQ, EventCallback callback)
			throws Exception {
		code = 0;
		this.callback = callback;
		addLabelEvent = new OrgAddLabelEvent();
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
		if ("label".equals(tag)) {
			// If several label tags arrive, the last one's id is the one reported.
			label_id = getAttValue("label_id");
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
		addLabelEvent.code = code;
		addLabelEvent.label_id = label_id;
		EventBus.getDefault().post(addLabelEvent);
	}
}
