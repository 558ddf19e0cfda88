/*
 * Builds and sends XMPP IQ packets for the app's server features, such as favourites, user cards,
 * rankings, weddings, apprentices, sworn ties, balls, organisations, pets and sign-in rewards.
 * Each method follows one pattern: collect IqChild elements, each carrying a text value or
 * attributes, and hand them with a short tag and a namespace string to IqPacketSender.createGetIq
 * for queries or createSetIq for changes. The packet is then passed to IqPacketSender.send, and no
 * method returns or waits for a reply; as several notes say, answers arrive later as events or
 * broadcasts. Several requests read shared static state from App, such as screen size, version,
 * download source and the app's English name resource.
 */
package net.calnovan;

import android.text.TextUtils;

import com.elvavan.cnmeach.App;

import java.util.ArrayList;

public class IqRequests{

	/**
	 * 删除收藏
	 * @param id
	 */
	public static void deleteCollect(String id) {
		// A set IQ with a single id child whose text is the favourite's id; the namespace alone
		// marks it as a delete.
		ArrayList<IqChild> lstChids = new ArrayList<>();
		IqChild child = new IqChild("id");
		child.setValue(id);
		lstChids.add(child);
		IQType iq = IqPacketSender.createSetIq(lstChids, "collect", "jabber:iq:collect:delete");
		IqPacketSender.send(iq);
	}

	/**
	 * 添加收藏
	 * @param from id
	 * @param type 收藏类型
	 * @param body 内容
	 * @param fileid 文件id
	 * @param timeLen 时长，为空时传0
	 */
	public static void addCollect(String from, String type, String body, String fileid, String timeLen) {
		ArrayList<IqChild> lstChids = new ArrayList<>();
		// All five values ride as attributes of one item child rather than as separate children,
		// and only timelen gets a default.
		IqChild child = new IqChild("item");
		child.setAttribute("from", from);
		child.setAttribute("type", type);
		child.setAttribute("body", body);
		child.setAttribute("fileid", fileid);
		// TextUtils.isEmpty is true for both null and an empty string, so either becomes "0"; any
		// other text passes through unchecked.
		child.setAttribute("timelen", TextUtils.isEmpty(timeLen) ? "0" : timeLen);
		lstChids.add(child);
		
		IqChild childApp = new IqChild("appname");
		// The app name is read through the static App.ctx, which must already be set when this
		// runs.
		childApp.setValue(App.ctx.getString(com.elvavan.cnmeach.R.string.app_name_eng));
		lstChids.add(childApp);
		IQType iq = IqPacketSender.createSetIq(lstChids, "collect", "jabber:iq:collect:add");
		IqPacketSender.send(iq);
	}
	
	/**
	 * 获取收藏列表
	 * @param start
	 * @param count
	 */
	public static void getCollectList(String start, String count) {
		ArrayList<IqChild> lstChids = new ArrayList<>();
		IqChild child = new IqChild("page");
		child.setAttribute("start", start);
		child.setAttribute("count", count);
		lstChids.add(child);
		// Paging goes in one page child with start and count attributes passed as the given
		// strings; this is a get IQ, unlike the add and delete calls above.
		IQType iq = IqPacketSender.createGetIq(lstChids, "collect", "jabber:iq:collect:mylist");
		IqPacketSender.send(iq);
	}
	
	/**
	 * 分享成功通知
	 * @param type
	 * @param gameId
	 * @param roomId
	 */
	public static void sendShareDone(String type, String gameId,String roomId) {
		ArrayList<IqChild> lstChids = new ArrayList<>();
		IqChild childtype = new IqChild("type");
		childtype.setValue(type);
		lstChids.add(childtype);
		
		IqChild child = new IqChild("game_id");
		child.setValue(gameId);
		lstChids.add(child);
		
		IqChild child2 = new IqChild("room_id");
		child2.setValue(roomId);
		lstChids.add(child2);
		// Unlike the other requests, the tag is not a literal: it is looked up from XmppNamespaces
		// using the same namespace string passed as the third argument.
		IQType iq = IqPacketSender.createSetIq(lstChids, XmppNamespaces.getInstance().getNamespace("jabber:moblove:share:done"),"jabber:moblove:share:done");
		IqPacketSender.send(iq);
	}
	
	/**
	 * 交友人脉关系信息
	 * @param username
	 */
	public static void getVcardRelation(String username) {
		ArrayList<IqChild> lstChids = new ArrayList<>();
		IqChild child = new IqChild("jid");
		child.setValue(username);
		lstChids.add(child);
		
		IqChild child2 = new IqChild("screen");
		// The current screen size from App goes with the jid as two attributes on a screen child,
		// made into decimal strings by concatenation with an empty string.
		child2.setAttribute("width", "" + App.screen_width);
		child2.setAttribute("height", "" + App.screen_height);
		lstChids.add(child2);
		
		IQType iq = IqPacketSender.createGetIq(lstChids, "vcard2", "jabber:iq:moblove:vcard:relation");
		IqPacketSender.send(iq);
	}
	
	/**
	 * 获取最热排行
	 * @param start
	 */
	public static void getHotRank(String start) {
		ArrayList<IqChild> lstChids = new ArrayList<>();
		IqChild child = new IqChild("page");
		child.setAttribute("start", start);
		// The page size is fixed at 30 here; the caller controls only the start offset.
		child.setAttribute("count", "30");
		lstChids.add(child);
		IQType iq = IqPacketSender.createGetIq(lstChids, "orgrank", "jabber:iq:kge:hot");
		IqPacketSender.send(iq);
	}

