/*
 * Parses a global glamour ranking IQ result into RankingUser entries and a paging flag, delivered
 * to ConnectionListener.onJxaGetGlobalGlmourList when the document ends. Each "item" start tag
 * builds one complete user from its attributes, so no end-tag handling is needed. The text of a
 * "more" tag sets the flag. parseIQPackage replaces the list and clears the flag before
 * startParsing, so each request reports only its own entries.
 */
package net.welvelix.parser.iq;

import java.util.ArrayList;

import com.elvavan.cnmeach.common.util.TextDateUtils;

import net.dalrira.RankingUser;
import net.calnovan.ConnectionListener;
import net.calnovan.IqRequest;

public class GlobalGlamourParser extends BaseIQParser implements
		IqParseListener {
	protected final String parserName = "GlobalGlmourIqParser";

	private final String itemTag = "item";

	private final String moreTag = "more";

	private ArrayList<RankingUser> rankingUsers;

	private RankingUser currentUser = null;

	private boolean more = false;

	@Override
	public void parseIQPackage(IqRequest iqRequest, String xmlResouce,
			ConnectionListener callback) throws Exception {
		rankingUsers = new ArrayList<RankingUser>();
		currentUser = null;
		more = false;
		this.callback = callback;
		this.startParsing(iqRequest, xmlResouce, this);
	}

	@Override
	public void processErrorStartTag(String name) {
	}

	@Override
	public void processSetStartTag(String name) {
	}

	@Override
	public void processGetStartTag(String name) {
	}

	@Override
	public void processResultStartTag(String name) {
		// Only result start tags are read; error, set and get tags are ignored by this parser.
		if (itemTag.equals(name)) {
			parseRankingUser();
		} else if (moreTag.equals(name)) {
			parseMoreFlag();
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
		this.onParseEnd();
	}

	@Override
	protected void onParseEnd() {
		super.onParseEnd();
		if (callback != null) {
			callback.onJxaGetGlobalGlmourList(rankingUsers, more);
		}
	}

	private void parseRankingUser() {
		currentUser = new RankingUser();
		currentUser.setJid(getAttribute("jid"));
		currentUser.setNick(getAttribute("nick"));
		currentUser.setAvatar(getAttribute("avatar"));
		currentUser.setSex(getAttribute("sex"));
		currentUser.setGaveGifts(getAttribute("gavegifts"));
		currentUser.setGavePoints(getAttribute("gavepoints"));
		currentUser.setGotGifts(getAttribute("gettedgifts"));
		currentUser.setGotPoints(getAttribute("gettedpoints"));
		currentUser.setPopularity(getAttribute("popularity"));
		currentUser.setTotalcost(getAttribute("totalcost"));

		// The level is set only when the value is non-blank and all digits: viplevel="3" gives 3,
		// while "v3" or blank leaves the RankingUser default untouched.
		String vip = getAttribute("viplevel");
		if (!TextDateUtils.isNullOrBlankString(vip) && vip.matches("\\d*")) {
			currentUser.setVipLevel(Integer.parseInt(vip));
		}
		// The same local is reused for vauthed. A whitespace-only value passes the length test but
		// fails the digit pattern, so it is skipped too.
		vip = getAttribute("vauthed");
		if (vip != null && vip.length() > 0 && vip.matches("\\d*")) {
			currentUser.setVauthed(Integer.parseInt(vip));
		}
		currentUser.setGlamour(getAttribute("glamour"));
		rankingUsers.add(currentUser);
	}

	private void parseMoreFlag() {
		// Only the exact text "true" sets the flag, and nothing clears it during a parse, so a
		// later "false" cannot undo it.
		if (readText().equals("true")) {
			more = true;
		}
	}
}
