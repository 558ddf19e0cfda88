/*
 * Reads a reply about an organisation boss and sends the boss jid with the response code in an
 * XMPP_RENMING_ORG_BOSS event. parseIQPackage zeroes the code and sets the jid to an empty string
 * before parsing. A "jid" result element supplies the jid text, an error tag sets the code, and
 * end of document sends the event.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.common.util.SafeParser;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.EventCallback;
import net.calnovan.IqRequest;

public class RenameOrgBossParser extends IqEventParser implements
		IqXmlParser.IqParseListener {
	private String bossJid;

	public RenameOrgBossParser() {

	}

	@Override
	public void parseIQPackage(IqRequest iq, String parserTagName,
			EventCallback callback) throws Exception {
		// 重置
		errorCode = 0;
		eventCallback = callback;
		bossJid = null;
		// The empty string, not null, is what the event carries when no jid element arrives.
		bossJid = "";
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

	@Override
	public void processResultStartTag(String name) {
		if ("jid".equals(name)) {
			// A second jid element would replace the first.
			bossJid = readText();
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
		finishParsing();
	}

	@Override
	protected void finishParsing() {
		// The jid is sent even when an error code is set, in which case it is usually the empty
		// reset value.
		if (eventCallback != null) {
			ALXmppEvent evt = new ALXmppEvent(
					ALXmppEventType.XMPP_RENMING_ORG_BOSS);
			evt.setStrData1(bossJid);
			evt.setResponseCode(errorCode);
			this.eventCallback.onEvent(evt);
		}
	}

}