	/**
	 * 获取用户信息packet
	 * @param username
	 */
	public static void getUserVcard(String username) {
		ArrayList<IqChild> lstChids = new ArrayList<>();
		IqChild child = new IqChild("username");
		child.setValue(username);
		lstChids.add(child);
		
		IqChild child2 = new IqChild("screen");
		child2.setAttribute("width", "" + App.screen_width);
		child2.setAttribute("height", "" + App.screen_height);
		lstChids.add(child2);
		
		IqChild child3 = new IqChild("appname");
		child3.setValue(App.ctx.getString(com.elvavan.cnmeach.R.string.app_name_eng));
		lstChids.add(child3);
		// Three children go out in this order: username as text, screen with width and height
		// attributes, and appname; the tag is shared with getVcardRelation but the namespace
		// differs.
		IQType iq = IqPacketSender.createGetIq(lstChids, "vcard2", "jabber:iq:moblove:uservcard2");
		IqPacketSender.send(iq);
	}

	/**
	 * 获取用户推荐信息
	 * @param recommend
	 * @param oldUser1
	 * @param oldUser2
	 */
	public static void getRecommendUsers(String recommend, String oldUser1, String oldUser2) {
		ArrayList<IqChild> lstChids = new ArrayList<>();
		// recommend_num is always added, even when empty; only the two olduser children are
		// optional.
		IqChild child1 = new IqChild("recommend_num");
		child1.setValue(recommend);
		lstChids.add(child1);
		// Each olduser child is added only when its value is non-empty, and TextUtils.isEmpty
		// treats null as empty, so passing null for both leaves recommend_num as the only child.
		if(!TextUtils.isEmpty(oldUser1)){
			IqChild child2 = new IqChild("olduser1");
			child2.setValue(oldUser1);
			lstChids.add(child2);
		}
		if(!TextUtils.isEmpty(oldUser2)){
			IqChild child2 = new IqChild("olduser2");
			child2.setValue(oldUser2);
			lstChids.add(child2);
		}
		IQType iq = IqPacketSender.createGetIq(lstChids, "vcard", "jabber:search:msg:recommend:user");
		IqPacketSender.send(iq);
	}
	
	/**
	 * 检查当前道具是否购买过
	 * @param propsId
	 */
	public static void checkProps(String propsId) {
		ArrayList<IqChild> lstChids = new ArrayList<>();
		IqChild child = new IqChild("props_id");
		child.setValue(propsId);
		lstChids.add(child);
		
		// A get IQ with one props_id text child under the car tag, the same tag the car checks
		// below use.
		IQType iq = IqPacketSender.createGetIq(lstChids, "car", "jabber:moblove:car:props:check");
		IqPacketSender.send(iq);
	}
	
	/**
	 * 请求新用户推荐
	 */
	public static void requestNewUserRecommend() {
		ArrayList<IqChild> lstChids = new ArrayList<>();
		// An empty child list is still passed, so the packet is identified by its tag and
		// namespace alone.
		IQType iq = IqPacketSender.createGetIq(lstChids, "vcard", "jabber:organizations:newuser:recommend");
		IqPacketSender.send(iq);
	}
	
	/**
	 * 检查拥有的座驾
	 * @param copilot
	 */
	public static void checkCarBuy(String copilot) {
		ArrayList<IqChild> lstChids = new ArrayList<>();
		IqChild child = new IqChild("copilot");
		child.setValue(copilot);
		lstChids.add(child);
		
		// Same shape as checkProps: one text child, here copilot, in a get IQ under the car tag.
		IQType iq = IqPacketSender.createGetIq(lstChids, "car", "jabber:moblove:car:buy:check");
		IqPacketSender.send(iq);
	}
	
	/**
	 * 删除座驾副驾
	 * @param usercarId
	 * @param copilot
	 */
	public static void deleteCarCopilot(String usercarId, String copilot) {
		ArrayList<IqChild> lstChids = new ArrayList<>();
		IqChild child = new IqChild("usercar_id");
		child.setValue(usercarId);
		lstChids.add(child);
		
		IqChild child2 = new IqChild("copilot");
		child2.setValue(copilot);
		lstChids.add(child2);
		
		// Children are usercar_id then copilot; setCarCopilot below builds the identical list and
		// differs only in the namespace suffix, del versus set.
		IQType iq = IqPacketSender.createSetIq(lstChids, "car", "jabber:moblove:car:copilot:del");
		IqPacketSender.send(iq);
	}
	
	/**
	 * 设置座驾副驾
	 * @param usercarId
	 * @param copilot
	 */
	public static void setCarCopilot(String usercarId, String copilot) {
		// activeUser and requestCarUse further down both delegate here, so any change to this
		// packet changes all three requests.
		ArrayList<IqChild> lstChids = new ArrayList<>();
		IqChild child = new IqChild("usercar_id");
		child.setValue(usercarId);
		lstChids.add(child);
		
		IqChild child2 = new IqChild("copilot");
		child2.setValue(copilot);
		lstChids.add(child2);
		
		IQType iq = IqPacketSender.createSetIq(lstChids, "car", "jabber:moblove:car:copilot:set");
		IqPacketSender.send(iq);
	}
	
	/**
	 * 获取VIP信息
	 */
	public static void getVipInfo() {
		ArrayList<IqChild> lstChids = new ArrayList<>();
		
		// No children are sent; the props tag and vipinfo namespace identify the request.
		IQType iq = IqPacketSender.createGetIq(lstChids, "props", "jabber:props:vipinfo");
		IqPacketSender.send(iq);
	}
	
	/**
	 * 婚礼排行榜
	 * @param start
	 * @param count
	 */
	public static void getWeddingRank(int start, int count) {
		ArrayList<IqChild> lstChids = new ArrayList<>();
		IqChild child1 = new IqChild("page");
		// The int bounds become attribute strings by concatenation, so start 0 and count 20 go out
		// as "0" and "20"; no range check is made and negative values are sent as written.
		child1.setAttribute("start", "" + start);
		child1.setAttribute("count", "" + count);
		lstChids.add(child1);
		
		IQType iq = IqPacketSender.createGetIq(lstChids, "marriage", "jabber:moblove:wedding:rank");
		IqPacketSender.send(iq);
	}
	
