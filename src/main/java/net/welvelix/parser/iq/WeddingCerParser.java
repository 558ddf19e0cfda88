/*
 * Builds a WeddingCer from a wedding info IQ result, covering marriage id, invitation counts,
 * partner, chosen date, invalid dates and selectable time sections. At document end it delivers
 * the WeddingCer with the error code as a REQUEST_WEDDING_BUZHI_INFO event. Two lists are created
 * up front and attached to the WeddingCer when their container tags, "invalid" and "section",
 * open. Their children, "item" and "time", append to those same lists, so entries reach the
 * WeddingCer only if their container tag appeared.
 */
package net.welvelix.parser.iq;

import java.util.ArrayList;

import com.elvavan.cnmeach.common.util.SafeParser;

import net.dalrira.WeddingCer;
import net.dalrira.WeddingTime;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.EventCallback;
import net.calnovan.IqRequest;

public class WeddingCerParser extends BaseIqParser implements

		IqParseListener {

	private final String parserName = "GetWeddingCerParse";

	private final String errorTag = "error";

	private ArrayList<WeddingTime> invalidTimes;

	private WeddingCer wedding;

	private ArrayList<WeddingTime> sections;

	private int resultCode;

	@Override
	public void parseIQPackage(IqRequest iqRequest, String xmlResouce,
			EventCallback eventCallback) throws Exception {
		this.eventCallback = eventCallback;
		resultCode = 0;
		wedding = null;
		invalidTimes = null;
		sections = null;
		// The lists must exist before parsing because item and time tags append to them directly,
		// whether or not a container tag has opened yet.
		invalidTimes = new ArrayList<WeddingTime>();
		sections = new ArrayList<WeddingTime>();
		wedding = new WeddingCer();
		startParsing(iqRequest, xmlResouce, this);
	}

	@Override
	protected void notifyResult() {
		super.notifyResult();
		if (this.eventCallback != null) {
			ALXmppEvent event2Activity = new ALXmppEvent(
					ALXmppEventType.REQUEST_WEDDING_BUZHI_INFO);
			// The WeddingCer is sent even when resultCode is non-zero, in which case most of its
			// fields may be unset.
			event2Activity.setIntData(resultCode);
			event2Activity.setData(wedding);
			this.eventCallback.onEvent(event2Activity);
		}
	}

	@Override
	public void processErrorStartTag(String name) {
		if (name.equals(errorTag)) {
			resultCode = SafeParser
					.parseIntOrDefault(getAttValue("code"), 0);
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
		if (name.equals("marryid")) {
			wedding.setMarryId(readText());
		} else if (name.equals("invitation")) {
			// left and sent fall back to 0 when absent or non-numeric.
			wedding.setLave(SafeParser.parseIntOrDefault(
					getAttValue("left"), 0));
			wedding.setSend(SafeParser.parseIntOrDefault(
					getAttValue("sent"), 0));
		} else if (name.equals("withuser")) {
			wedding.setJid(getAttValue("jid"));
			wedding.setNick(getAttValue("nick"));
			wedding.setAvatar(getAttValue("avatar"));
		} else if (name.equals("mydate")) {
			wedding.setDefineTime(getAttValue("date"));
			wedding.setTimeId(SafeParser.parseIntOrDefault(
					getAttValue("timeid"), 0));
			wedding.setStyle(SafeParser.parseIntOrDefault(
					getAttValue("style"), 0));
		} else if (name.equals("invalid")) {
			// Only the reference is attached here; the item tags that follow fill the list in
			// place.
			wedding.setInvilidTime(invalidTimes);
		} else if (name.equals("item")) {
			WeddingTime pojo = new WeddingTime();
			pojo.setDate(getAttValue("date"));
			String str = getAttValue("timeids");
			// timeids is a comma-separated id list: "3,5" gives [3,5], and "3,x" gives [3,0]
			// because unparsable pieces become 0.
			String[] strArr = str.split(",");
			if (strArr.length > 0) {
				for (int i = 0; i < strArr.length; i++) {
					pojo.getDefineIds().add(SafeParser.parseIntOrDefault(strArr[i],
							0));
				}
			}
			invalidTimes.add(pojo);
		} else if (name.equals("section")) {
			wedding.setSection(sections);
		} else if (name.equals("time")) {
			WeddingTime time = new WeddingTime();
			time.setId(SafeParser.parseIntOrDefault(getAttValue("secid"), 0));
			// The section's desc text is stored in the date field.
			time.setDate(getAttValue("desc"));
			time.setStyle(getAttValue("style"));
			String expired = getAttValue("expired");
			// Only the exact string "true" marks the section expired; any other value leaves it
			// selectable.
			if(expired.equals("true"))
				time.setExpired(true);
			else
				time.setExpired(false);
			sections.add(time);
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
		notifyResult();
	}

}
