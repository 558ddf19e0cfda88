/*
 * Reports the outcome of a remove-copilot request as a REMOVE_COPILOT event carrying only the
 * response code. parseIQPackage zeroes the code and stores the callback before parsing. An error
 * tag with a numeric code sets it, and end of document sends the event.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.common.util.SafeParser;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.EventCallback;
import net.calnovan.IqRequest;

public class RemoveCopilotParser extends IqEventParser implements
		IqXmlParser.IqParseListener

{	
	public RemoveCopilotParser(){
	}
	
	@Override
	public void parseIQPackage(IqRequest iq, String parserTagName,
			EventCallback callback) throws Exception {
		// 重置各种状态
		errorCode = 0;
		eventCallback = callback;
		startParsing(iq, parserTagName, this);
	}

	@Override
	public void processErrorStartTag(String name) {
		if (name.equals("error")) {
			String errorCodeText = getAttValue("code");
			errorCode = SafeParser.parseIntOrDefault(errorCodeText,0);

		}
	}

	@Override
	public void processSetStartTag(String name) {

	}

	@Override
	public void processGetStartTag(String name) {

	}

	/**
	 * A successful reply carries no data this parser reads, so result tags are ignored.
	 */
	@Override
	public void processResultStartTag(String name) {

	}

	@Override
	public void processEndTag(String name) {
	}

	@Override
	public void processStartDocument() {

	}

	@Override
	public void processEndDocument() {
		finishParsing();
	}

	@Override
	protected void finishParsing() {
		super.finishParsing();
		if (eventCallback != null) {
			ALXmppEvent evt = new ALXmppEvent(ALXmppEventType.REMOVE_COPILOT);
			// The code is 0 unless an error tag with a numeric code was parsed.
			evt.setResponseCode(errorCode);
			this.eventCallback.onEvent(evt);
		}
	}
}