	/**
	 * 礼堂: 当前正在举行的婚礼
	 * @param start
	 * @param count
	 */
	public static void getCurrentWeddings(int start, int count) {
		ArrayList<IqChild> lstChids = new ArrayList<>();
		IqChild child1 = new IqChild("page");
		child1.setAttribute("start", "" + start);
		child1.setAttribute("count", "" + count);
		lstChids.add(child1);

		// Same page child as getWeddingRank, but sent to the curweddings namespace under the
		// marriage tag.
		IQType iq = IqPacketSender.createGetIq(lstChids, "marriage", "jabber:moblove:marriage:curweddings");
		IqPacketSender.send(iq);
	}

	/**
	 * 婚礼上抢红包或喜糖
	 * @param type "redpacket" 或 "sweet"
	 * @param marryId
	 * @param useFree 用免费次数
	 */
	public static void takeWeddingGiftRain(String type, String marryId, boolean useFree) {
		ArrayList<IqChild> lstChids = new ArrayList<>();
		IqChild child1 = new IqChild("rain");
		child1.setAttribute("type", type);
		child1.setAttribute("marryid", marryId);
		// The boolean becomes "1" or "0" in the free attribute; type and marryid are passed
		// through unchecked, so the two type values named in the note are not enforced here.
		child1.setAttribute("free", useFree ? "1" : "0");
		lstChids.add(child1);

		IQType iq = IqPacketSender.createSetIq(lstChids, "wedding", "jabber:moblove:wedding:giftrain:take");
		IqPacketSender.send(iq);
	}

	/**
	 * 某用户的徒弟列表, 结果为 OTHER_TUDI_LIST 事件
	 * @param jid
	 */
	public static void getUserApprentices(String jid) {
		ArrayList<IqChild> lstChids = new ArrayList<>();
		IqChild child1 = new IqChild("jid");
		child1.setValue(jid);
		lstChids.add(child1);

		// A get IQ with one jid text child under the apprentice tag.
		IQType iq = IqPacketSender.createGetIq(lstChids, "apprentice", "jabber:iq:apprentice:list:other");
		IqPacketSender.send(iq);
	}

	/**
	 * 向我拜师的请求列表, 结果为 NOTIFY_UI_GET_THE_APPRENTICE_BEG_LIST 广播
	 */
	public static void getApprenticeBegList() {
		// The empty child list is created inline, so no paging or filter is sent.
		IQType iq = IqPacketSender.createGetIq(new ArrayList<IqChild>(), "apprentice", "jabber:iq:apprentice:beg:list");
		IqPacketSender.send(iq);
	}

	/**
	 * 同意某人的拜师请求
	 * @param jid 请求拜师的人
	 */
	public static void acceptApprenticeBeg(String jid) {
		ArrayList<IqChild> lstChids = new ArrayList<>();
		IqChild child1 = new IqChild("jid");
		child1.setValue(jid);
		lstChids.add(child1);

		// Unlike replyPropose and replySwornInvite, no agree child is sent, only the requester's
		// jid.
		IQType iq = IqPacketSender.createSetIq(lstChids, "apprentice", "jabber:iq:apprentice:beg:handle");
		IqPacketSender.send(iq);
	}

	/**
	 * 结拜详情, 结果为 NOTIFY_UI_SWORN_DETAILS_RESULT 广播
	 * @param id 结拜 id
	 */
	public static void getSwornDetail(String id) {
		ArrayList<IqChild> lstChids = new ArrayList<>();
		IqChild child1 = new IqChild("id");
		child1.setValue(id);
		lstChids.add(child1);

		// One id text child in a get IQ under the intimate tag.
		IQType iq = IqPacketSender.createGetIq(lstChids, "intimate", "jabber:moblove:intimate:detail");
		IqPacketSender.send(iq);
	}

	/**
	 * 求婚, 结果为 REUQEST_JIEHUN 事件
	 * @param jid 被求婚的人
	 */
	public static void sendPropose(String jid) {
		ArrayList<IqChild> lstChids = new ArrayList<>();
		IqChild child1 = new IqChild("jid");
		child1.setValue(jid);
		lstChids.add(child1);

		// The namespace comes from the IQNameSpace constant rather than a literal string.
		IQType iq = IqPacketSender.createSetIq(lstChids, "marriage", IQNameSpace.NS_SEND_PROPOSE);
		IqPacketSender.send(iq);
	}

	/**
	 * 答应或拒绝求婚, 结果为 RESPONSE_QIUHUN 事件
	 * @param jid 求婚的人
	 * @param agree
	 */
	public static void replyPropose(String jid, boolean agree) {
		ArrayList<IqChild> lstChids = new ArrayList<>();
		IqChild child1 = new IqChild("jid");
		child1.setValue(jid);
		lstChids.add(child1);
		IqChild child2 = new IqChild("agree");
		// Two children in order: jid, then agree as "1" for true or "0" for false;
		// replySwornInvite below uses the same encoding keyed by id instead of jid.
		child2.setValue(agree ? "1" : "0");
		lstChids.add(child2);

		IQType iq = IqPacketSender.createSetIq(lstChids, "marriage", IQNameSpace.NS_RESPONSE_PROPOSE);
		IqPacketSender.send(iq);
	}

	/**
	 * 同意或拒绝结拜邀请
	 * @param id 结拜 id
	 * @param agree
	 */
	public static void replySwornInvite(String id, boolean agree) {
		ArrayList<IqChild> lstChids = new ArrayList<>();
		IqChild child1 = new IqChild("id");
		child1.setValue(id);
		lstChids.add(child1);
		IqChild child2 = new IqChild("agree");
		child2.setValue(agree ? "1" : "0");
		lstChids.add(child2);

		IQType iq = IqPacketSender.createSetIq(lstChids, "intimate", "jabber:moblove:intimate:reply");
		IqPacketSender.send(iq);
	}

