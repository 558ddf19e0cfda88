/*
 * Holds one chat message: routing (to, from, jid), content (body, title, file path, id and name,
 * recLen), sender and receiver display data, and attached Gifts, ChatFace, Ball, Praise and
 * ButtonInfo objects. Private fields go through getters and setters, while the trailing public
 * fields are read and written directly. Two accessors add logic. getSimpleJid picks jid, or from
 * when jid is null, and strips everything from the first "@mk" on. getTime returns the same date
 * as getDate.
 */
package net.dalrira;

import java.util.ArrayList;
import java.util.Date;
import java.io.Serializable;

public class Message implements Serializable {

	private static final long serialVersionUID = 1L;
	private int type;
	private String to;
	private String waiter_msg_type;
	private String filePath;
	/**
	 * Written through setFileId and read through getFIleId, so a search for either name alone
	 * misses the other.
	 */
	private String FIleId;
	private String body;
	private String msgId;
	private Date date;
	private String from;
	private String title;
	private String fromNick;
	private String fromAvatar;
	/**
	 * Read through getDisplayed, not isDisplayed, while the other private boolean fields use the
	 * is prefix.
	 */
	private boolean displayed;
	private String robotSessionId;
	private String robotChatIndex;
	private String jid;
	private boolean plazaat;
	private Gifts gifts;
	private String toNick;
	private String fileName;
	private String isOpenGuard;
	private ChatFace chatFace;
	private String sex;
	private String age;
	private String province;
	private String city;
	private Ball ball;
	private String subject;
	private boolean nowUse;
	/**
	 * Starts empty, so it is non-null on a fresh message. The setter stores the caller's list,
	 * possibly null, and the getter returns it itself, so callers share one list with this object.
	 */
	private ArrayList<ButtonInfo> buttonList = new ArrayList<ButtonInfo>();
	private String recLen;
	private boolean fromHelper;
	private boolean robot;
	/**
	 * msgState and waiterType are raw int codes that default to 0, with no constants defined here.
	 */
	private int msgState;
	private Praise praise;
	private int waiterType;
	private String dynamicid;
	private String robotChatResp;
	/**
	 * From here on the fields are public with no accessors, so code reads and assigns them
	 * directly. isMoneyLimit is a field whose name only looks like a getter.
	 */
	public boolean isMoneyLimit;
	public int isNotShowMoneyLimit;
	public boolean voiceIsRead;
	public boolean isDownLoading;
	public String url;
	public String chatType;
	public String BZAvatar;
	public String showTime;
	public String chatBody;
	public String realType;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public String getWaiter_msg_type() {
		return waiter_msg_type;
	}

	public void setWaiter_msg_type(String waiter_msg_type) {
		this.waiter_msg_type = waiter_msg_type;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getFIleId() {
		return FIleId;
	}

	public void setFileId(String FIleId) {
		this.FIleId = FIleId;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFromNick() {
		return fromNick;
	}

	public void setFromNick(String fromNick) {
		this.fromNick = fromNick;
	}

	public String getFromAvatar() {
		return fromAvatar;
	}

	public void setFromAvatar(String fromAvatar) {
		this.fromAvatar = fromAvatar;
	}

	public boolean getDisplayed() {
		return displayed;
	}

	public void setDisplayed(boolean displayed) {
		this.displayed = displayed;
	}

	public String getRobotSessionId() {
		return robotSessionId;
	}

	public void setRobotSessionId(String robotSessionId) {
		this.robotSessionId = robotSessionId;
	}

	public String getRobotChatIndex() {
		return robotChatIndex;
	}

	public void setRobotChatIndex(String robotChatIndex) {
		this.robotChatIndex = robotChatIndex;
	}

	public String getJid() {
		return jid;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}

	public boolean isPlazaat() {
		return plazaat;
	}

	public void setPlazaat(boolean plazaat) {
		this.plazaat = plazaat;
	}

	public Gifts getGifts() {
		return gifts;
	}

	public void setGifts(Gifts gifts) {
		this.gifts = gifts;
	}

	public String getToNick() {
		return toNick;
	}

	public void setToNick(String toNick) {
		this.toNick = toNick;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getIsOpenGuard() {
		return isOpenGuard;
	}

	public void setIsOpenGuard(String isOpenGuard) {
		this.isOpenGuard = isOpenGuard;
	}

	public ChatFace getChatFace() {
		return chatFace;
	}

	public void setChatFace(ChatFace chatFace) {
		this.chatFace = chatFace;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public Ball getBall() {
		return ball;
	}

	public void setBall(Ball ball) {
		this.ball = ball;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public boolean isNowUse() {
		return nowUse;
	}

	public void setNowUse(boolean nowUse) {
		this.nowUse = nowUse;
	}

	public ArrayList<ButtonInfo> getButtonList() {
		return buttonList;
	}

	public void setButtonList(ArrayList<ButtonInfo> buttonList) {
		this.buttonList = buttonList;
	}

	public String getRecLen() {
		return recLen;
	}

	public void setRecLen(String recLen) {
		this.recLen = recLen;
	}

	public boolean isFromHelper() {
		return fromHelper;
	}

	public void setFromHelper(boolean fromHelper) {
		this.fromHelper = fromHelper;
	}

	public boolean isRobot() {
		return robot;
	}

	public void setRobot(boolean robot) {
		this.robot = robot;
	}

	public int getMsgState() {
		return msgState;
	}

	public void setMsgState(int msgState) {
		this.msgState = msgState;
	}

	public Praise getPraise() {
		return praise;
	}

	public void setPraise(Praise praise) {
		this.praise = praise;
	}

	public int getWaiterType() {
		return waiterType;
	}

	public void setWaiterType(int waiterType) {
		this.waiterType = waiterType;
	}

	public String getDynamicid() {
		return dynamicid;
	}

	public void setDynamicid(String dynamicid) {
		this.dynamicid = dynamicid;
	}

	public String getRobotChatResp() {
		return robotChatResp;
	}

	public void setRobotChatResp(String robotChatResp) {
		this.robotChatResp = robotChatResp;
	}

	/** 去掉 "@mk..." 域名部分的 jid */
	public String getSimpleJid() {
		// jid wins whenever it is non-null, even if it lacks "@mk", and then from is ignored. from
		// is used only when jid is null, and both null returns null.
		String s = jid != null ? jid : from;
		// The cut is at the first "@mk": for example "u7@mkchat/pc" becomes "u7". A string with no
		// "@mk" comes back unchanged.
		if (s != null && s.indexOf("@mk") != -1) {
			s = s.substring(0, s.indexOf("@mk"));
		}
		return s;
	}

	/** 消息时间即 date */
	public Date getTime() {
		// Returns the same Date reference as getDate, not a copy, so changing it changes the
		// stored date.
		return date;
	}
}
