/*
 * Parses the result of removing someone from an organization blacklist and passes the error code
 * and the jid from the reply to the ConnectionListener. parseIQPackage resets both values before
 * startParsing, and processEndDocument calls onParseEnd to deliver them.
 */
package net.welvelix.parser.iq;

import net.calnovan.ConnectionListener;
import net.calnovan.IqRequest;
import net.welvelix.parser.iq.IqXmlParser.IqParseListener;

public class RemoveBlackListIQParser extends BaseIQParser implements IqParseListener {

	private String parseName = "ParseRemoveOrganizationBlackListResult";
	private final String errorTag = "error";
	private int errorCode = 0;
	private String jid;

	public RemoveBlackListIQParser() {
	}

	@Override
	public void parseIQPackage(IqRequest iq, String iqTagName,
			ConnectionListener callback) throws Exception {

		this.callback = callback;
		this.errorCode = 0;
        // Resetting to "" means a reply without a jid element reports an empty string rather than
        // an earlier jid.
        this.jid = "";
		startParsing(iq, iqTagName, this);
	}
	

	@Override
	public void processErrorStartTag(String qName) {

		if (qName.equals(errorTag)) {
			// Integer.parseInt has no fallback here, so a code value that is not a plain int
			// throws NumberFormatException.
			this.errorCode = Integer.parseInt(this.getAttribute("code"));
		}
	}

	@Override
	public void processSetStartTag(String qName) {

	}

	@Override
	public void processGetStartTag(String qName) {

	}

	@Override
	public void processResultStartTag(String qName) {
        // The jid comes from element text; when several jid elements appear, the last one wins.
        if (qName.equals("jid")) {
            jid = readText();
        }
	}

	@Override
	public void processEndTag(String qName) {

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
		// The jid is passed even on error, when it may still be "".
		if (this.callback != null)
			this.callback.onJxaRemoveOrganizationBlackListResult(errorCode, jid);
	}

}