	/**
	 * 可以和我结拜的人, 结果为 SwornValidUsersEvent
	 */
	public static void getSwornValidUsers() {
		// No children are sent, and the namespace comes from IQNameSpace.
		IQType iq = IqPacketSender.createGetIq(new ArrayList<IqChild>(), "intimate", IQNameSpace.NS_GET_CAN_WITH_ME_SWORN_PERSON);
		IqPacketSender.send(iq);
	}

	/**
	 * 邀请某人结拜, 结果为 SwornInviteEvent (item 的 id 是结拜 id)
	 * @param jid 被邀请的人
	 */
	public static void inviteSworn(String jid) {
		ArrayList<IqChild> lstChids = new ArrayList<>();
		IqChild child1 = new IqChild("jid");
		child1.setValue(jid);
		lstChids.add(child1);

		// One jid child, sent as a set IQ with the namespace constant from IQNameSpace.
		IQType iq = IqPacketSender.createSetIq(lstChids, "intimate", IQNameSpace.NS_GET_REQUEST_WITH_MY_FRIEND_SWORN);
		IqPacketSender.send(iq);
	}

	/**
	 * 名人堂某一级的名人, 结果为 HALL_OF_FAME 事件
	 * @param level 级别
	 * @param start
	 * @param count
	 */
	public static void getHallOfFameLevel(String level, int start, int count) {
		ArrayList<IqChild> lstChids = new ArrayList<>();
		IqChild child1 = new IqChild("level");
		child1.setValue(level);
		// The level stays a caller-supplied string sent as text, while the int start and count are
		// converted by concatenation onto a separate page child.
		lstChids.add(child1);
		IqChild child2 = new IqChild("page");
		child2.setAttribute("start", "" + start);
		child2.setAttribute("count", "" + count);
		lstChids.add(child2);

		IQType iq = IqPacketSender.createGetIq(lstChids, "halloffame", "jabber:iq:moblove:hall:of:fame:list:level");
		IqPacketSender.send(iq);
	}

	/**
	 * 某用户的勋章列表, 结果为 MEDAL_LIST 事件
	 * @param jid
	 */
	public static void getMedalList(String jid) {
		ArrayList<IqChild> lstChids = new ArrayList<>();
		IqChild child1 = new IqChild("jid");
		child1.setValue(jid);
		lstChids.add(child1);

		// One jid child in a get IQ under the honors tag.
		IQType iq = IqPacketSender.createGetIq(lstChids, "honors", "jabber:iq:moblove:honors:list");
		IqPacketSender.send(iq);
	}

	/**
	 * 身边的绣球池, 结果为 EventBus 上的 HydrangeaPool
	 * @param lat
	 * @param lng
	 */
	public static void getBallPool(String lat, String lng) {
		ArrayList<IqChild> lstChids = new ArrayList<>();
		IqChild child1 = new IqChild("lat");
		child1.setValue(lat);
		// Latitude and longitude are sent as given strings, each as its own text child, lat first.
		lstChids.add(child1);
		IqChild child2 = new IqChild("lng");
		child2.setValue(lng);
		lstChids.add(child2);

		IQType iq = IqPacketSender.createGetIq(lstChids, "ball", "jabber:moblove:ball:ballpool:get");
		IqPacketSender.send(iq);
	}

	/**
	 * 抛绣球: 每人得的金币与礼物, 人数; 结果为 EventBus 上的 ThrowBean (余额不足时 code 为 10004)
	 * @param gold
	 * @param num
	 * @param giftid 可为空
	 */
	public static void throwBall(String lat, String lng, String gold, String num, String giftid) {
		ArrayList<IqChild> lstChids = new ArrayList<>();
		String[] values = {"lat", lat, "lng", lng, "gold", gold, "num", num, "giftid", giftid};
		// The array alternates element names and values, so the loop steps by two: index i is the
		// name and i+1 its value, giving five children lat, lng, gold, num and giftid in that
		// order.
		for (int i = 0; i < values.length; i += 2) {
			IqChild child = new IqChild(values[i]);
			// A null value becomes an empty string, so an omitted giftid still adds a giftid child
			// with empty text rather than dropping it.
			child.setValue(values[i + 1] == null ? "" : values[i + 1]);
			lstChids.add(child);
		}

		IQType iq = IqPacketSender.createSetIq(lstChids, "ball", "jabber:moblove:ball:throw");
		IqPacketSender.send(iq);
	}

	/**
	 * 我抛出的绣球, 结果为 EventBus 上的 MyBall
	 */
	public static void getMyThrowBalls() {
		// A get IQ with no children under the ball tag.
		IQType iq = IqPacketSender.createGetIq(new ArrayList<IqChild>(), "ball", "jabber:moblove:ball:throwball:get");
		IqPacketSender.send(iq);
	}

	/**
	 * 捡起 (ball:receive, 结果为 PICK_THROWBALL 事件), 踢走 (ball:throwball:kick, THROWAWAYBALL), 查看记录
	 * (ball:record, GET_BAll_RECORD_LIST) 或回应 (聊天时, 命名空间是我们自己的) 一个绣球
	 * @param set
	 * @param namespace
	 * @param ballid
	 */
	public static void sendBallRequest(boolean set, String namespace, String ballid) {
		ArrayList<IqChild> lstChids = new ArrayList<>();
		IqChild child1 = new IqChild("ballid");
		child1.setValue(ballid);
		lstChids.add(child1);

		// The caller picks both the IQ type and the full namespace; only the ball tag and the
		// single ballid child are fixed, so one helper serves every case listed above.
		IQType iq = set ? IqPacketSender.createSetIq(lstChids, "ball", namespace) : IqPacketSender.createGetIq(lstChids, "ball", namespace);
		IqPacketSender.send(iq);
	}

