/*
 * Holds one contact record for the chat and date screens as a mutable Serializable bean: account
 * identity, profile and display fields, voice-session connection details, unread-message state and
 * an integer create type that classifies the record. Most members are plain get/set pairs with no
 * checks. A few derive values: setJid splits its input at the first "/" into jid and res,
 * getFullJid joins them again, and getSimpleJid trims jid at "@mk". setDatingType maps a type
 * string onto createType, and getIsOpenGuard reads createType. Both equals and hashCode rest on
 * jid alone.
 */
package net.dalrira;

import android.text.TextUtils;

import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.elvavan.cnmeach.module.personalinfo.InterestItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * <strong>Description : </strong> 约会类<br>
 */
public class DateRecords implements Serializable {

    /**
     * Fixed jid strings. Nothing in this class reads them. None contains a "/", so setJid stores
     * any of them whole and leaves res untouched.
     */
    public static final String AT_CHAT_HISTORY_JID = "at";
    // 提示消息
    public static final String TIPS_CHAT_HISTORY_JID = "tips";
    // 系统消息
    public static final String SYSTEM_CHAT_HISTORY_JID = "system";
    // 大厅消息
    public static final String HALL_CHAT_HISTORY_JID = "hall";
    // 公会
    public static final String ORG_CHAT_HISTORY_JID = "org";
    // 被看
    public static final String VISIT_CHAT_HISTORY_JID = "visit";
    // 点赞
    public static final String PRAISE_CHAT_HISTORY_JID = "praise";
    // 宠物消息
    public static final String PET_CHAT_HISTORY_JID = "petmsg";


    /**
     * Fixes the serialized form's version. Changing it makes Java deserialization reject data
     * written with the old value, throwing InvalidClassException.
     */
    private static final long serialVersionUID = 8151116410030183937L;
    /**
     * 0代表当前约会没有与我有共同的导师，1代表当前约会与我有共同的导师
     */
    public static final int NO_COMMON_MASTER = 0;
    /**
     * No field in this class is set to these relation values; the class only declares them for
     * callers to compare against.
     */
    public static final int HAVE_COMMON_MASTER = 1;

    /**
     * 2代表当前的约会者是我的导师，3代表当前的约会者是我的徒弟
     */
    public static final int MY_MASTER = 2;
    public static final int MY_APPRENTICE = 3;
    /**
     * 约会类型 0是普通约会，1是急速约会，2是花球约会，3是系统入口，4是点赞类型
     */
    public static final int CREATE_NORMAL = 0;
    /**
     * Values for createType. setCreateType accepts any int without a range check.
     * datingTypeConvert only ever writes 0, 1 or 2, so the other values reach a record only
     * through setCreateType.
     */
    public static final int CREATE_ENCOUNTER = 1;
    public static final int CREATE_BY_LOVE_BALL = 2;
    /**
     * The one create type this class treats specially: getIsOpenGuard returns "" for it, whatever
     * is stored.
     */
    public static final int CREATE_BY_SYSTEM = 3;
    public static final int CREATE_BY_PRAISE = 4;
    public static final int CREATE_BY_AT = 5;
    public static final int CREATE_BY_VISIT = 6;
    public static final int CREATE_BY_ORG = 7;
    public static final int CREATE_BY_SECETARY = 8;
    public static final int CREATE_BY_NOTICE = 9;
    public static final int CREATE_BY_TASK = 10;
    public static final int CREATE_BY_HALL = 11;
    public static final int CREATE_BY_ACTIVITY = 12;
    public static final int CREATE_BY_READ_MSG = 13;
    public static final int CREATE_BY_PET_MSG = 14;
    /**
     * 约会id
     */
    private String index = "";
    /**
     * 约会jid
     */
    private String jid = "";
    /**
     * 约会持有人的昵称
     */
    private String nick = "";
    /**
     * 约会持有人是否vip
     */
    private boolean isVip = false;
    /**
     * 约会时图片
     */
    private String imageFileid = "";
    /**
     * 约会地点
     */
    private String place = "";
    /**
     * 约会时间
     */
    private long time = 0;
    /**
     * 约会时长
     */
    private String duration = "0";
    /**
     * 约会场景
     */
    private String scene = "";
    /**
     * 约会场景名称
     */
    private String sceneName = "";
    /**
     * 桌子号
     */
    private String desk = "";
    /**
     * 约会id
     */
    private String sessionId = "";
    /**
     * 被邀请人的性别
     */
    private String sex = "";

