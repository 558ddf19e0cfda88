/*
 * Parses the result of silencing someone in an organization plaza into an error code and a jid,
 * then passes both to the ConnectionListener. parseIQPackage resets them before startParsing, and
 * processEndDocument calls onParseEnd.
 */
package net.welvelix.parser.iq;

import net.calnovan.ConnectionListener;
import net.calnovan.IqRequest;
import net.welvelix.parser.iq.IqXmlParser.IqParseListener;

public class ShutUpIQParser extends BaseIQParser implements IqParseListener {

	private String parseName = "ParseOrgPlazaShutUp";
	private final String errorTag = "error";
	private int errorCode = 0;
	private String jid = null;

	@Override
	public void parseIQPackage(IqRequest iq, String iqTagName, ConnectionListener callback) throws Exception {
		this.callback = callback;
		this.errorCode = 0;
        // The jid is reset to null, so a reply without a jid element reports null to the listener.
        jid = null;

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
        // The jid comes from element text; when several jid elements appear, the last one read is
        // kept.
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
		// With no callback set, the result is dropped.
		if (this.callback != null)
			this.callback.onJxaOrganizationPlazaShutUpResult(errorCode, jid);
	}

}
