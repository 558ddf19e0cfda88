/*
 * Parses a compact user profile response into a DateRecords object and emits it as an
 * XMPP_GET_MINI_VCARD event with the error code and two car names. It then broadcasts part of the
 * profile as an Intent. parseIQPackage resets the error code and the record before parsing. Start
 * tags fill fields either from text or from attributes. Two flags, set by the interests and
 * chat_pass start tags and cleared by their end tags, decide whether nested item and prop tags are
 * collected. The car names are kept in fields outside the record and travel as the event's extra
 * data.
 */
package net.welvelix.parser.iq;

import android.content.Intent;
import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.alutils.BooleanParser;
import com.elvavan.cnmeach.common.util.SafeParser;
import com.elvavan.cnmeach.module.personalinfo.InterestItem;

import net.dalrira.DateRecords;
import net.dalrira.ReceiveGiftSettingBean;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.EventCallback;
import net.calnovan.IqRequest;
import net.welvelix.parser.iq.IqXmlParser.IqParseListener;

public class MiniVcardParser extends BaseIqParser implements IqParseListener {
	private DateRecords records;

	@Override
	public void parseIQPackage(IqRequest packetRequest, String jsonBody,
			EventCallback resultCallback) throws Exception {
		// Reset for each request. Error tags overwrite it; otherwise 0 is reported.
		errorCode = 0;
		this.callback = resultCallback;
		records = new DateRecords();
		startParsing(packetRequest, jsonBody, this);
	}

	@Override
	public void processErrorStartTag(String localName) {
		if (localName.equals("error")) {
			errorCode = SafeParser.parseIntOrDefault(getAttValue("code"), 0);
		}
	}

	@Override
	public void processSetStartTag(String localName) {

	}

	@Override
	public void processGetStartTag(String localName) {

	}

	/**
	 * True between the interests start and end tags, so only items inside it become interest
	 * entries.
	 */
	private boolean inInterests = false;
	/**
	 * True between the chat_pass start and end tags; prop tags outside it are ignored.
	 */
	private boolean inChatPass = false;
	/**
	 * Filled from from_carname and sent as the event's data2.
	 */
	private String fromCarName = "";// 我的座驾
	/**
	 * Filled from touser_carname and sent as the event's data1.
	 */
	private String toCarName = "";// 对方座驾