    private int bodyType;

    private String province;
    private String city;

    private String border;

    private String famname;
    /**
     * 星座
     */
    public String zodiac;
    /**
     * 攻心等级
     */
    public String shenlevel;

    /**
     * 距离
     */
    private String distance = "";
    /**
     * 被邀请人的人气
     */
    private String userPopularity = "";
    /**
     * 我现在的人气
     */
    private String myPopularity = "";
    /**
     * 被邀请人是忙
     */
    private boolean isBusy = false;
    /**
     * 被邀请人是否设了免打扰
     */
    private boolean isSetDnd = false;
    /**
     * 被邀请人是否为在线
     */
    private boolean isOnline = false;
    /**
     * 记录邀请时间
     */
    private long inviteTime = 0;
    /**
     * 约会中交易的对象jid
     */
    private String partnerJid = "";
    /**
     * 约会中交易的对象昵称
     */
    private String partnerNick = "";
    /**
     * 约会中交易的对象头像
     */
    private String partnerAvatar = "";
    /**
     * 我被约会对象踢了的状态
     */
    private String myKickState = "off";
    /**
     * 我的vip状态
     */
    private boolean myVipState = false;
    /**
     * 我的免打扰状态
     */
    private String myDndState = "0";
    /**
     * 是否可用
     */
    private boolean available = false;
    /**
     * 正在约会的文本信息
     */
    private String displayDateText = null;

    public String famlev;

    /**
     * Defaults to "1". getIsOpenGuard writes "1" back here whenever it finds the value null or
     * empty, so the "1" default survives a setIsOpenGuard(null) or setIsOpenGuard("") call.
     */
    private String isOpenGuard = "1";

    /**
     * Kept as a raw string; this class never parses it as a time.
     */
    private String msgFirstCreatTime;

    public int undisturbed;

    /**
     * Public field with no accessor; callers read and write it directly.
     */
    public int isNotShowMoneyLimit;
    // 约会聊天的时候用来显示在进入约会的图片区域
    private String largePicFileid = "";
    // 签名
    private String signature = "";
    // 资源，账号以外的部分
    private String res = "";
    // 约会次数
    private int dateCount = 0;
    // 约会控制端口
    private String ctlPort = "";
    // 音频端口
    private String aduPort = "";
    // 服务器ip
    private String pocIp = "";
    private String nodeid = "";

    public String age;
    // 附言
    private String postscript = "";
    // 联系人状态
    private int status = -1;

    /**
     * Public field with no accessor. It stays null until a caller assigns it.
     */
    public Gifts mGifts;

    // 未读消息数
    public int unreadMsgCount;
    // 生日
    private String birthDay = "";

    private AventurePackage aventurePackage;

    /**
     * 是否正在约会中发出的邀请
     */
    private boolean isAppointting = false;

    /**
     * Separate from index and sessionId; none of the three setters touches the others.
     */
    private String id = "";

    /**
     * Reads lastRerordContact, which is declared further down. Field initializers run before any
     * constructor body, so this returns "" until setLastRerordContact is called.
     */
    public String getLastRerordContact() {
        return lastRerordContact;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }


    public String getMsgFirstCreatTime() {
        return msgFirstCreatTime;
    }

    public void setMsgFirstCreatTime(String msgFirstCreatTime) {
        this.msgFirstCreatTime = msgFirstCreatTime;
    }

