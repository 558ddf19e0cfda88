/*
 * Carries what a dialog should display: an integer style chosen from the STYLE_ constants, plus
 * the payload fields that style needs, such as a gift, a date record, a message, praise details,
 * an invite jid or an apk path. A caller sets the style and the fields that go with it, and the
 * dialog reads them back through the matching getters. Which key was pressed is stored through
 * setKeyPressed using the LEFT, RIGHT and CENTER key codes. Apart from dropping a null praise
 * text, the class only stores values. It implements Serializable with a fixed serialVersionUID.
 */
package net.dalrira;

import java.io.Serializable;

/**
 * 用于告诉对话框应该显示什么内容.
 */

public class DialogParam implements Serializable {

	/**
	 * Fixed stream version for Java serialization; changing it makes instances written under the
	 * old value fail to deserialize.
	 */
	private static final long serialVersionUID = 256108648987623225L;
	/**
	 * Style codes run consecutively from 0 here up to 27 at PET_MESSAGE, so each value names
	 * exactly one style.
	 */
	public static final int STYLE_RECEIVE_GIFT = 0;
	public static final int STYLE_RECEIVE_NEW_INVITATION = 1;
	public static final int STYLE_RECEIVE_NEW_PRIASE = 2;
	public static final int STYLE_NEW_LOTTERY_CHANCE = 3;
	public static final int STYLE_RECEIVE_LOTTERY_RESULT = 4;
	public static final int STYLE_WAITING_INVITATION_RESPONSE = 5;
	public static final int STYLE_RECEIVE_USER_ONLINE_NOTICE = 6;
	public static final int STYLE_KICK_OUT_BY_USER = 7;
	public static final int STYLE_SYSTEM_NOTICE = 8;
	public static final int STYLE_NEW_MESSAGE_NOTICE = 9;
	public static final int STYLE_NEW_DATING_TASK_NOTICE = 10;
	public static final int STYLE_NEW_GIFT_AND_PRAISE_NOTICE = 11;
	public static final int STYLE_NEW_LEAVE_MESSAGE_NOTICE = 12;
	public static final int STYLE_DOWNLOAD_NEW_APK_COMPLETED = 13;
	public static final int STYLE_RECEIVE_BALL_MESSAGE_NOTICE = 14;
	public static final int STYLE_RECEIVE_BALL_IS_PICK_UP_MESSAGE_NOTICE = 15;
	public static final int STYLE_RECEIVE_GAME_INVITE_NOTICE = 16;
	public static final int STYLE_RECEIVE_PROTECTER_NOTICE = 17;
	public static final int STYLE_RECEIVE_VISIT_NOTICE = 18;
	public static final int STYLE_RECEIVE_AT_NOTICE = 19;
	public static final int STYLE_RECEIVE_PRAISE_NOTICE = 20;
	public static final int STYLE_NEW_SECRETARY_NOTICE = 21;
	public static final int STYLE_TIPS_NOTICE = 22;
	public static final int STYLE_TASK_COMPLETE_NOTICE = 23;
	public static final int STYLE_HALL_NOTICE = 24;
	public static final int STYLE_RECEIVE_ORG_NOTICE = 25;
	public static final int PUSH_MESSAGE = 26;
	public static final int PET_MESSAGE = 27;
	/**
	 * Most String fields start as empty text rather than null, but mPriaser and the object
	 * references mDate, mGifts and msg start null, so their getters can return null.
	 */
	private String timeLeft = "";
	private DateRecords mDate;
	private Gifts mGifts;
	private String mPriaser;
	private String mPraiseContent = "";
	private boolean mLotteryStyle = false;
	private String mGiftId = "";
	private String mCount = "";
	private String mScene = "";
	private String inviteJid = "";
	private String mPraiseCount = "";
	private String mPraiseGold = "";
	private String mSystemNotice = "";	
	private String newMessage = "";
	private Message msg;
	/**
	 * -1 lies outside the 0–27 style range, so a dialog that was never given a style can be told
	 * apart from every real one.
	 */
	private int dialogStyle = -1;
	/**
	 * Holds the key code passed to setKeyPressed; its default 0 matches none of the three
	 * KEY_PRESSED constants.
	 */
	private int which = 0;
	/**
	 * Starts true, so isShowRightBtn reports true until setShowRightBtn(false) is called.
	 */
	private boolean showRightBtn = true;
	private boolean toChatMain = false;
	private String apkPath = "";
	/**
	 * Key codes 101–103 do not overlap the 0–27 style codes, so a key value and a style value
	 * cannot collide.
	 */
	public static final int LEFT_KEY_PRESSED = 101;
	public static final int RIGHT_KEY_PRESSED = 102;
	public static final int CENTER_KEY_PRESSED = 103;