	/**
	 * 获取婚姻证书
	 * @param marry
	 * @param jid
	 */
	public static void getMarriageCertificate(String marry, String jid) {
		ArrayList<IqChild> lstChids = new ArrayList<>();
		// The marry parameter is sent under the element name marryid, followed by jid.
		IqChild child1 = new IqChild("marryid");
		child1.setValue(marry);
		lstChids.add(child1);
		
		IqChild child2 = new IqChild("jid");
		child2.setValue(jid);
		lstChids.add(child2);
		
		IQType iq = IqPacketSender.createGetIq(lstChids, "marriage", "jabber:moblove:marriage:certificate");
		IqPacketSender.send(iq);
	}
	
	/**
	 * 获取新用户奖励
	 */
	public static void getNewUserReward() {
		ArrayList<IqChild> lstChids = new ArrayList<>();
		
		// Sent as a set IQ with no children under the props tag.
		IQType iq = IqPacketSender.createSetIq(lstChids, "props", "jabber:props:newuser:reward:prop");
		IqPacketSender.send(iq);
	}
	
	
	/**
	 * Sends a get IQ with one marryid child under the wedding tag, to the wedding statc namespace.
	 */
	public static void getWeddingStat(String marry) {
		ArrayList<IqChild> lstChids = new ArrayList<>();
		IqChild child1 = new IqChild("marryid");
		child1.setValue(marry);
		lstChids.add(child1);
		
		IQType iq = IqPacketSender.createGetIq(lstChids, "wedding", "jabber:moblove:wedding:statc");
		IqPacketSender.send(iq);
	}
	
	/**
	 * 排球排行榜
	 * @param username
	 * @param start
	 * @param count
	 */
	public static void getBallRanking(String username, int start, int count) {
		ArrayList<IqChild> lstChids = new ArrayList<>();
		IqChild child1 = new IqChild("username");
		child1.setValue(username);
		lstChids.add(child1);
		
		IqChild child2 = new IqChild("page");
		// A username text child is followed by a page child whose int start and count are turned
		// into attribute strings.
		child2.setAttribute("start", "" + start);
		child2.setAttribute("count", "" + count);
		lstChids.add(child2);
		
		IQType iq = IqPacketSender.createGetIq(lstChids, "ball", "jabber:moblove:ball:ranking");
		IqPacketSender.send(iq);
	}
	
	/**
	 * 私聊推荐用户
	 * @param username
	 */
	public static void getChatRecommendUser(String username) {
		ArrayList<IqChild> lstChids = new ArrayList<>();
		IqChild child1 = new IqChild("username");
		child1.setValue(username);
		lstChids.add(child1);
		
		// One username child in a get IQ under the vcard tag.
		IQType iq = IqPacketSender.createGetIq(lstChids, "vcard", "jabber:search:chat:recommend:user");
		IqPacketSender.send(iq);
	}
	
	/**
	 * 积分系统消息
	 */
	public static void requestPointSystemMsg() {
		ArrayList<IqChild> lst = new ArrayList<>();
		// No children are sent; the vcard tag and namespace identify the request.
		IQType iq = IqPacketSender.createGetIq(lst, "vcard", "jabber:search:point:recommend:systemmsg");
		IqPacketSender.send(iq);
	}
	
	/**
	 * 聊天礼物动画
	 */
	public static void requestChatGiftAnimation() {
		ArrayList<IqChild> lst = new ArrayList<>();
		// A get IQ with no children under the gift tag.
		IQType iq = IqPacketSender.createGetIq(lst, "gift", "jabber:moblove:gift:chat:animation");
		IqPacketSender.send(iq);
	}
	
	/**
	 * 添加自定义标签
	 * @param label
	 */
	public static void addLabel(String label) {
		ArrayList<IqChild> lstChids = new ArrayList<>();
		IqChild child1 = new IqChild("label_name");
		child1.setValue(label);
		lstChids.add(child1);
		
		// Adding sends the label's text under label_name, while deleteLabel below identifies a
		// label by label_id, so deletion needs the id, not the name.
		IQType iq = IqPacketSender.createSetIq(lstChids, "organizations", "jabber:iq:organizations:add:label");
		IqPacketSender.send(iq);
	}
	
	/**
	 * 删除自定义标签
	 * @param labelId
	 */
	public static void deleteLabel(String labelId) {
		ArrayList<IqChild> lstChids = new ArrayList<>();
		IqChild child1 = new IqChild("label_id");
		child1.setValue(labelId);
		lstChids.add(child1);
		
		// One label_id child in a set IQ under the organizations tag.
		IQType iq = IqPacketSender.createSetIq(lstChids, "organizations", "jabber:iq:organizations:del:label");
		IqPacketSender.send(iq);
	}
	
	/**
	 * Sends a get IQ with no children under the organizations tag to the organizations conf
	 * namespace.
	 */
	public static void getOrgConf() {
		ArrayList<IqChild> lst = new ArrayList<>();
		
		IQType iq = IqPacketSender.createGetIq(lst, "organizations", "jabber:iq:organizations:conf");
		IqPacketSender.send(iq);
	}
	
	/**
	 * 热门网盟
	 */
	public static void getHotOrgs() {
		ArrayList<IqChild> lst = new ArrayList<>();
		IQType iq = IqPacketSender.createGetIq(lst, "organizations", "jabber:iq:organizations:hot:org");
		IqPacketSender.send(iq);
	}

