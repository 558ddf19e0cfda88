/*
 * Parses a gift-sender ranking IQ result into a list of User entries plus the caller's own rank
 * and gift gold, then reports them as one XMPP_GIFT_SENDER_RANK event. parseIQPackage resets all
 * per-request state and passes this object to startParsing as the listener. The process* callbacks
 * then fill the fields as tags arrive, and processEndDocument calls notifyResult. Because the
 * fields are reused, one instance must finish a parse before it starts the next.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.common.util.SafeParser;
import com.elvavan.cnmeach.common.util.alutils.BooleanParser;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.EventCallback;
import net.calnovan.IqRequest;

public class GiftSenderRankParser extends BaseIqParser implements
		IqParseListener {

	private ArrayList<User> users;

	private boolean more;

	private String nick;
	private String avatar;
	private int rank;
	private int giftGold;

	@Override
	public void parseIQPackage(IqRequest iqRequest, String xmlResouce,
			EventCallback eventCallback) throws Exception {
		errorCode = 0;
		// -1 for gift gold and rank means the "my" tag was absent or its attributes were not
		// numeric; the same -1 is the parse default below.
		giftGold = -1;
		rank = -1;
		nick = avatar = null;
		this.eventCallback = eventCallback;
		if (users != null) {
			users.clear();
			users = null;
		}
		more = false;
		// A fresh list is built for each request, so users from an earlier response never appear
		// in a later event.
		users = new ArrayList<User>();
		startParsing(iqRequest, xmlResouce, this);
	}

	@Override
	public void processErrorStartTag(String name) {
		if (name.equals("error")) {
			errorCode = SafeParser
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

		if (name.equals("my")) {
			nick = getAttValue("nick");
			avatar = getAttValue("avatar");
			// A missing or non-numeric rank or giftgold falls back to -1, matching the reset
			// values, so both cases look alike to the receiver.
			rank = SafeParser.parseIntOrDefault(getAttValue("rank"), -1);
			giftGold = SafeParser.parseIntOrDefault(getAttValue("giftgold"), -1);
		} else if (name.equals("items")) {
			more = BooleanParser.parseBoolean(getAttValue("more"));
		} else if (name.equals("item")) {
			User user = new User();
			user.setJid(getAttValue("jid"));
			user.setNick(getAttValue("nick"));
			user.setImageFileId(getAttValue("avatar"));
			user.setFamouslevel(SafeParser.parseIntOrDefault(getAttValue("famouslevel"),
					0));
			user.setVauthed(SafeParser.parseIntOrDefault(getAttValue("vauthed"), 0));
			user.setViplevel(SafeParser.parseIntOrDefault(getAttValue("viplevel"), 0));
			// giftgold and shen stay raw strings on each user, while the integer attributes above
			// default to 0 when absent or unparsable.
			user.giftGold = (getAttValue("giftgold"));
			user.setSex(getAttValue("sex"));
			user.shen = (getAttValue("shen"));
			users.add(user);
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

	@Override
	protected void notifyResult() {
		super.notifyResult();
		if (this.eventCallback != null) {
			ALXmppEvent event2Activity = new ALXmppEvent(
					ALXmppEventType.XMPP_GIFT_SENDER_RANK);
			event2Activity.setData(users);
			event2Activity.setBoolean(more);
			event2Activity.setIntData(rank);
			// Gift gold travels as a string, so giftgold="250" arrives as "250" and an absent
			// value arrives as "-1".
			event2Activity.setStrData1(""+giftGold);
			this.eventCallback.onEvent(event2Activity);
		}
	}

}