    /**
     * Returns "" for any record whose createType is CREATE_BY_SYSTEM. Otherwise it repairs a null
     * or empty stored value to "1" before returning it, so this getter can change state. Example:
     * after setIsOpenGuard(null) on a normal record, the call returns "1" and the field now holds
     * "1". The order matters, because createType is checked first: a system record never gets
     * repaired.
     */
    public String getIsOpenGuard() {
        if (getCreateType() == DateRecords.CREATE_BY_SYSTEM) {
            return "";
        }
        if (TextUtils.isEmpty(isOpenGuard)) {
            isOpenGuard = "1";
        }
        return isOpenGuard;
    }

    public void setIsOpenGuard(String isOpenGuard) {
        this.isOpenGuard = isOpenGuard;
    }

    /**
     * Null until set. Its getter and setter pass the value through unchanged.
     */
    private String chat_pass;

    public String getChat_pass() {
        return chat_pass;
    }

    public void setChat_pass(String chat_pass) {
        this.chat_pass = chat_pass;
    }

    /**
     * 约会对方的个性化收礼列表
     */
    public ArrayList<ReceiveGiftSettingBean> giftSettingList = new ArrayList<ReceiveGiftSettingBean>();

    /**
     * Returns the list object itself, so changes the caller makes show up in this record. The
     * setter swaps the reference and does not reject null.
     */
    public ArrayList<ReceiveGiftSettingBean> getGiftSettingList() {
        return giftSettingList;
    }

    public void setGiftSettingList(ArrayList<ReceiveGiftSettingBean> giftSettingList) {
        this.giftSettingList = giftSettingList;
    }

    public int getBodyType() {
        return bodyType;
    }