	/**
	 * 获取网盟列表
	 * @param type
	 * @param start
	 * @param count
	 */
	public static void getOrgList(int type,int start, int count) {
		ArrayList<IqChild> lstChids = new ArrayList<>();
		IqChild child1 = new IqChild("org_type");
		// The int type becomes text by appending an empty string; for type 2, start 0 and count 20
		// the children are org_type "2" and a page child with start "0" and count "20".
		child1.setValue(type+"");
		lstChids.add(child1);
		IqChild child2 = new IqChild("page");
		child2.setAttribute("start", "" + start);
		child2.setAttribute("count", "" + count);
		lstChids.add(child2);
		IQType iq = IqPacketSender.createGetIq(lstChids, "organizations", "jabber:iq:organizations:get:orglist");
		IqPacketSender.send(iq);
	}
	
	/**
	 * 获取展示的宠物
	 * @param username
	 */
	public static void getShowPet(String username) {
		ArrayList<IqChild> lstChids = new ArrayList<>();
		IqChild child1 = new IqChild("username");
		child1.setValue(username);
		lstChids.add(child1);
		
		// One username child in a get IQ under the pet tag.
		IQType iq = IqPacketSender.createGetIq(lstChids, "pet", "jabber:iq:pet:get:showpet");
		IqPacketSender.send(iq);
		
	}
	
	/**
	 * Sends a get IQ with no children under the pet tag.
	 */
	public static void getPetAnimationConf(){
		ArrayList<IqChild> lstChids = new ArrayList<>();
		
		IQType iq = IqPacketSender.createGetIq(lstChids, "pet", "jabber:iq:pet:ani:conf");
		IqPacketSender.send(iq);
	}
	
	/**
	 * 日活动播报
	 */
	public static void getDayActivity() {
		ArrayList<IqChild> lst = new ArrayList<>();
		IQType iq = IqPacketSender.createGetIq(lst, "vcard", "jabber:vcard:users:day:activity");
		IqPacketSender.send(iq);
	}
	
	/**
	 * 显示状态列表项
	 */
	public static void getShowingList() {
		ArrayList<IqChild> lst = new ArrayList<>();
		// No children are sent; the showing tag is shared with useShowing below.
		IQType iq = IqPacketSender.createGetIq(lst, "showing", "jabber:plaza:showing:list");
		IqPacketSender.send(iq);
	}
	
	/**
	 * 使用显示状态
	 * @param id
	 */
	public static void useShowing(String id) {
		ArrayList<IqChild> lstChids = new ArrayList<>();
		IqChild child1 = new IqChild("id");
		child1.setValue(id);
		lstChids.add(child1);
		// The id to apply goes in a set IQ under the same showing tag used by getShowingList.
		IQType iq = IqPacketSender.createSetIq(lstChids, "showing", "jabber:plaza:showing:use");
		IqPacketSender.send(iq);
	}
	
	/**
	 * 获取描述文案
	 * @param type
	 * @param platApp
	 */
	public static void getDescriptionWords(String type, String platApp) {
		ArrayList<IqChild> lst = new ArrayList<>();
		IqChild child1 = new IqChild("type");
		child1.setValue(type);
		lst.add(child1);
		
		IqChild child2 = new IqChild("platapp");
		child2.setValue(platApp);
		lst.add(child2);

		// The flag child is always the fixed text extend; only type and platapp come from the
		// caller.
		IqChild child3 = new IqChild("flag");
		child3.setValue("extend");
		lst.add(child3);
		IQType iq = IqPacketSender.createGetIq(lst, "systext", "jabber:moblove:description:words");
		IqPacketSender.send(iq);
	}
	
	/**
	 * 聊天打赏
	 */
	public static void getChatGiftList() {
		ArrayList<IqChild> lst = new ArrayList<>();
		
		// No children; a get IQ under the vcard tag, paired with setChatGift below.
		IQType iq = IqPacketSender.createGetIq(lst, "vcard", "jabber:iq:moblove:vcard:chatgift:list");
		IqPacketSender.send(iq);
	}
	
	/**
	 * 设置聊天打赏
	 */
	public static void setChatGift(String id, String propId) {
		ArrayList<IqChild> lst = new ArrayList<>();

		IqChild child1 = new IqChild("id");
		child1.setValue(id);
		lst.add(child1);
		
		IqChild child2 = new IqChild("prop_id");
		child2.setValue(propId);
		lst.add(child2);
		
		// Two children in order, id then prop_id, in a set IQ to the chatgift set namespace.
		IQType iq = IqPacketSender.createSetIq(lst, "vcard", "jabber:iq:moblove:vcard:chatgift:set");
		IqPacketSender.send(iq);
	}
	
	/**
	 * 获取微信好友
	 */
	public static void getWeixinFriends() {
		ArrayList<IqChild> lst = new ArrayList<>();
		
		// No children; a get IQ under the favorites tag.
		IQType iq = IqPacketSender.createGetIq(lst, "favorites", "jabber:iq:moblove:friends:weixin");
		IqPacketSender.send(iq);
	}
	
	/**
	 * 补领签到奖励
	 */
	public static void repairSignReward() {
		ArrayList<IqChild> lst = new ArrayList<>();
		
		// A set IQ with no children under the loginprocess tag, the tag shared by the other
		// sign-in requests below.
		IQType iq = IqPacketSender.createSetIq(lst, "loginprocess", "jabber:iq:moblove:vcard:sign:reward:repair");
		IqPacketSender.send(iq);
	}
	
	/**
	 * 每日签到的页面 (本月每天的签到, 今天可领的银币, 断签天数), LoginAwardNewIqParser以LoginAwardEvent送出
	 */
	public static void getSignRewardList() {
		// The namespace comes from IQNameSpace; no children are sent.
		IQType iq = IqPacketSender.createGetIq(new ArrayList<IqChild>(), "loginprocess", IQNameSpace.NS_LOGIN_REWARD_NEW);
		IqPacketSender.send(iq);
	}

