/*
 * Reports a voice praise reply as an error code plus the msgid and orgid texts through
 * onJxaGetPraisePlazaVoiceResult at the end of the document. msgid and orgid are read from both
 * result and error content, so an error reply can still return the ids. All three values are reset
 * for each packet, with the ids set to the empty string.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.common.util.SafeParser;

import net.calnovan.ConnectionListener;
import net.calnovan.IqRequest;

public class PlazaVoicePraiseParser extends BaseIQParser implements IqTagParser.IqParseListener {

	private final String TAG = "PlazaVoicePraiseParser";

	private int errorCode = 0;
	private final String errorTag = "error";

	private String msgId = "";
	private String orgId = "";

	@Override
	public void parseIQPackage(IqRequest mStanza, String tag,
			ConnectionListener connectionListener) throws Exception {
		this.callback = connectionListener;
		errorCode = 0;
		msgId = "";
		orgId = "";
		startParsing(mStanza, tag, this);
	}

	@Override
	public void processErrorStartTag(String localPart) {

		if (errorTag.equals(localPart)) {

			String code = getAttribute("code");
			// An error element whose code is absent or non-numeric yields 806, not 0.
			errorCode = SafeParser.parseIntOrDefault(code, 806);

		} else if (localPart.equals("msgid")) {
			msgId = readText();
		} else if (localPart.equals("orgid")) {
			orgId = readText();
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
		if (localPart.equals("msgid")) {
			msgId = readText();
		} else if (localPart.equals("orgid")) {
			orgId = readText();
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
		onParseEnd();
	}

	@Override
	protected void onParseEnd() {
		super.onParseEnd();
		if (null != callback) {
			callback.onJxaGetPraisePlazaVoiceResult(errorCode, msgId, orgId);
		}
	}
}
