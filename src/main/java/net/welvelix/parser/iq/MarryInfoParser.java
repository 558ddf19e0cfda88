/*
 * Parses a response about a couple's marriage status into one MarryInfo and passes it, with the
 * error code, to the listener's onJxaGetMarryInfoResult. parseIQPackage resets errorCode and the
 * info object, then starts streaming. Result start tags fill the partner, level, heart, days, id,
 * divorce and time fields. Gifts and dynamic tags each open a fresh list that their child tags
 * append to. Each list is attached to the info only on its closing tag, and the end of the
 * document triggers delivery.
 */
package net.welvelix.parser.iq;

import java.util.ArrayList;
import java.util.Date;

import net.dalrira.MarryDynamic;
import net.dalrira.MarryGiftInfo;
import net.dalrira.MarryInfo;
import net.calnovan.ConnectionListener;
import net.calnovan.IqRequest;
import net.welvelix.parser.iq.IqXmlParser.IqParseListener;
import com.elvavan.cnmeach.common.util.SafeParser;

/**
 * 恋爱状态数据请求结果解析
 */
public class MarryInfoParser extends BaseIQParser implements IqParseListener {
	private ArrayList<MarryGiftInfo> gifts;
	private ArrayList<MarryDynamic> dynamics;
	
	private MarryInfo marryInfo;
	/**
	 * Holds the code read from an error tag, and is 0 when none appears.
	 */
	private int errorCode;
	private final String parserName = "MarryInfoIqParser";

	@Override
	public void parseIQPackage(IqRequest packetRequest, String jsonBody,
			ConnectionListener resultCallback) throws Exception {
		super.parseIQPackage(packetRequest, jsonBody, resultCallback);
		iqType = packetRequest.getIq();
		this.callback = resultCallback;
		// Reset for each request so that an earlier error is not reported for a successful
		// response.
		errorCode = 0;
		marryInfo = new MarryInfo();
		startParsing(packetRequest, jsonBody, this);
	}

	/**
	 * 错误码读取
	 */
	@Override
	public void processErrorStartTag(String localName) {
		if ("error".equals(localName)) {
			errorCode = SafeParser.parseIntOrDefault(getAttribute("code"),0); 
		}
	}

	@Override
	public void processSetStartTag(String localName) {

	}

	@Override
	public void processGetStartTag(String localName) {

	}

	/**
	 * 请求结果读取
	 */
	@Override
	public void processResultStartTag(String localName) {
		if ("husband".equals(localName)) {
			String husbandJid = getAttribute("jid");
			marryInfo.setHusbandJid(husbandJid);
			String husbandNick = getAttribute("nick");
			marryInfo.setHusbandNick(husbandNick);
			String husbandAvatar = getAttribute("avatar");
			marryInfo.setHusbandAvatar(husbandAvatar);
		}else if ("wife".equals(localName)) {
			String wifeJid = getAttribute("jid");
			marryInfo.setWifeJid(wifeJid);
			String wifeNick = getAttribute("nick");
			marryInfo.setWifeNick(wifeNick);
			String wifeAvatar = getAttribute("avatar");
			marryInfo.setWifeAvatar(wifeAvatar);
		}else if ("level".equals(localName)) {
			// The level tag carries a numeric digital value, which is 0 if unreadable, and a
			// display name in desc.
			String loveLevel = getAttribute("digital");
			marryInfo.setLoveLevel(SafeParser.parseIntOrDefault(loveLevel,0));
			String loveName = getAttribute("desc");
			marryInfo.setLoveName(loveName);
		}else if ("days".equals(localName)) {
			String weddingDays = readText();
			marryInfo.setWeddingDays(weddingDays);
		}else if ("heart".equals(localName)) {//爱心值
			String current = getAttribute("current");
			marryInfo.setLoveCurrentNum(current);
			String target = getAttribute("target");
			marryInfo.setLoveTargetNum(target);
		}else if ("gifts".equals(localName)) {//赠送的礼品
			// A new list is made for each gifts tag. The following gift tags fill it, and the
			// closing gifts tag attaches it.
			gifts = new ArrayList<>();
		}else if ("gift".equals(localName)) {
			MarryGiftInfo marryGift = new MarryGiftInfo();
			int id = SafeParser.parseIntOrDefault(getAttribute("id"), 0);
			marryGift.setGiftId(id);
			String pic = getAttribute("pic");
			marryGift.setPic(pic);
			gifts.add(marryGift);
		}else if ("dynamic".equals(localName)) {//恋爱动态
			dynamics = new ArrayList<>();
		}else if ("item".equals(localName)) {
			MarryDynamic dynamic = new MarryDynamic();
			String summary = getAttribute("summary");
			dynamic.setLoveSummary(summary);
			// past is read as a number with 0 as fallback and wrapped in a Date as milliseconds
			// since the epoch, so 0 becomes the epoch itself.
			long before = SafeParser.parseLongOrIntDefault(getAttribute("past"), 0);
			dynamic.setLoveBefore(new Date(before));
			String sendby = getAttribute("sendby");
			dynamic.setLoveSendby(sendby);
			String avatar = getAttribute("avatar");
			dynamic.setLoveAvatar(avatar);
			dynamics.add(dynamic);
		}else if ("marryid".equals(localName)) {
			String marryId = readText();
			marryInfo.setMarryId(marryId);
		}else if (localName.equals("divorce")) {
			// requser comes from an attribute and the status from the element text of the same
			// divorce tag. A missing or non-numeric status becomes 0.
			String requser = getAttribute("requser");
			marryInfo.setApplicant(requser);
			
			int status = SafeParser.parseIntOrDefault(readText(), 0);
			marryInfo.setDivorceStatus(status);
		}else if(localName.equals("marry_time")) {
			// Falls back to 0 when the text is missing or unreadable.
			long time = SafeParser.parseLongOrIntDefault(readText(), 0);
			marryInfo.setMarry_time(time);
		}
	}

	@Override
	public void processEndTag(String localName) {
		// Lists are handed over on their closing tags. A response without gifts or dynamic leaves
		// those lists unset on the info.
		if ("gifts".equals(localName)) {
			marryInfo.setGiftInfoList(gifts);
		}else if("dynamic".equals(localName)) {
			marryInfo.setMarryDynamicList(dynamics);
		}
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
		
		// Delivery happens only when the callback is non-null.
		if (callback != null) {
			callback.onJxaGetMarryInfoResult(marryInfo, errorCode);
		}
	}
}