	/**
	 * 获取签到奖励
	 */
	public static void getSignReward() {
		ArrayList<IqChild> lst = new ArrayList<>();
		
		// A get IQ with no children, whereas repairSignReward above uses a set IQ under the same
		// loginprocess tag.
		IQType iq = IqPacketSender.createGetIq(lst, "loginprocess", "jabber:iq:moblove:vcard:sign:reward:get");
		IqPacketSender.send(iq);
	}
	
	/**
	 * 广场模块道具列表
	 */
	public static void getPlazaPropList() {
		ArrayList<IqChild> lst = new ArrayList<>();
		
		// No children; a get IQ under the props tag.
		IQType iq = IqPacketSender.createGetIq(lst, "props", "jabber:props:plaza:buy:prop:list");
		IqPacketSender.send(iq);
	}
	
	/**
	 * 好评弹窗
	 */
	public static void requestGoodPraisePop() {
		ArrayList<IqChild> lst = new ArrayList<>();
		IqChild childappname = new IqChild("appname");
		childappname.setValue(App.ctx.getString(com.elvavan.cnmeach.R.string.app_name_eng));
		lst.add(childappname);
		
		IqChild childversion = new IqChild("version");
		// Version and download source are read from static App fields at call time, so the server
		// sees whatever values they hold then, after the appname child.
		childversion.setValue(App.serverVersion);
		lst.add(childversion);
		
		IqChild downfrom = new IqChild("downfrom");
		downfrom.setValue(App.downLoadUrl);
		lst.add(downfrom);
		
		
		IQType iq = IqPacketSender.createGetIq(lst, "operation", "jabber:iq:goodpraise:pop");
		IqPacketSender.send(iq);
	}

	/**
	 * 删除用户歌曲
	 * @param songId
	 */
	public static void deletePlazaSong(String songId) {
		ArrayList<IqChild> lst = new ArrayList<>();
		IqChild child = new IqChild("songid");
		child.setValue(songId);
		lst.add(child);
		
		// The song id goes in a songid child of a set IQ under the orgrank tag, the same tag
		// getHotRank uses.
		IQType iq = IqPacketSender.createSetIq(lst, "orgrank", "jabber:iq:plaza:songs:delete");
		IqPacketSender.send(iq);
	}
	
	/**
	 * 获取挂件列表
	 */
	public static void getPendantList() {
		ArrayList<IqChild> lst = new ArrayList<>();
		
		// No children; a get IQ under the props tag.
		IQType iq = IqPacketSender.createGetIq(lst, "props", "jabber:iq:moblove:avartar:pendant:list");
		IqPacketSender.send(iq);
	}
	
	/**
	 * 设置挂件特效
	 * @param key
	 * @param effect
	 */
	public static void setPendantEffect(String key, String effect) {
		ArrayList<IqChild> lst = new ArrayList<>();
		// The key parameter is sent as props_name and effect as effective, both as text, in that
		// order.
		IqChild child = new IqChild("props_name");
		child.setValue(key);
		lst.add(child);
		
		IqChild effectChild = new IqChild("effective");
		effectChild.setValue(effect);
		lst.add(effectChild);
		IQType iq = IqPacketSender.createSetIq(lst, "props", "jabber:iq:moblove:avartar:pendant:effect");
		IqPacketSender.send(iq);
	}
	
	/**
	 * 获取nagual价格
	 */
	public static void getNagualPrice() {
		ArrayList<IqChild> lst = new ArrayList<>();
		// Only the app's English name is sent, as an appname child.
		IqChild childversion = new IqChild("appname");
		childversion.setValue(App.ctx.getString(com.elvavan.cnmeach.R.string.app_name_eng));
		lst.add(childversion);
		
		IQType iq = IqPacketSender.createGetIq(lst, "nagual", "jabber:moblove:nagual:price");
		IqPacketSender.send(iq);
	}
	
	/**
	 * 获取shook用户
	 * @param sex
	 */
	public static void getShookUser(String sex) {
		ArrayList<IqChild> lst = new ArrayList<>();
		// The sex value is sent unchanged as the text of a sex child.
		IqChild child = new IqChild("sex");
		child.setValue(sex);
		lst.add(child);
		
		IQType iq = IqPacketSender.createGetIq(lst, "shook", "jabber:iq:moblove:shook:getuser");
		IqPacketSender.send(iq);
	}
	
	/**
	 * 获取nagual信息
	 * @param jid
	 * @param nagual
	 */
	public static void getNagualInfo(String jid, String nagual) {
		ArrayList<IqChild> lst = new ArrayList<>();
		// Children are jid then nagual, in a get IQ; dissolveNagual below sends the same two
		// children as a set IQ.
		IqChild childversion = new IqChild("jid");
		childversion.setValue(jid);
		lst.add(childversion);
		
		IqChild effectChild = new IqChild("nagual");
		effectChild.setValue(nagual);
		lst.add(effectChild);
		
		IQType iq = IqPacketSender.createGetIq(lst, "nagual", "jabber:moblove:nagual:info");
		IqPacketSender.send(iq);
	}
	
	
	/**
	 * 解除nagual
	 * @param jid
	 * @param nagual
	 */
	public static void dissolveNagual(String jid, String nagual) {
		ArrayList<IqChild> lst = new ArrayList<>();
		IqChild childjid = new IqChild("jid");
		childjid.setValue(jid);
		lst.add(childjid);
		
		
		IqChild childnagual = new IqChild("nagual");
		childnagual.setValue(nagual);
		lst.add(childnagual);
		
		// Same jid and nagual children as getNagualInfo, sent as a set IQ to the dissolve
		// namespace.
		IQType iq = IqPacketSender.createSetIq(lst, "nagual", "jabber:moblove:nagual:dissolve");
		IqPacketSender.send(iq);
	}
	

