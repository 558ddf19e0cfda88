/*
 * Reads the reply to accepting or refusing a sworn invite and passes its error code and an
 * Intimate to a ConnectionListener. parseIQPackage zeroes the code and makes a fresh Intimate
 * before parsing. An "answer" result tag supplies the intimate id and action, an "error" tag sets
 * the code, and end of document calls onJxaResponseSwornInviteSuccess with both whether or not the
 * code is zero.
 */
package net.welvelix.parser.iq;

import net.dalrira.Intimate;
import net.calnovan.ConnectionListener;
import net.calnovan.IqRequest;

public class SwornInviteResponseParser extends BaseIQParser implements
		IqXmlParser.IqParseListener {
	private final String errorTagName = "error";
	private int errorCode = 0;
	private String requestName = "RequestAgreeOrRefuseSwornIsSuccess";
	private Intimate intimate;

	public SwornInviteResponseParser() {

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
			this.callback.onJxaResponseSwornInviteSuccess(errorCode, intimate);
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
		// The id comes from the answer tag's intimate attribute, and its action attribute is
		// stored as given, without checking its value.
		if ("answer".equals(name)) {
			String id = getAttribute("intimate");
			intimate.setId(id);
			String action = getAttribute("action");
			intimate.setAction(action);
		}
	}

	@Override
	public void processEndTag(String name) {

	}

	@Override
	public void processStartDocument() {

	}
}