	public void setDateRecord(DateRecords date) {
		this.mDate = date;
	}

	public DateRecords getDateRecord() {
		return this.mDate;
	}

	public void setGift(Gifts gift) {
		this.mGifts = gift;
	}

	public Gifts getGift() {
		return this.mGifts;
	}

	public void setPriaser(String jid) {
		this.mPriaser = jid;
	}

	public String getPriaser() {
		return this.mPriaser;
	}

	/**
	 * A null argument is ignored and the previous text is kept; because the field starts as "",
	 * getPraiseContent never returns null.
	 */
	public void setPraiseContent(String Content) {
		if(Content != null)
		this.mPraiseContent = Content;
	}

	public String getPraiseContent() {
		return this.mPraiseContent;
	}

	public void setLotteryStyle(boolean is) {
		this.mLotteryStyle = is;
	}

	public boolean getLotteryStyle() {
		return this.mLotteryStyle;
	}

	public void setGiftId(String id) {
		this.mGiftId = id;
	}

	public String getGiftId() {
		return this.mGiftId;
	}

	public void setCount(String count) {
		this.mCount = count;
	}

	public String getCount() {
		return this.mCount;
	}

	public void setTimeLeft(String id) {
		this.timeLeft = id;
	}

	public String getTimeLeft() {
		return this.timeLeft;
	}

	public void setScene(String scene) {
		this.mScene = scene;
	}

	public String getScene() {
		return this.mScene;
	}

	/**
	 * Accepts any int; nothing here checks it against the STYLE_ constants.
	 */
	public void setDialogStyle(int style) {
		this.dialogStyle = style;
	}

	public int getDialogStyle() {
		return this.dialogStyle;
	}

	/**
	 * Accepts any int without checking it against the three KEY_PRESSED constants.
	 */
	public void setKeyPressed(int key) {
		this.which = key;
	}

	public int getKeyPressed() {
		return this.which;
	}

	public void setInviteJid(String id) {
		this.inviteJid = id;
	}

	public String getInviteJid() {
		return this.inviteJid;
	}

	public void setPraiseCount(String count) {
		this.mPraiseCount = count;
	}

	public String getPraiseCount() {
		return this.mPraiseCount;
	}

	public void setPraiseGold(String gold) {
		this.mPraiseGold = gold;
	}

	public String getPraiseGold() {
		return this.mPraiseGold;
	}

	/**
	 * @return the mSystemNotice
	 */
	public String getmSystemNotice() {
		return mSystemNotice;
	}

	/**
	 * @param mSystemNotice the mSystemNotice to set
	 */
	public void setmSystemNotice(String mSystemNotice) {
		this.mSystemNotice = mSystemNotice;
	}

	public void setNewMessageBody(String body){
		this.newMessage = body;
	}
	
	public String getNewMessageBody(){
		return this.newMessage;
	}
	
	public void setMessage(Message msg){
		this.msg = msg;
	}
	
	public Message getMessage(){
		return this.msg;
	}
	public void setToChatMain(boolean toChatMain) {
		this.toChatMain = toChatMain;
	}
	public boolean isToChatMain() {
		return toChatMain;
	}
	public void setApkPath(String apkPath) {
		this.apkPath = apkPath;
	}
	public String getApkPath() {
		return apkPath;
	}
	public boolean isShowRightBtn() {
		return showRightBtn;
	}
	public void setShowRightBtn(boolean showRightBtn) {
		this.showRightBtn = showRightBtn;
	}
}