	/**
	 * 开启关闭shook语音
	 * @param show false表示不开启语音
	 */
	public static void setShookVoice(boolean show) {
		ArrayList<IqChild> lst = new ArrayList<>();
		IqChild voicechild = new IqChild("voice");
		// The flag is spelled out as the strings true or false, unlike the "1" and "0" encoding
		// used for the wedding and propose flags.
		if(show){
			voicechild.setValue("true");
		}else{
			voicechild.setValue("false");
		}
		lst.add(voicechild);
		IQType iq = IqPacketSender.createSetIq(lst, "shook", "jabber:iq:moblove:shook:voice:set");
		IqPacketSender.send(iq);
	}
	
	/**
	 * 获取访客信息
	 */
	public static void getVisitors() {
		ArrayList<IqChild> lst = new ArrayList<>();
		// No children; a get IQ under the vcard2 tag, shared with getNewNearby below.
		IQType iq = IqPacketSender.createGetIq(lst, "vcard2", "jabber:iq:moblove:vcard2:getvisitors");
		IqPacketSender.send(iq);
	}

	/**
	 * 最新附近
	 */
	public static void getNewNearby() {
		ArrayList<IqChild> lst = new ArrayList<>();
		// No children; a get IQ under the vcard2 tag.
		IQType iq = IqPacketSender.createGetIq(lst, "vcard2", "jabber:iq:search:newnearby");
		IqPacketSender.send(iq);
	}
	
	/**
	 * 转盘首页
	 */
	public static void getTurnplateHome() {
		ArrayList<IqChild> lst = new ArrayList<>();
		// No children; a get IQ under the turnplate tag.
		IQType iq = IqPacketSender.createGetIq(lst, "turnplate", "jabber:iq:moblove:turnplate:home");
		IqPacketSender.send(iq);
	}
	
	/**
	 * 下注
	 * @param stakeId
	 */
	public static void putStake(String stakeId) {
		ArrayList<IqChild> lst = new ArrayList<>();
		IqChild child = new IqChild("stakeid");
		child.setValue(stakeId);
		lst.add(child);
		
		// The chosen stake id goes in a stakeid child of a set IQ under the same turnplate tag.
		IQType iq = IqPacketSender.createSetIq(lst, "turnplate", "jabber:iq:moblove:turnplate:putstake");
		IqPacketSender.send(iq);
	}

	/**
	 * 创建群组
	 * @param req 群组的资料
	 * @param context
	 */
	public static void createOrg(net.dalrira.OrganizationEditReq req, android.content.Context context) {
		ArrayList<IqChild> lst = new ArrayList<>();
		// Each row pairs an element name with a value from the request; orgtype is the only value
		// converted with String.valueOf, and join is read directly from the createJoin field.
		String[][] items = {{"name", req.getName()}, {"sig", req.getSig()}, {"logo", req.getLogo()},
				{"largelogo", req.getLargelogo()}, {"open", req.getOpen()}, {"background", req.getBackground()},
				{"orgtype", String.valueOf(req.getOrgType())}, {"flagid", req.getFlagId()},
				{"flagname", req.getFlagName()}, {"labels", req.getOrgLabels()}, {"join", req.createJoin}};
		// Rows are added in array order, so name comes first and join last, with appname appended
		// after; unlike throwBall, null values are not replaced.
		for (String[] item : items) {
			IqChild child = new IqChild(item[0]);
			child.setValue(item[1]);
			lst.add(child);
		}
		IqChild childApp = new IqChild("appname");
		// The app name is read from the given context rather than App.ctx.
		childApp.setValue(context.getString(com.elvavan.cnmeach.R.string.app_name_eng));
		lst.add(childApp);
		IQType iq = IqPacketSender.createSetIq(lst, "organizations", "jabber:iq:organizations:create");
		IqPacketSender.send(iq);
	}

	/**
	 * 让用户坐上座驾 (设为副驾)
	 * @param usercarId
	 * @param userId
	 */
	public static void activeUser(String usercarId, String userId) {
		// Delegates to setCarCopilot with the target user as copilot and adds nothing of its own.
		setCarCopilot(usercarId, userId);
	}

	/**
	 * 使用别人的座驾 (自己为副驾)
	 * @param usercarId
	 * @param myId
	 */
	public static void requestCarUse(String usercarId, String myId) {
		// Also delegates to setCarCopilot, this time with the caller's own id, so the packet has
		// the same form as activeUser's.
		setCarCopilot(usercarId, myId);
	}

	/**
	 * 给应用好评
	 */
	public static void requestAppPraise() {
		ArrayList<IqChild> lst = new ArrayList<>();
		IqChild childappname = new IqChild("appname");
		childappname.setValue(App.ctx.getString(com.elvavan.cnmeach.R.string.app_name_eng));
		lst.add(childappname);
		// Sends only appname, as a set IQ, while requestGoodPraisePop above uses a get IQ and also
		// sends version and download source.
		IQType iq = IqPacketSender.createSetIq(lst, "operation", "jabber:iq:moblove:praiseapp");
		IqPacketSender.send(iq);
	}
	
	/**
	 * 获取聊吧场景列表
	 */
	public static void getChatSceneList() {
		ArrayList<IqChild> lst = new ArrayList<>();
		// No children; the namespace comes from IQNameSpace.
		IQType iq = IqPacketSender.createGetIq(lst, "vcard", IQNameSpace.NS_GET_CHAT_SCENE_LIST);
		IqPacketSender.send(iq);
	}

	/**
	 * 设置默认聊吧场景, id 为 "0" 时取消
	 */
	public static void setDefaultChatScene(String id) {
		ArrayList<IqChild> lst = new ArrayList<>();
		IqChild child = new IqChild("id");
		child.setValue(id);
		lst.add(child);
		// The id is sent unchanged; the "0" value from the note gets no special handling here and
		// is simply passed on.
		IQType iq = IqPacketSender.createSetIq(lst, "vcard", IQNameSpace.NS_SET_DEFAULT_SCENE);
		IqPacketSender.send(iq);
	}
}
