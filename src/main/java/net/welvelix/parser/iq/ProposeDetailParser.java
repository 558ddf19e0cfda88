/*
 * Parses a wedding-proposal detail reply into the applicant, the target user and a MarryInfo, then
 * sends them in a REQUEST_WEDDING_DETAILS_RESULT event. parseIQPackage gives each of them a fresh
 * object and zeroes the result code before parsing. During parsing, result start tags fill these
 * objects and an error tag sets the code. End of document sends the event with the code in intData
 * and the applicant, target user and MarryInfo in data, data1 and data2.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.common.util.SafeParser;
import com.elvavan.cnmeach.module.personalinfo.User;

import net.dalrira.MarryInfo;
import net.dalrira.MarryProps;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.EventCallback;
import net.calnovan.IqRequest;

public class ProposeDetailParser extends IqEventParser implements
		IqXmlParser.IqParseListener {
	private final String parserName = "ProposeDetailParse";
	private int resultCode;
	private final String errorTagName = "error";
	private User applicant;
	private User touser;
	private MarryInfo marryInfo;

	public ProposeDetailParser() {

	}

	@Override
	public void parseIQPackage(IqRequest iq, String parserTagName,
			EventCallback callback) throws Exception {
		this.eventCallback = callback;
		// 重置状态
		resultCode = 0;
		applicant = null;
		touser = null;
		marryInfo = null;
		applicant = new User();
		touser = new User();
		marryInfo = new MarryInfo();
		startParsing(iq, parserTagName, this);
	}

	@Override
	public void processEndDocument() {
		finishParsing();
	}

	@Override
	protected void finishParsing() {
		super.finishParsing();
		if (eventCallback != null) {
			ALXmppEvent evt = new ALXmppEvent(
					ALXmppEventType.REQUEST_WEDDING_DETAILS_RESULT);

			// resultCode is 0 unless an error tag with a numeric code was parsed.
			evt.setIntData(resultCode);
			evt.setData(applicant);
			evt.setData1(touser);
			evt.setData2(marryInfo);

			this.eventCallback.onEvent(evt);
		}
	}

	@Override
	public void processErrorStartTag(String name) {
		if (name.equals(errorTagName)) {
			String errorCodeText = getAttValue("code");
			resultCode = SafeParser.parseIntOrDefault(errorCodeText,0);
		}
	}

	@Override
	public void processSetStartTag(String name) {

	}

	@Override
	public void processGetStartTag(String name) {

	}

	/**
	 * Each style, dress, ring, backpic or gift tag builds a new MarryProps whose pic comes from
	 * the pic attribute and whose id is the element text; a repeated tag replaces the earlier one.
	 */
	@Override
	public void processResultStartTag(String name) {
		// Applicant and touser take jid, nick, avatar and sex from attributes.
		if (name.equals("applicant")) {
			applicant.setJid(getAttValue("jid"));
			applicant.setNick(getAttValue("nick"));
			applicant.setmAvatar(getAttValue("avatar"));
			applicant.setSex(getAttValue("sex"));
		} else if (name.equals("touser")) {
			touser.setJid(getAttValue("jid"));
			touser.setNick(getAttValue("nick"));
			touser.setmAvatar(getAttValue("avatar"));
			touser.setSex(getAttValue("sex"));
		} else if (name.equals("style")) {
			MarryProps style = new MarryProps();
			style.setPic(getAttValue("pic"));
			style.setId(readText());
			marryInfo.setStyle(style);
		} else if (name.equals("dress")) {
			MarryProps dress = new MarryProps();
			dress.setPic(getAttValue("pic"));
			dress.setId(readText());
			// The dress element fills the robe slot of MarryInfo.
			marryInfo.setRobe(dress);
		} else if (name.equals("ring")) {
			MarryProps ring = new MarryProps();
			ring.setPic(getAttValue("pic"));
			ring.setId(readText());
			marryInfo.setRing(ring);
		} else if ("backpic".equals(name)) {
			MarryProps back = new MarryProps();
			back.setPic(getAttValue("pic"));
			back.setId(readText());
			marryInfo.setBack(back);
		} else if (name.equals("state")) {
			// Non-numeric state text becomes 0.
			marryInfo.setState(SafeParser.parseIntOrDefault(readText(),0));
		} else if (name.equals("weddate")) {
			marryInfo.setWeddate(readText());
		} else if (name.equals("marryid")) {
			marryInfo.setMarryId(readText());
		} else if (name.equals("enter")) {
			// Only the exact text "true" sets enter; any other text gives false.
			if (readText().equals("true"))
				marryInfo.setEnter(true);
			else
				marryInfo.setEnter(false);
		} else if (name.equals("invitation")) {
			// For example left="3" sent="2" gives a leaf count of 3 and a send count of 2; a
			// missing or non-numeric value gives 0.
			marryInfo.setLeaf(SafeParser.parseIntOrDefault(getAttValue("left"),0));
			marryInfo.setSend(SafeParser.parseIntOrDefault(getAttValue("sent"),0));
		} else if (name.equals("wedtime")) {
			marryInfo.setWedtime(readText());
		} else if (name.equals("gift")) {
			MarryProps gift = new MarryProps();
			gift.setPic(getAttValue("pic"));
			gift.setId(readText());
			marryInfo.setGift(gift);
		}
	}

	@Override
	public void processEndTag(String name) {

	}

	@Override
	public void processStartDocument() {

	}

}
