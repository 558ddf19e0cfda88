/*
 * Gathers one marriage's state. It holds husband and wife jid, nick and avatar; love level, name
 * and progress counts; ids, applicant, divorce and general state codes; time values; gift and
 * dynamic lists; and five MarryProps slots. Every field has one getter and one setter, and nothing
 * keeps related fields consistent, such as husbandJid, wifeJid and loverJid. Callers fill it and
 * read it back field by field.
 */
package net.dalrira;

import java.util.ArrayList;
import java.io.Serializable;

public class MarryInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String husbandJid;
	private String husbandNick;
	private String husbandAvatar;
	private String wifeJid;
	private String wifeNick;
	private String wifeAvatar;
	/**
	 * Reads 0 until set; it is an int even though the related love counts below are strings.
	 */
	private int loveLevel;
	private String loveName;
	private String weddingDays;
	/**
	 * loveCurrentNum and loveTargetNum are strings. Comparing progress to target needs both
	 * parsed, and a null or non-numeric value makes that parse fail.
	 */
	private String loveCurrentNum;
	private String loveTargetNum;
	private String marryId;
	private String applicant;
	/**
	 * divorceStatus and state are raw int codes with no named constants here. Both read 0 on a
	 * fresh object, so a real 0 code looks the same as an unset field.
	 */
	private int divorceStatus;
	/**
	 * Primitive long that reads 0 until set; its accessors keep the underscore, as getMarry_time
	 * and setMarry_time.
	 */
	private long marry_time;
	/**
	 * Both lists start empty, so they are non-null on a fresh object. Their setters store the
	 * caller's list, which may be null, and their getters return the stored list itself. Edits
	 * made through a getter therefore change this object.
	 */
	private ArrayList<MarryGiftInfo> giftInfoList = new ArrayList<MarryGiftInfo>();
	private ArrayList<MarryDynamic> marryDynamicList = new ArrayList<MarryDynamic>();
	private boolean enter;
	private boolean invited;
	/**
	 * The five MarryProps slots, style, robe, ring, back and gift, are independent references,
	 * null until set. The same MarryProps instance may sit in more than one slot, since nothing
	 * copies or checks them.
	 */
	private MarryProps style;
	private MarryProps robe;
	private MarryProps ring;
	private MarryProps back;
	private MarryProps gift;
	private int state;
	/**
	 * weddate and wedtime are separate unparsed strings, while marry_time is numeric; nothing here
	 * keeps the three in agreement.
	 */
	private String weddate;
	private String loverJid;
	/**
	 * leaf and send are ints that default to 0 and are not tied to any other field.
	 */
	private int leaf;
	private int send;
	private String wedtime;

	public String getHusbandJid() {
		return husbandJid;
	}

	public void setHusbandJid(String husbandJid) {
		this.husbandJid = husbandJid;
	}

	public String getHusbandNick() {
		return husbandNick;
	}

	public void setHusbandNick(String husbandNick) {
		this.husbandNick = husbandNick;
	}

	public String getHusbandAvatar() {
		return husbandAvatar;
	}

	public void setHusbandAvatar(String husbandAvatar) {
		this.husbandAvatar = husbandAvatar;
	}

	public String getWifeJid() {
		return wifeJid;
	}

	public void setWifeJid(String wifeJid) {
		this.wifeJid = wifeJid;
	}

	public String getWifeNick() {
		return wifeNick;
	}

	public void setWifeNick(String wifeNick) {
		this.wifeNick = wifeNick;
	}

	public String getWifeAvatar() {
		return wifeAvatar;
	}

	public void setWifeAvatar(String wifeAvatar) {
		this.wifeAvatar = wifeAvatar;
	}

	public int getLoveLevel() {
		return loveLevel;
	}

	public void setLoveLevel(int loveLevel) {
		this.loveLevel = loveLevel;
	}

	public String getLoveName() {
		return loveName;
	}

	public void setLoveName(String loveName) {
		this.loveName = loveName;
	}

	public String getWeddingDays() {
		return weddingDays;
	}

	public void setWeddingDays(String weddingDays) {
		this.weddingDays = weddingDays;
	}

	public String getLoveCurrentNum() {
		return loveCurrentNum;
	}

	public void setLoveCurrentNum(String loveCurrentNum) {
		this.loveCurrentNum = loveCurrentNum;
	}

	public String getLoveTargetNum() {
		return loveTargetNum;
	}

	public void setLoveTargetNum(String loveTargetNum) {
		this.loveTargetNum = loveTargetNum;
	}

	public String getMarryId() {
		return marryId;
	}

	public void setMarryId(String marryId) {
		this.marryId = marryId;
	}

	public String getApplicant() {
		return applicant;
	}

	public void setApplicant(String applicant) {
		this.applicant = applicant;
	}

	public int getDivorceStatus() {
		return divorceStatus;
	}

	public void setDivorceStatus(int divorceStatus) {
		this.divorceStatus = divorceStatus;
	}

	public long getMarry_time() {
		return marry_time;
	}

	public void setMarry_time(long marry_time) {
		this.marry_time = marry_time;
	}

	public ArrayList<MarryGiftInfo> getGiftInfoList() {
		return giftInfoList;
	}

	public void setGiftInfoList(ArrayList<MarryGiftInfo> giftInfoList) {
		this.giftInfoList = giftInfoList;
	}

	public ArrayList<MarryDynamic> getMarryDynamicList() {
		return marryDynamicList;
	}

	public void setMarryDynamicList(ArrayList<MarryDynamic> marryDynamicList) {
		this.marryDynamicList = marryDynamicList;
	}

	public boolean isEnter() {
		return enter;
	}

	public void setEnter(boolean enter) {
		this.enter = enter;
	}

	public boolean isInvited() {
		return invited;
	}

	public void setInvited(boolean invited) {
		this.invited = invited;
	}

	public MarryProps getStyle() {
		return style;
	}

	public void setStyle(MarryProps style) {
		this.style = style;
	}

	public MarryProps getRobe() {
		return robe;
	}

	public void setRobe(MarryProps robe) {
		this.robe = robe;
	}

	public MarryProps getRing() {
		return ring;
	}

	public void setRing(MarryProps ring) {
		this.ring = ring;
	}

	public MarryProps getBack() {
		return back;
	}

	public void setBack(MarryProps back) {
		this.back = back;
	}

	public MarryProps getGift() {
		return gift;
	}

	public void setGift(MarryProps gift) {
		this.gift = gift;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getWeddate() {
		return weddate;
	}

	public void setWeddate(String weddate) {
		this.weddate = weddate;
	}

	public String getLoverJid() {
		return loverJid;
	}

	public void setLoverJid(String loverJid) {
		this.loverJid = loverJid;
	}

	public int getLeaf() {
		return leaf;
	}

	public void setLeaf(int leaf) {
		this.leaf = leaf;
	}

	public int getSend() {
		return send;
	}

	public void setSend(int send) {
		this.send = send;
	}

	public String getWedtime() {
		return wedtime;
	}

	public void setWedtime(String wedtime) {
		this.wedtime = wedtime;
	}
}
