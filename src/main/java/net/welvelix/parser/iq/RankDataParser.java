/*
 * Parses a ranking reply into ranking header data, a list of ranked users, a has-more flag and the
 * own rank and gap, then sends them in a GET_RANK_DATA event. parseIQPackage resets every piece of
 * state before parsing so one packet's data never mixes with another's. Result start tags route to
 * the header setters, to parseRankingItem for each "item" and to parseMoreFlag for "items", and
 * end of document sends the event.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.common.util.SafeParser;
import com.elvavan.cnmeach.common.util.TextDateUtils;

import java.util.ArrayList;

import net.dalrira.RankData;
import net.dalrira.RankingUser;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.EventCallback;
import net.calnovan.IqRequest;

public class RankDataParser extends IqEventParser implements IqXmlParser.IqParseListener {
	private final String errorTagName = "error";
	private final String itemTagName = "item";
	/**
	 * Holds the user being built for the latest item tag; it is also the object appended to the
	 * list.
	 */
	private RankingUser currentUser = null;
	private RankData rankData;
	private ArrayList<RankingUser> rankingUsers;
	/**
	 * Only ever set to true during a parse; parseIQPackage resets it to false.
	 */
	private boolean hasMore = false;
	/**
	 * -1 means no "my" tag was seen or its rank was not a number.
	 */
	private int rank = -1;
	/**
	 * Empty unless a "my" tag supplies a gap attribute.
	 */
	private String gap;

	public RankDataParser() {

	}

	@Override
	public void parseIQPackage(IqRequest iq, String parserTagName,
			EventCallback callback) throws Exception {
		rankingUsers = new ArrayList<RankingUser>();
		rankData = new RankData();
		currentUser = null;
		hasMore = false;
		rank = -1;
		gap = "";
		errorCode = 0;
		this.eventCallback = callback;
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
			ALXmppEvent evt = new ALXmppEvent(ALXmppEventType.GET_RANK_DATA);

			// Layout: the code is the response code, header and user list go in data and data1,
			// then the more flag, own rank and gap.
			evt.setResponseCode(errorCode);
			evt.setData(rankData);
			evt.setData1(rankingUsers);
			evt.setBoolean(hasMore);
			evt.setIntData(rank);
			evt.setStrData1(gap);
			this.eventCallback.onEvent(evt);

		}
	}

	@Override
	public void processErrorStartTag(String name) {
		if (name.equals(errorTagName)) {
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

		// Tag names decide which part of the result is filled; unrecognised tags are ignored.
		if (itemTagName.equals(name)) {
			parseRankingItem();
		} else if ("items".equals(name)) {
			parseMoreFlag();
		} else if ("maintype".equals(name)) {
			rankData.setRanking(readText());
		} else if ("area".equals(name)) {
			rankData.setArea(readText());
		} else if ("scope".equals(name)) {
			rankData.setScope(readText());
		} else if ("my".equals(name)) {
			// A missing or non-numeric rank here gives -1, unlike the 0 default used for per-item
			// ranks.
			rank = SafeParser.parseIntOrDefault(getAttValue("rank"),-1);
			gap = getAttValue("gap");
		}
	}

	@Override
	public void processEndTag(String name) {

	}

	@Override
	public void processStartDocument() {

	}

	/**
	 * Builds one RankingUser from the current item's attributes and appends it, keeping packet
	 * order; most numeric attributes fall back to 0 when missing or not numbers.
	 */
	private void parseRankingItem() {
		currentUser = new RankingUser();
		currentUser.border = getAttValue("border");
		currentUser.famname = getAttValue("famname");
		currentUser.setJid(getAttValue("jid"));
		currentUser.setNick(getAttValue("nick"));
		currentUser.setAvatar(getAttValue("avatar"));
		currentUser.setFlagName(getAttValue("flag_name"));
		currentUser.setFlagFileid(getAttValue("flag_fileid"));
		currentUser.setOrgName(getAttValue("org_name"));
		currentUser.setOrgId(getAttValue("orgid"));
		currentUser.age = SafeParser.parseIntOrDefault(getAttValue("age"),0);
		currentUser.setExplevel(SafeParser.parseIntOrDefault(
				getAttValue("explevel"),0));
		currentUser.setFamousLevel(SafeParser.parseIntOrDefault(
				getAttValue("famouslevel"),0));
		currentUser.setShenLevel(SafeParser.parseIntOrDefault(getAttValue("shen"),0));
		currentUser.setSex(getAttValue("sex"));
		currentUser.setGaveGifts(getAttValue("gavegifts"));
		currentUser.setGavePoints(getAttValue("gavepoints"));
		currentUser.setGotGifts(getAttValue("gotgifts"));
		currentUser.setGotPoints(getAttValue("gotpoints"));
		currentUser.setPopularity(getAttValue("popularity"));
		currentUser.setTotalcost(getAttValue("totalcost"));
		// Support totals go through a long-capable parser, while levels and age use the int
		// parser.
		currentUser.setTotalsup(SafeParser
				.parseLongOrIntDefault(getAttValue("totalsup"),0));
		currentUser.setWeeksup(SafeParser
				.parseLongOrIntDefault(getAttValue("weeksup"),0));
		String showRoomId = getAttValue("roomid");
		currentUser.setShowRoomId(showRoomId);

		currentUser.setShowHost(getAttValue("host"));
		currentUser.setShowPort(getAttValue("port"));
		String vipLevel = getAttValue("viplevel");
		// The VIP level is set only when the text is non-blank and all digits, so "3" sets 3,
		// while "3a" or "" leaves the user's default.
		if (!TextDateUtils.isNullOrBlankString(vipLevel)
				&& vipLevel.matches("\\d*")) {
			currentUser.setVipLevel(Integer.parseInt(vipLevel));
		}
		
		String vauthed = getAttValue("vauthed");
		// Same guard as the VIP level, written with a null and length check instead.
		if (vauthed != null && vauthed.length() > 0
				&& vauthed.matches("\\d*")) {
			currentUser.setVauthed(Integer.parseInt(vauthed));
		}
		currentUser.setGlamour(getAttValue("glamour"));
		// The saddle values go onto the object returned by getSaddle rather than onto the user
		// itself.
		currentUser.getSaddle().setSaddle(getAttValue("saddle"));
		currentUser.getSaddle().setSdLevel(getAttValue("sdlev"));
		currentUser.rank = SafeParser.parseIntOrDefault(getAttValue("rank"),0);
		currentUser.flowers = getAttValue("flowers");
		currentUser.praise = getAttValue("praise");
		currentUser.songScores = getAttValue("score");
		rankingUsers.add(currentUser);
	}

	/**
	 * Only the exact text "true" sets hasMore; other text leaves it as it was.
	 */
	private void parseMoreFlag() {
		String moreFlag = getAttValue("more");
		if (moreFlag.equals("true")) {
			hasMore = true;
		}
	}
}
