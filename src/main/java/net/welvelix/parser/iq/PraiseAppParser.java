/*
 * Reads the tips and title texts from a result IQ and the code of any error element. It sends them
 * as a PRAISE_APP event, with the code as the response code and the texts as strData1 and
 * strData2. parseIQPackage runs the base handling before resetting its own fields, so startParsing
 * begins from the reset values.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.common.util.SafeParser;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.EventCallback;
import net.calnovan.IqRequest;

public class PraiseAppParser extends BaseIqParser implements IqTagParser.IqParseListener {

	private int errorCode;
	private String tips;
	private String title;

	private final String errorTag = "error";

	@Override
	public void parseIQPackage(IqRequest mStanza, String tag,
			EventCallback connectionListener) throws Exception {

		super.parseIQPackage(mStanza, tag, connectionListener);
		this.callback = connectionListener;
		errorCode = 0;
		tips = null;
		title = null;
		startParsing(mStanza, tag, this);
	}
	
	@Override
	public void processErrorStartTag(String localPart) {

		if (errorTag.equals(localPart)) {

			String error = getAttValue("code");
			// A missing or non-numeric code gives 0, the same value as success.
			errorCode = SafeParser.parseIntOrDefault(error, 0);
		}
	}

	@Override
	public void processSetStartTag(String localPart) {

	}

	@Override
	public void processGetStartTag(String localPart) {

	}

	@Override
	public void processResultStartTag(String localPart) {
		// A reply that lacks tips or title sends null in that slot.
		if ("tips".equals(localPart)) {
			this.tips = readText();
		} else if ("title".equals(localPart)) {
			this.title = readText();
		}
	}

	@Override
	public void processEndTag(String localPart) {

	}

	@Override
	public void processStartDocument() {

	}

	@Override
	public void processEndDocument() {

		dispatchResult();
	}

	@Override
	protected void dispatchResult() {

		super.dispatchResult();
		if (callback != null) {
			
			ALXmppEvent event = new ALXmppEvent(ALXmppEventType.PRAISE_APP);
			event.setResponseCode(errorCode);
			event.setStrData1(tips);
			event.setStrData2(title);
			callback.onEvent(event);
		}
	}
}