    public void setBodyType(int bodyType) {
        this.bodyType = bodyType;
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

    public String getBorder() {
        return border;
    }

    public void setBorder(String border) {
        this.border = border;
    }


    public String getFamname() {
        return famname;
    }

    public void setFamname(String famname) {
        this.famname = famname;
    }

    public ArrayList<InterestItem> mInterestItems = new ArrayList<InterestItem>();

    /**
     * Same sharing as the gift list: the returned list is the record's own, and the setter
     * replaces it outright.
     */
    public ArrayList<InterestItem> getmInterestItems() {
        return mInterestItems;
    }

    public void setmInterestItems(ArrayList<InterestItem> mInterestItems) {
        this.mInterestItems = mInterestItems;
    }

    public void setLastRerordContact(String lastRerordContact) {
        this.lastRerordContact = lastRerordContact;
    }

    /**
     * Starts as "" and has no validation in its setter.
     */
    private String lastRerordContact = "";

    /**
     * Defaults to 0. No code in this class compares it with the master or apprentice constants.
     */
    private int brotherType = 0;

    public int getBrotherType() {
        return brotherType;
    }

    public void setBrotherType(int brotherType) {
        this.brotherType = brotherType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * 设置约会的编号
     *
     * @param info
     */
    public void setIndex(String info) {
        index = info;
    }

    /**
     * 得到约会的编号
     *
     * @return
     */
    public String getIndex() {
        return index;
    }

    /**
     * 设置约会对方的jid
     *
     * @param info
     */
    public void setJid(String info) {
        // Input that TextDateUtils.isNullOrBlankString flags is ignored, and the previous jid
        // stays. Because of this, jid can never become null. It starts as "", and a null that got
        // past the check would throw at indexOf before any assignment.
        if (TextDateUtils.isNullOrBlankString(info))
            return;
        // Example: "abc@mk/phone" sets res to "/phone" and jid to "abc@mk". Input with no "/"
        // stores the whole string in jid and leaves res as it was from any earlier call.
        if (info.indexOf("/") != -1) {
            // 保存资源部分
            setRes(info.substring(info.indexOf("/"), info.length()));
            // 保存账号部分
            jid = info.substring(0, info.indexOf("/"));
        } else {
            jid = info;
        }
    }

    /**
     * 得到完整jid
     */
    public String getFullJid() {
        // Joins the account part and the stored resource. For "abc@mk/phone" this gives "abc@mk" +
        // "/phone". With res still "", it returns jid alone.
        return jid + res;
    }

    /**
     * 得到账号部分的jid
     *
     * @return
     */
    public String getJid() {
        return jid;
    }

    /**
     * 得到简单jid
     *
     * @return
     */
    public String getSimpleJid() {
        // Cuts jid at the first "@mk": "abc@mk" becomes "abc". A jid without "@mk" comes back
        // unchanged, and "" gives "". res never takes part here.
        String s;
        if (jid.indexOf("@mk") != -1) {
            s = jid.substring(0, jid.indexOf("@mk"));
        } else {
            s = jid;
        }
        return s;
    }

    /**
     * 设置约会持有人的昵称
     *
     * @param info
     */
    public void setNick(String info) {
        nick = info;
    }

    /**
     * 得到约会持有人的昵称
     *
     * @return
     */
    public String getNick() {
        return nick;
    }

    /**
     * 设置约会的对方是否vip
     *
     * @param info
     */
    public void setIsVip(boolean info) {
        isVip = info;
    }

    /**
     * 查询约会的对方是否vip
     *
     * @return
     */
    public boolean isVip() {
        return isVip;
    }

    /**
     * designate datingroom window display picture
     *
     * @param info
     */
    public void setImageFileId(String info) {
        imageFileid = info;
    }

    /**
     * 得到约会对方的图片
     *
     * @return
     */
    public String getImageFileId() {
        return imageFileid;
    }

    /**
     * 设置约会的地点
     *
     * @param info
     */
    public void setDatePlace(String info) {
        place = info;
    }

    /**
     * 得到约会的地点
     *
     * @return
     */
    public String getDatePlace() {
        return place;
    }

    /**
     * 设置约会时间
     *
     * @param info
     */
    public void setDateTime(long info) {
        time = info;
    }

    /**
     * 得到约会时间
     *
     * @return
     */
    public long getDateTime() {
        return time;
    }

    /**
     * 设置约会的时长
     *
     * @param info
     */
    public void setDuration(String info) {
        duration = info;
    }

    /**
     * 获取约会时长
     *
     * @return
     */
    public String getDuration() {
        // Returns a string, with "0" as the default rather than a number; no parsing happens in
        // this class.
        return duration;
    }

    /**
     * 设置约会的场景
     *
     * @param info
     */
    public void setScene(String info) {
        scene = info;
    }

    /**
     * 获取约会的场景
     *
     * @return
     */
    public String getScene() {
        return scene;
    }

    /**
     * 设置约会场桌号
     *
     * @param info
     */
    public void setDesk(String info) {
        desk = info;
    }

    /**
     * 获取约会的桌号
     *
     * @return
     */
    public String getDesk() {
        return desk;
    }

    /**
     * 设置约会id
     *
     * @param info
     */
    public void setSessionId(String info) {
        sessionId = info;
    }

    /**
     * 获取约会id
     *
     * @return
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * 设置被邀请人的性别
     */
    public void setSex(String info) {
        sex = info;
    }

    /**
     * 获取被邀请人的性别
     *
     * @return
     */
    public String getSex() {
        return sex;
    }

    /**
     * 设置场景名
     *
     * @param info
     */
    public void setsceneName(String info) {
        // Sets the same sceneName field that getSceneName reads. No check is made on the value.
        sceneName = info;
    }

    /**
     * 获取场景名
     *
     * @return
     */
    public String getSceneName() {
        return sceneName;
    }

    /**
     * 设置距离
     *
     * @param info
     */
    public void setDistance(String info) {
        distance = info;
    }

    /**
     * 获取距离
     *
     * @return
     */
    public String getDistance() {
        return distance;
    }

    /**
     * 设置被邀请人的人气
     *
     * @param info
     */
    public void setUserPopularity(String info) {
        userPopularity = info;
    }

    /**
     * 获取被邀请人的人气
     *
     * @return
     */
    public String getUserPopularity() {
        return userPopularity;
    }

    /**
     * 设置我的人气
     */
    public void setMyPopularty(String info) {
        // Writes myPopularity, the field getMyPopularity returns.
        myPopularity = info;
    }

    /**
     * 获取我的人气
     *
     * @return
     */
    public String getMyPopularity() {
        return myPopularity;
    }

    /**
     * 设置是否忙
     */
    public void setIsBusy(boolean info) {
        isBusy = info;
    }

    /**
     * 获取是否忙
     *
     * @return
     */
    public boolean isBusy() {
        return isBusy;
    }

    /**
     * 设置是否免打扰
     */
    public void setIsDnd(boolean info) {
        // Writes isSetDnd, which isDnd returns. This describes the other party and is separate
        // from myDndState, which is a String.
        isSetDnd = info;
    }

    /**
     * 获取是否免打扰
     *
     * @return
     */
    public boolean isDnd() {
        return isSetDnd;
    }

    /**
     * 设置是否在线
     *
     * @param info
     */
    public void setIsOnline(boolean info) {
        isOnline = info;
    }

    /**
     * 获取是否为在线
     *
     * @return
     */
    public boolean isOnline() {
        return isOnline;
    }

    /**
     * setting context
     *
     * @param info
     */
    public void setDisplayDateText(String info) {
        // Unlike most string fields here, displayDateText starts as null, so callers reading it
        // before any set get null, not "".
        displayDateText = info;
    }

    /**
     * Get the text context of the info
     *
     * @return
     */
    public String getDisplayDateText() {
        return displayDateText;
    }

    /**
     * Set date object jid
     */
    public void setPartnerJid(String info) {
        partnerJid = info;
    }

    /**
     * Get date object jid
     */
    public String getPartnerJid() {
        return partnerJid;
    }

    /**
     * Set date object nick
     */
    public void setPartnerNick(String info) {
        partnerNick = info;
    }

    /**
     * Get date object nick
     */
    public String getPartnerNick() {
        return partnerNick;
    }

    /**
     * 设置约会对方的头像
     *
     * @param info
     */
    public void setPartnerAvatar(String info) {
        partnerAvatar = info;
    }

    /**
     * 获取约会对方的头像
     *
     * @return
     */
    public String getPartnerAvatar() {
        return partnerAvatar;
    }

    /**
     * Set the invitation date time
     *
     * @param info
     */
    public void setInviteTime(long info) {
        inviteTime = info;
    }

    /**
     * Get the invitation date time
     *
     * @return
     */
    public long getInviteTime() {
        return inviteTime;
    }

    /**
     * Defaults to "off" and is stored as free text with no allowed-value check.
     */
    public void setMyKickState(String info) {
        myKickState = info;
    }

    public String getMyKickState() {
        return myKickState;
    }

    public void setMyVipState(boolean info) {
        myVipState = info;
    }

    public boolean getMyVipState() {
        return myVipState;
    }

    /**
     * Stored as a string whose default is "0". It is unrelated to the boolean from isDnd.
     */
    public void setMyDndState(String info) {
        myDndState = info;
    }

    public String getMyDndState() {
        return myDndState;
    }

    /**
     * 设置约会是可用的
     *
     * @param isAvailable
     */
    public void setAvailable(boolean isAvailable) {
        this.available = isAvailable;
    }

    /**
     * 约会是可用的返回true
     *
     * @return
     */
    public boolean isAvailable() {
        return available;
    }

    /**
     * 设置约会聊天显示的大图片
     */
    public void setLargePicFileid(String fileId) {
        largePicFileid = fileId;
    }

    public String getLargePicFileid() {
        return largePicFileid;
    }

    public void setSig(String sig) {
        signature = sig;
    }

    public String getSig() {
        return signature;
    }

    public void setPostscript(String msg) {
        postscript = msg;
    }

    public String getPostscript() {
        return postscript;
    }

    /**
     * 获取资源名，获取联系人的JID可以通过getJid() + getRes()得到
     *
     * @return
     */
    public String getRes() {
        return res;
    }

    /**
     * 设置资源名
     */
    public void setRes(String res) {
        this.res = res;
    }

    /**
     * 设置约会次数
     *
     * @param dateCount
     */
    public void setDateCount(int dateCount) {
        this.dateCount = dateCount;
    }

    /**
     * 获取约会的次数
     *
     * @return
     */
    public int getDateCount() {
        return dateCount;
    }

    /**
     * 设置约会的控制端口
     *
     * @param ctlPort
     */
    public void setCtlPort(String ctlPort) {
        this.ctlPort = ctlPort;
    }

    /**
     * 得到约会控制端口
     *
     * @return
     */
    public String getCtlPort() {
        return ctlPort;
    }

    /**
     * 设置音频端口
     *
     * @param aduPort
     */
    public void setAudioPort(String aduPort) {
        this.aduPort = aduPort;
    }

    /**
     * 得到音频端口
     *
     * @return
     */
    public String getAudioPort() {
        return aduPort;
    }

    /**
     * 设置语音服务器ip
     *
     * @param pocIp
     */
    public void setServerIp(String pocIp) {
        this.pocIp = pocIp;
    }

    /**
     * 得到语音服务器ip
     *
     * @return
     */
    public String getServerIp() {
        return pocIp;
    }

    /**
     * 设置节点id
     *
     * @param nodeid
     */
    public void setNode(String nodeid) {
        this.nodeid = nodeid;
    }

    /**
     * 得到节点id
     *
     * @return
     */
    public String getNode() {
        return nodeid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Hashes jid only, so res and every other field play no part. jid is never null (see setJid),
     * so this call cannot throw. Changing jid through setJid while the record sits in a hash-based
     * collection leaves it filed under the old hash.
     */
    @Override
    public int hashCode() {
        return jid.hashCode();
    }

    private boolean isPocsupport;

    public boolean isPocsupport() {
        return isPocsupport;
    }

    public void setPocsupport(boolean isPocsupport) {
        this.isPocsupport = isPocsupport;
    }

    public void setAventurePackage(AventurePackage mAventurePackage) {
        aventurePackage = mAventurePackage;
    }

    public AventurePackage getAventurePackage() {
        return aventurePackage;
    }

    public void setBirthDay(String birth) {
        birthDay = birth;
    }

    public String getBirthDay() {
        return birthDay;
    }

    // 不修改isAppointting
    public void setAppointtingState(boolean state) {
    }

    /**
     * Returns the field's initial false. Nothing in this class assigns isAppointting, and its
     * setter has an empty body.
     */
    public boolean isAppointting() {
        return isAppointting;
    }

    /**
     * A generic flag with no link to any other field; it is read through getState.
     */
    private boolean state = false;

    public void setState(boolean info) {
        state = info;
    }

    /**
     * Plain flag. This class never reads it when ordering anything.
     */
    private boolean isNeedReorder = false;

    public void setIsNeedReorder(boolean info) {
        isNeedReorder = info;
    }

    public boolean isNeedReorder() {
        return isNeedReorder;
    }

    public boolean getState() {
        return state;
    }

    private boolean isEvenShowPhotoType = false;

    public boolean isEvenShowPhotoType() {
        return isEvenShowPhotoType;
    }

    public void setEvenShowPhotoType(boolean isEvenShowPhotoType) {
        this.isEvenShowPhotoType = isEvenShowPhotoType;
    }

    /**
     * The same instance is equal to itself. Another DateRecords is equal when the hashCode values
     * match, that is, when the jid strings hash alike. Null and other types give false, because
     * instanceof fails. Example: records built from "a@mk/pc" and "a@mk/phone" are equal, since
     * res does not count.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o instanceof DateRecords) {
            return this.hashCode() == o.hashCode() ? true : false;
        }
        return false;
    }

    /**
     * Kept apart from the public unreadMsgCount; setting one leaves the other unchanged.
     */
    private boolean isExistUnreadMsg = false;
    /* 该人是否还有未读消息 */

    public void setIsExistUnreadMsg(boolean info) {
        isExistUnreadMsg = info;
    }

    public boolean isExistUnreadMsg() {
        return isExistUnreadMsg;
    }

    /**
     * A long defaulting to 0. This class does no time conversion on it.
     */
    private long lastMsgTime = 0;

    /* 最后一条消息的发送时间 */
    public void setLastMsgTime(long msgTime) {
        lastMsgTime = msgTime;
    }

    public long getLastMsgTime() {
        return lastMsgTime;
    }

    private String viplevel = "";

    public String getViplevel() {
        return viplevel;
    }

    public void setViplevel(String viplevel) {
        this.viplevel = viplevel;
    }

    private String vauthed = "";

    /**
     * vip认证
     *
     * @return
     */
    public String getVauthed() {
        return vauthed;
    }

    public void setVauthed(String vauthed) {
        this.vauthed = vauthed;
    }

    /**
     * Held as a string, and null until set, unlike the "" defaults of nearby fields.
     */
    private String isfriend;

    /**
     * 是否好友
     *
     * @return
     */
    public String getIsfriend() {
        return isfriend;
    }

    public void setIsfriend(String isfriend) {
        this.isfriend = isfriend;
    }

    /**
     * 是否正在获取打招呼的
     */
    public boolean isGiftTimerRequest = false;

    /**
     * 是否正在等待打招呼的计时器
     */
    public boolean isGiftTimerWait = false;

    private String intro = "";

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getIntro() {
        return intro;
    }

    /**
     * Separate from createType: setFast does not change createType, and datingTypeConvert does not
     * set this flag.
     */
    private boolean isFast = false;

    public boolean isFast() {
        return isFast;
    }

    public void setFast(boolean isFast) {
        this.isFast = isFast;
    }

    private String halloffame;

    /**
     * 用户名人堂信息
     *
     * @return
     */
    public String getHalloffame() {
        return halloffame;
    }

    public void setHalloffame(String halloffame) {
        this.halloffame = halloffame;
    }

    /**
     * 最后一次聊天内容
     */
    private String lastMsg;

    public void setLastMsg(String lastMsg) {
        this.lastMsg = lastMsg;
    }

    public String getLastMsg() {
        return lastMsg;
    }

    private String customScene;

    public void setCustomScene(String customScene) {
        this.customScene = customScene;
    }

    public String getCustomScene() {
        return customScene;
    }

    private Ball ball;

    public void setBall(Ball ball) {
        this.ball = ball;
    }

    public Ball getBall() {
        return ball;
    }

    /**
     * Starts true, unlike the other boolean flags here, which start false.
     */
    private boolean isResponsed = true;

    public boolean isResponsed() {
        return isResponsed;
    }

    public void setResponsed(boolean isResponsed) {
        this.isResponsed = isResponsed;
    }

    /**
     * 约会类型 0是普通约会，1是急速约会，2是花球约会
     */
    private int createType = 0;

    /**
     * Stores the value unchecked. A later setDatingType call can overwrite it, because that call
     * rewrites createType for null, empty, "fast" and "flowerball".
     */
    public void setCreateType(int createType) {
        this.createType = createType;
    }

    public int getCreateType() {
        return createType;
    }

    private String orgName;

    /**
     * 如果创建类型是部落，orgName就是部落的名字
     */
    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgName() {
        return orgName;
    }

    /**
     * 约会创建类型 fast为急速约会 flowerball为花球约会
     */
    private String datingType;

    /**
     * Instance constants that datingTypeConvert compares against, case-sensitively with equals.
     */
    private final String DATING_TYPE_FAST = "fast";
    private final String DATING_TYPE_FLOWER_BALL = "flowerball";

    /**
     * Stores the string first and then converts it, so createType follows whichever of
     * setDatingType or setCreateType was called last.
     */
    public void setDatingType(String datingType) {
        this.datingType = datingType;
        // 将约会类别转换成数字对应
        datingTypeConvert();
    }

    public String getDatingType() {
        return datingType;
    }

    /**
     * 将约会的type转化为对应的类型CreateType
     */
    public int datingTypeConvert() {
        // null or empty gives CREATE_NORMAL (0), "flowerball" gives CREATE_BY_LOVE_BALL (2) and
        // "fast" gives CREATE_ENCOUNTER (1). Any other string, such as "Fast", leaves createType
        // as it was: a record at 4 with datingType "x" stays at 4. The method returns createType
        // as it stands afterwards.
        if (TextUtils.isEmpty(datingType)) {
            createType = CREATE_NORMAL;
        } else if (DATING_TYPE_FLOWER_BALL.equals(datingType)) {
            createType = CREATE_BY_LOVE_BALL;
        } else if (DATING_TYPE_FAST.equals(datingType)) {
            createType = CREATE_ENCOUNTER;
        }
        return createType;
    }

    // 同城魅力值
    private int areaGlobalGlmour = 0;
    // 同城打招呼
    private int areaGlobalGreet = 0;
    // 全国魅力
    private int globalGlmour = 0;
    // 全国打招呼
    private int globalGreet = 0;

    /**
     * The four glamour and greet counters below are independent ints that default to 0. None of
     * them is derived from another.
     */
    public int getAreaGlobalGlmour() {
        return areaGlobalGlmour;
    }

    public void setAreaGlobalGlmour(int areaGlobalGlmour) {
        this.areaGlobalGlmour = areaGlobalGlmour;
    }

    public int getAreaGlobalGreet() {
        return areaGlobalGreet;
    }

    public void setAreaGlobalGreet(int areaGlobalGreet) {
        this.areaGlobalGreet = areaGlobalGreet;
    }

    public int getGlobalGlmour() {
        return globalGlmour;
    }

    public void setGlobalGlmour(int globalGlmour) {
        this.globalGlmour = globalGlmour;
    }

    public int getGlobalGreet() {
        return globalGreet;
    }

    public void setGlobalGreet(int globalGreet) {
        this.globalGreet = globalGreet;
    }

    /**
     * Defaults to 0. No code in this class reads it beyond its getter.
     */
    private int starState = 0;

    public int getStarState() {
        return starState;
    }

    public void setStarState(int starState) {
        this.starState = starState;
    }

    private boolean favour = false;

    public boolean isFavour() {
        return favour;
    }

    public void setFavour(boolean b) {
        this.favour = b;
    }

    /**
     * Public flags with no accessors; callers set them directly.
     */
    public boolean inblacklist = false;
    public boolean blackme = false;

    /**
     * Created with the record and never replaced, since there is no setter, so callers change it
     * in place through getRelation.
     */
    private Relation relation = new Relation();

    /**
     * 记录与好友关系的牵绊bean类
     *
     * @return
     */
    public Relation getRelation() {
        return relation;
    }

    /**
     * As with relation, the instance is made at construction and has no setter.
     */
    private Saddle saddle = new Saddle();

    /**
     * 坐骑相关信息
     */
    public Saddle getSaddle() {
        return saddle;
    }

    /**
     * Leaves jid and res as "", so hashCode and equals work on the empty string.
     */
    public DateRecords() {
    }

    /**
     * Goes through setJid, so a "/" in the argument is split off into res, and a blank argument
     * leaves jid as "".
     */
    public DateRecords(String jid) {
        setJid(jid);
    }

    /**
     * The jid goes through setJid as in the one-argument constructor. nick is assigned directly,
     * so a null argument replaces the "" default with null.
     */
    public DateRecords(String jid, String nick) {
        setJid(jid);
        this.nick = nick;
    }

    /*** 闲聊 符合条件的发起闲聊次数 */
    private int chatsences;

    /**
     * Counter for the chat-scene feature; defaults to 0 and is stored without limits.
     */
    public int getChatsences() {
        return chatsences;
    }

    public void setChatsences(int chatsences) {
        this.chatsences = chatsences;
    }

    /*** 智能聊天 */
    private String robotSessionId;

    /**
     * robotSessionId, robotChatIndex and robotChatResp are plain nullable strings with no link to
     * sessionId or index.
     */
    private String robotChatIndex;

    private String robotChatResp;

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

    public String getRobotChatResp() {
        return robotChatResp;
    }

    public void setRobotChatResp(String robotChatResp) {
        this.robotChatResp = robotChatResp;
    }
}
