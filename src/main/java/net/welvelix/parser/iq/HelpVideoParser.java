/*
 * Extracts a help video's thumbnail and URL from a "media" tag in an IQ result. When the document
 * ends it reports them, with any error code, as a GET_HELP_VIDEO event through the event callback.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.common.util.SafeParser;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.EventCallback;
import net.calnovan.IqRequest;

public class HelpVideoParser extends BaseIqParser implements IqParseListener{

	private final String errorTag = "error";
	
	private String thumb;
	
	private String url;
	
	private int code;
	
	@Override
	public void parseIQPackage(IqRequest iqRequest, String xmlResouce,
			EventCallback eventCallback) throws Exception {
		// After this reset, a response without a media tag reports null thumb and url with code 0.
		thumb = null;
		url = null;
		code = 0;
		this.eventCallback = eventCallback;
		startParsing(iqRequest, xmlResouce, this);
	}

	@Override
	protected void notifyResult() {
		super.notifyResult();
		if (this.eventCallback != null) {
			ALXmppEvent event2Activity = new ALXmppEvent(
					ALXmppEventType.GET_HELP_VIDEO);
			// Receivers read the thumbnail from strData1 and the video URL from strData2.
			event2Activity.setResponseCode(code);
			event2Activity.setStrData1(thumb);
			event2Activity.setStrData2(url);
			this.eventCallback.onEvent(event2Activity);
		}
	}

	@Override
	public void processErrorStartTag(String name) {
		if (name.equals(errorTag)) {
			// A missing or non-numeric code attribute yields 0.
			code = SafeParser.parseIntOrDefault(getAttValue("code"), 0);
		}
	}

	@Override
	public void processSetStartTag(String name) {

	}

	@Override
	public void processGetStartTag(String name) {

	}

	@Override
	public void processResultStartTag(String name) {
		if ("media".equals(name)) {
			thumb = getAttValue("thumb");
			url = getAttValue("url");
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
		notifyResult();
	}

}
