/*
 * Turns a marriage-ranking response into a MarriageRank, then sends it with the error code as a
 * GET_MARRIAGE_RANK_LIST event. The MarriageRank holds the caller's own entry, a has-more flag and
 * a list of ranked entries. parseIQPackage clears the error code and the result before parsing
 * starts, and error tags record the server's code. One shared builder reads the same set of
 * attributes for both my and item tags.
 */
package net.welvelix.parser.iq;

import net.dalrira.MarriageRank;
import net.dalrira.MarriageRankData;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.EventCallback;
import net.calnovan.IqRequest;
import net.welvelix.parser.iq.IqXmlParser.IqParseListener;
import com.elvavan.cnmeach.common.util.SafeParser;

/**
 * 恋爱排行榜数据请求结果解析
 */
public class MarriageRankParser extends BaseIqParser implements IqParseListener {
	private final String errorTag = "error";
	private MarriageRank marriageRank;//恋爱排行榜数据
	
	@Override
	public void parseIQPackage(IqRequest packetRequest, String jsonBody,
			EventCallback resultCallback) throws Exception {
		// Reset so that a code from a previous response on this instance is not reported again. It
		// stays 0 when no error tag appears.
		errorCode = 0;
		marriageRank = new MarriageRank();
		this.callback = resultCallback;
		startParsing(packetRequest, jsonBody, this);
	}
	
	@Override
	public void processErrorStartTag(String localName) {
		if (localName.equals(errorTag)) {
			// A missing or unparsable code attribute gives 0, the same value used when there is no
			// error tag.
			errorCode = SafeParser.parseIntOrDefault(getAttValue("code"),0);
		}
	}

	@Override
	public void processSetStartTag(String localName) {

	}

	@Override
	public void processGetStartTag(String localName) {

	}

	/**
	 * 请求结果节点解析
	 */
	@Override
	public void processResultStartTag(String localName) {
		if ("my".equals(localName)) {//我的排行
			MarriageRankData myRank = buildRankData();
			marriageRank.setMyRankData(myRank);
		}else if ("items".equals(localName)) {
			// Only the literal "true" counts. "True", "1" or a missing attribute all give false.
			boolean hasMore = "true".equals(getAttValue("more")) ? true : false;
			marriageRank.setHasMore(hasMore);
		}else if ("item".equals(localName)) {
			MarriageRankData rankData = buildRankData();
			// Items are appended as they are met, so the list keeps the order in which they appear
			// in the response.
			marriageRank.getRankDatas().add(rankData);
		}
	}

	/**
	 * Reads one entry's attributes from the current tag. The numeric fields gold, jindou and
	 * participant fall back to 0, while rank and the rest stay strings as sent.
	 */
	private MarriageRankData buildRankData(){
		MarriageRankData rankData = new MarriageRankData();
		rankData.setRank(getAttValue("rank"));
		rankData.setMarryid(getAttValue("marryid"));
		rankData.setHusjid(getAttValue("husjid"));
		rankData.setHusnick(getAttValue("husnick"));
		rankData.setHusavatar(getAttValue("husavatar"));
		rankData.setWifejid(getAttValue("wifejid"));
		rankData.setWifenick(getAttValue("wifenick"));
		rankData.setWifeavatar(getAttValue("wifeavatar"));
		rankData.setGold(SafeParser.parseIntOrDefault(getAttValue("gold"), 0));
		rankData.setJindou(SafeParser.parseIntOrDefault(getAttValue("jindou"), 0));
		rankData.setParticipant(SafeParser.parseIntOrDefault(getAttValue("participant"), 0));
		rankData.setGift(getAttValue("gift"));
		return rankData;
	}
	
	@Override
	public void processEndTag(String localName) {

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
		if (callback != null) {
			ALXmppEvent event = new ALXmppEvent(ALXmppEventType.GET_MARRIAGE_RANK_LIST);
			// The response code is set even when it is 0, so listeners always read it alongside
			// the data.
			event.setResponseCode(errorCode);
			event.setData(marriageRank);
			callback.onEvent(event);
		}
	}

}