	@Override
	public void processResultStartTag(String localName) {
		if (localName.equals("jid")) {
			records.setJid(readText());
		} else if (localName.equals("sex")) {
			records.setSex(readText());
		} else if (localName.equals("nick")) {
			records.setNick(readText());
		} else if (localName.equals("avatar")) {
			records.setImageFileId(readText());
		} else if (localName.equals("vauthed")) {
			records.setVauthed(readText());
		} else if (localName.equals("viplevel")) {
			records.setViplevel(readText());
			// A VIP level above 0 marks the user as VIP. Unreadable text counts as 0 and leaves
			// the flag unchanged.
			if (SafeParser.parseIntOrDefault(records.getViplevel(), 0) > 0) {
				records.setIsVip(true);
			}
		} else if (localName.equals("starlevel")) {
			records.setStarState(SafeParser.parseIntOrDefault(readText(), 0));
			// A positive star level also sets the hall-of-fame string to "1".
			if (records.getStarState() > 0) {
				records.setHalloffame("1");
			}
		} else if (localName.equals("famouslevel")) {
			// ignore
		} else if (localName.equals("meililevel")) {
			records.setGlobalGlmour(SafeParser
					.parseIntOrDefault(readText(), 0));
		} else if (localName.equals("nvshenlevel")) {
			records.setGlobalGreet(SafeParser.parseIntOrDefault(readText(), 0));
		} else if (localName.equals("org")) {
			records.setOrgName(readText());
		} else if (localName.equals("birthday")) {
			records.setBirthDay(readText());
		} else if (localName.equals("favoured")) {
			records.setFavour(BooleanParser.parseBoolean(readText()));
		} else if (localName.equals("undisturbed")) {
			records.undisturbed = SafeParser
					.parseIntOrDefault(readText(), 0);
		} else if (localName.equals("inblacklist")) {
			records.inblacklist = BooleanParser.parseFlag(readText());
		} else if (localName.equals("blackme")) {
			records.blackme = BooleanParser.parseFlag(readText());
		} else if (localName.equals("marry")) {
			// The marry tag's attributes fill the relation object returned by getRelation. The
			// numeric status, level and days fall back to 0.
			records.getRelation().setMarryId(getAttValue("id"));
			records.getRelation().setMarStatus(
					SafeParser.parseIntOrDefault(getAttValue("status"), 0));
			records.getRelation().setMarryLevel(
					SafeParser.parseIntOrDefault(getAttValue("level"), 0));
			records.getRelation().setLoverJid(getAttValue("lover"));
			records.getRelation().setLoverAvatar(getAttValue("avatar"));
			records.getRelation().setLoverActor(getAttValue("actor"));
			records.getRelation().setApplicant(getAttValue("applicant"));
			records.getRelation().setDesc(getAttValue("desc"));
			records.getRelation().setColor(getAttValue("color"));
			records.getRelation().setDays(
					SafeParser.parseIntOrDefault(getAttValue("days"), 0));
		} else if ("chatsences".equals(localName)) {
			records.setChatsences(SafeParser.parseIntOrDefault(readText(), 0));
		} else if ("from_carname".equals(localName)) {// 我的座驾
			// Stored outside the record and delivered with the event rather than inside
			// DateRecords.
			fromCarName = readText();

		} else if ("touser_carname".equals(localName)) {// 对方座驾
			toCarName = readText();
		} else if ("cusfam".equals(localName)) {
			records.setBorder(getAttValue("border"));
			records.setFamname(getAttValue("famname"));
		} else if ("age".equals(localName)) {// 年龄
			records.setAge(readText());
		} else if ("province".equals(localName)) {// 省份
			records.setProvince(readText());
		} else if ("city".equals(localName)) {// 城市
			records.setCity(readText());
		} else if ("online".equals(localName)) {
			String onlineStatus = readText();
			// Empty or missing text leaves the online flag untouched. Any text other than exactly
			// "true" sets it to false.
			if (!TextUtils.isEmpty(onlineStatus)) {
				records.setIsOnline(onlineStatus.equals("true") ? true : false);
			}
		} else if ("interests".equals(localName)) { // 兴趣列表
			inInterests = true;
		} else if ("item".equals(localName)) {
			if (inInterests) {
				// Interest ids default to 0 when unreadable, and items are added in document
				// order.
				InterestItem item = new InterestItem();
				item.setId(SafeParser.parseIntOrDefault(getAttValue("id"), 0));
				item.setName(getAttValue("name"));
				records.getmInterestItems().add(item);
			}
		} else if ("sig".equals(localName)) {
			records.setSig(readText());
		} else if ("chat_pass".equals(localName)) {
			// The pass attribute is stored here, and the nested prop tags that follow are
			// collected into the gift setting list.
			records.setChat_pass(getAttValue("pass"));
			inChatPass = true;
		} else if ("prop".equals(localName)) {
			if (inChatPass) {
				ReceiveGiftSettingBean settingBean = new ReceiveGiftSettingBean();
				settingBean.setProp_id(getAttValue("prop_id"));
				settingBean.setProp_name(getAttValue("prop_name"));
				settingBean.setFileid(getAttValue("fileid"));
				settingBean.setMoney(getAttValue("money"));
				settingBean.setMoney_type(getAttValue("money_type"));
				records.getGiftSettingList().add(settingBean);
			}
		} else if ("nagual".equals(localName)) {
			String fanout = getAttValue("fanout");
			String fanin = getAttValue("fanin");
			// Guard state rules: either attribute missing or empty gives "1", both "0" gives "1",
			// either "1" gives "0", and any other pair gives "2". For example, fanout "0" with
			// fanin "1" gives "0", and fanout "2" with fanin "0" gives "2".
			if (TextUtils.isEmpty(fanout) || TextUtils.isEmpty(fanin)) {
				records.setIsOpenGuard("1");
			} else {
				if(fanout.equals(fanin) && fanin.equals("0")){
					records.setIsOpenGuard("1");
				}else if(fanout.equals("1") || fanin.equals("1")){
					records.setIsOpenGuard("0");
			    }else{
					records.setIsOpenGuard("2");
				}
			}

		}
	}

	@Override
	public void processEndTag(String localName) {
		// Clearing the flags here stops later item or prop tags elsewhere in the document from
		// being taken as interests or gift settings.
		if ("interests".equals(localName)) {
			inInterests = false;
		} else if ("chat_pass".equals(localName)) {
			inChatPass = false;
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
		
		if (callback != null) {
			ALXmppEvent e = new ALXmppEvent(ALXmppEventType.XMPP_GET_MINI_VCARD);
			e.setData(records);
			// data1 is the touser car name and data2 the from car name.
			e.setResponseCode(errorCode);
			e.setData1(toCarName);
			e.setData2(fromCarName);
			callback.onEvent(e);
			
			// After the event, the same profile is broadcast through the application context with
			// a custom action. This happens only when a callback was given, since it sits inside
			// the null check.
			Intent intent = new Intent();
			intent.putExtra("age", records.getAge());
			intent.putExtra("avatar", records.getImageFileId());
			intent.putExtra("gender", records.getSex());
			intent.putExtra("nick", records.getNick());
			intent.putExtra("sign", records.getSig());
			intent.putExtra("userId", records.getJid());
			// isConcern carries the favoured flag parsed earlier.
			intent.putExtra("isConcern", records.isFavour());
			intent.setAction("GameRoomUserEntity.GameRoomUser");
			App.ctx.sendBroadcast(intent);
		}
	}
	
}
