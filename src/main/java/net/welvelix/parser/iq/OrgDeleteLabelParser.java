/*
 * Turns the reply to a delete-label request into an OrgDeleteLabelEvent that carries only the
 * error code, posted on the default EventBus when the document ends. Result content is ignored, so
 * success shows up as code 0. A missing or unreadable error code also gives 0.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.common.util.SafeParser;

import de.greenrobot.event.EventBus;

import net.dalrira.OrgDeleteLabelEvent;
import net.calnovan.EventCallback;
import net.calnovan.IqRequest;

public class OrgDeleteLabelParser extends EventIqParser implements IqXmlParser.IqParseListener {
	private OrgDeleteLabelEvent deleteLabelEvent;
	
	@Override
	public void parseIQPackage(IqRequest req, String inIQ, EventCallback callback)
			throws Exception {
		code = 0;
		this.callback = callback;
		// A new event for each parse means an object already posted is not overwritten by the next
		// reply.
		deleteLabelEvent = new OrgDeleteLabelEvent();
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
		deleteLabelEvent.code = code;
		EventBus.getDefault().post(deleteLabelEvent);
	}
}
