/*
 * Parses a wedding-info reply into a husband, a wife and a MarryInfo and reports them in a
 * WEDDING_INFO event. parseIQPackage replaces all three with fresh objects and zeroes the result
 * code, so nothing carries over from an earlier packet. Result start tags fill the objects, an
 * error tag sets the code, and end of document sends the event with the code in intData and the
 * husband, wife and MarryInfo in data, data1 and data2.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.common.util.SafeParser;
import com.elvavan.cnmeach.module.personalinfo.User;

import net.dalrira.MarryInfo;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.EventCallback;
import net.calnovan.IqRequest;

public class MarryInfoParser2 extends IqEventParser implements IqXmlParser.IqParseListener {
	private final String parserName = "PraseMarryInfo";
	/**
	 * Stays 0 unless an error tag with a numeric code is parsed.
	 */
	private int resultCode;
	private final String errorTagName = "error";
	private User husband;
	private User wife;
	private MarryInfo marryInfo;

	public MarryInfoParser2() {

	}

	@Override
	public void parseIQPackage(IqRequest iq, String parserTagName,
			EventCallback callback) throws Exception {
		this.eventCallback = callback;
		// 重置状态
		resultCode = 0;
		husband = null;
		wife = null;
		marryInfo = null;

		marryInfo = new MarryInfo();
		husband = new User();
		wife = new User();
		startParsing(iq, parserTagName, this);
	}

	@Override
	public void processEndDocument() {
		finishParsing();
	}

	@Override
	protected void finishParsing() {
		super.finishParsing();
		// Without a callback the parsed objects are dropped after super.finishParsing.
		if (eventCallback != null) {
			ALXmppEvent evt = new ALXmppEvent(ALXmppEventType.WEDDING_INFO);

			evt.setIntData(resultCode);
			evt.setData(husband);
			evt.setData1(wife);
			evt.setData2(marryInfo);

			this.eventCallback.onEvent(evt);
		}
	}

	@Override
	public void processErrorStartTag(String name) {
		if (name.equals(errorTagName)) {
			String errorCodeText = getAttValue("code");
			resultCode = SafeParser.parseIntOrDefault(errorCodeText, 0);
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
		// Husband and wife take jid, nick and avatar from attributes, while the MarryInfo fields
		// below come from element text.
		if (name.equals("husband")) {
			husband.setJid(getAttValue("jid"));
			husband.setNick(getAttValue("nick"));
			husband.setmAvatar(getAttValue("avatar"));
		} else if (name.equals("wife")) {
			wife.setJid(getAttValue("jid"));
			wife.setNick(getAttValue("nick"));
			wife.setmAvatar(getAttValue("avatar"));
		} else if (name.equals("marryid")) {
			marryInfo.setMarryId(readText());
		} else if (name.equals("state")) {
			marryInfo.setState(SafeParser.parseIntOrDefault(readText(),0));
		} else if (name.equals("weddate")) {
			marryInfo.setWeddate(readText());
		} else if (name.equals("enter")) {
			// Only the exact text "true" sets enter; "TRUE", "1" or an empty element all give
			// false.
			if (readText().equals("true"))
				marryInfo.setEnter(true);
			else
				marryInfo.setEnter(false);
		} else if (name.equals("invited")) {
			if (readText().equals("true"))
				marryInfo.setInvited(true);
			else
				marryInfo.setInvited(false);
		} else if (name.equals("applicant")) {
			marryInfo.setApplicant(readText());
		} else if (name.equals("destuser")) {
			// The destuser element's text is stored as the lover's jid.
			marryInfo.setLoverJid(readText());
		}
	}

	@Override
	public void processEndTag(String name) {

	}

	@Override
	public void processStartDocument() {

	}
}
