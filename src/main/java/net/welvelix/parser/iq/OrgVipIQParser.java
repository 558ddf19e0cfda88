/*
 * Parses an organization VIP list reply into a list of OrganizationMember objects and passes it to
 * the ConnectionListener with the error code. parseIQPackage resets the code and the list,
 * startParsing routes each start tag, and processEndDocument calls onParseEnd to deliver the
 * result. Each item element becomes one member, added in document order.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.common.util.SafeParser;

import java.util.ArrayList;

import net.dalrira.OrganizationMember;
import net.calnovan.ConnectionListener;
import net.calnovan.IqRequest;
import net.welvelix.parser.iq.IqXmlParser.IqParseListener;

public class OrgVipIQParser extends BaseIQParser implements IqParseListener {

	private int errorCode = 0;
	private String parseName = "ParseOrgnizationVip";
	private final String errorTag = "error";
	private ArrayList<OrganizationMember> members;

	@Override
	public void parseIQPackage(IqRequest iq, String iqTagName, ConnectionListener callback) throws Exception {

		this.callback = callback;
		this.errorCode = 0;
		members = new ArrayList<OrganizationMember>();
        startParsing(iq, iqTagName, this);
	}

	@Override
	public void processErrorStartTag(String qName) {

		if (qName.equals(errorTag)) {
			// Integer.parseInt is used here without a fallback, so a code value that is not a
			// plain int throws NumberFormatException instead of leaving errorCode at 0.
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


    	if ("item".equals(qName)) {
			OrganizationMember orgMember = new OrganizationMember();
			// Jid through totalgp are stored as raw strings, and totalgp is read from the
			// contribute attribute.
			orgMember.setJid(getAttribute("jid"));
			orgMember.setNick(getAttribute("nick"));
			orgMember.setSex(getAttribute("sex"));
			orgMember.setAvatar(getAttribute("avatar"));
			orgMember.setVauthed(getAttribute("vauthed"));
			orgMember.setViplevel(getAttribute("viplevel"));
			orgMember.setTotalgp(getAttribute("contribute"));
			// The famouslevel attribute feeds both the star state and the famous level, so the two
			// always hold the same number.
			orgMember.setStarState(SafeParser.parseIntOrDefault(getAttribute("famouslevel"), 0));
			orgMember.setFamouslevel(SafeParser.parseIntOrDefault(getAttribute("famouslevel"), 0));
			orgMember.setNvshenlevel(SafeParser.parseIntOrDefault(getAttribute("nvshenlevel"), 0));
			orgMember.setAreaNvshenLevel(SafeParser.parseIntOrDefault(getAttribute("areanvshenlevel"), 0));
			orgMember.setMeililevel(SafeParser.parseIntOrDefault(getAttribute("meililevel"), 0));
			orgMember.setAreameililevel(SafeParser.parseIntOrDefault(getAttribute("areameililevel"), 0));
			// shen holds the raw nvshenlevel string, while the line before stores the same
			// attribute parsed as an int in nvshenlevel.
			orgMember.shen = getAttribute("nvshenlevel");
			members.add(orgMember);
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
		if (this.callback != null) {
			// The list is passed even when an error occurred; in that case it holds whatever items
			// were parsed.
			this.callback.onJxaGetOrgnizationVip(errorCode, members);
		}

	}
}
