/*
 * Reads the reply to a cancel-sworn-invite request and passes its error code and intimate id to a
 * ConnectionListener. parseIQPackage zeroes the code and makes a fresh Intimate before parsing. An
 * "error" tag sets the code, an "intimate" result tag sets the id, and end of document calls
 * onParseEnd, which calls onJxaCancelSwornSuccess with both values whether or not the code is
 * zero.
 */
package net.welvelix.parser.iq;

import net.dalrira.Intimate;
import net.calnovan.ConnectionListener;
import net.calnovan.IqRequest;

public class CancelSwornInviteParser extends BaseIQParser implements
		IqXmlParser.IqParseListener {
	private final String errorTagName = "error";
	private int errorCode = 0;
	private String requestName = "RequestCancelSwornInvite";
	private Intimate intimate;

	public CancelSwornInviteParser() {

	}

	@Override
	public void parseIQPackage(IqRequest iq, String parserTagName,
			ConnectionListener callback) throws Exception {
		this.callback = callback;
		// 重置
		errorCode = 0;
		intimate = new Intimate();
		startParsing(iq, parserTagName, this);
	}

	@Override
	public void processEndDocument() {
		onParseEnd();
	}

	@Override
	protected void onParseEnd() {
		super.onParseEnd();
		if (callback != null) {
			this.callback.onJxaCancelSwornSuccess(errorCode, intimate);
		}
	}

	@Override
	public void processErrorStartTag(String name) {
		if (name.equals(errorTagName)) {
			String errorCodeText = getAttribute("code");
			// Integer.parseInt throws on null or non-numeric text, so the error tag's code
			// attribute has to be an integer here.
			errorCode = Integer.parseInt(errorCodeText);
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
		if ("intimate".equals(name)) {
			String id = getAttribute("id");
			intimate.setId(id);
		}
	}

	@Override
	public void processEndTag(String name) {

	}

	@Override
	public void processStartDocument() {

	}
}
