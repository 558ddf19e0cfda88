/*
 * Parses the reply to adding a sworn member into an Intimate. A result reply gives the intimate id
 * and one Fellow per "user" tag that holds just a jid. An error reply gives the code and, for each
 * "user" tag inside it, a Fellow with a type, both usernames and avatars, and a hot degree.
 * onParseEnd passes the code and the Intimate to the connection listener.
 */
package net.welvelix.parser.iq;

import net.dalrira.Fellow;
import net.dalrira.Intimate;
import net.calnovan.ConnectionListener;
import net.calnovan.IqRequest;

public class SwornMemberAddParser extends BaseIQParser implements
		IqXmlParser.IqParseListener {

	private int resultCode = 0;
	private Intimate intimate;
	private String tag = "AddSwornMember";
	private final String errorTag = "error";

	@Override
	public void parseIQPackage(IqRequest iq, String inIQ,
			ConnectionListener callback) throws Exception {
		this.callback = callback;
		resultCode = 0;
		intimate = new Intimate();
		startParsing(iq, inIQ, this);
	}

	@Override
	public void processErrorStartTag(String tag) {
		if (tag.equals(errorTag)) {
			// Integer.parseInt throws NumberFormatException on a missing or non-numeric code; no
			// default is applied here.
			resultCode = Integer.parseInt(getAttribute("code"));
		}else if (tag.equals("user")) {
			Fellow fellow = new Fellow();
			String type = getAttribute("type");
			String username1 = getAttribute("username1");
			String avataruser1 = getAttribute("avataruser1");
			String username2 = getAttribute("username2");
			String avataruser2 = getAttribute("avataruser2");
			String hotdegree = getAttribute("hotdegree");
			fellow.setType(type);
			fellow.setUsername(username1);
			fellow.setAvatar(avataruser1);
			fellow.setUsername2(username2);
			fellow.setAvatar2(avataruser2);
			fellow.setHotdegree(hotdegree);
			intimate.getFellows().add(fellow);
		}
	}

	@Override
	public void processSetStartTag(String tag) {
	}

	@Override
	public void processGetStartTag(String tag) {
	}

	@Override
	public void processResultStartTag(String tag) {
		// Both checks run on every tag, and since the tag names differ at most one of them
		// applies.
		if ("intimate".equals(tag)) {
			String id = getAttribute("id");
			intimate.setId(id);
		}
		
		
		if ("user".equals(tag)) {
			Fellow fellow = new Fellow();
			String jid = getAttribute("jid");
			fellow.setJid(jid);
			intimate.getFellows().add(fellow);
		}
	}

	@Override
	public void processEndTag(String tag) {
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
		// resultCode is still 0 here when no error tag was seen.
		if (callback != null)
			callback.onJxaAddSwornMemberResponse(resultCode, intimate);
	}
}
