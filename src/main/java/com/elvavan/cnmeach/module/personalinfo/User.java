/*
 * A serializable profile record for one user. It is filled field by field through setters, passed
 * between pages as the "user" Intent extra, and kept as App.myVcard for the signed-in user. Most
 * members are plain accessors. The few with logic choose an avatar id from three fields, parse
 * text counts to int, cut the id out of a jid, and define equality by jid alone. Collections and
 * several nested objects start non-null, but every setter stores whatever it is given, including
 * null.
 */
package com.elvavan.cnmeach.module.personalinfo;

import com.elvavan.cnmeach.common.util.SafeParser;
import com.elvavan.cnmeach.common.util.animation.AnimationUtils;
import com.elvavan.cnmeach.module.searchuser.entity.Interest;
import java.util.ArrayList;
import java.util.HashMap;
import net.dalrira.ApprenticeStatus;
import net.dalrira.AreaTitle;
import net.dalrira.Car;
import net.dalrira.CustTitles;
import net.dalrira.Experience;
import net.dalrira.Gifts;
import net.dalrira.Honor;
import net.dalrira.Job;
import net.dalrira.MainPageActivityVote;
import net.dalrira.Photo;
import net.dalrira.Relation;
import net.dalrira.UserPraise;
import net.dalrira.VcardOrg;
import net.dalrira.Voiceintro;
import java.io.Serializable;

public class User implements Serializable {

	/**
	 * Serialization writes every non-transient field, including nested objects and guardList's own
	 * Users. Each field's runtime type must be Serializable, or writing fails with
	 * NotSerializableException.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * border and the other public fields (famname, shen through privilege) can be read and written
	 * directly. border's accessors touch this same field.
	 */
	public String border;
	/**
	 * PersonalInfo reads this only when isVip is true. The level and the vip flag are set
	 * independently.
	 */
	private int viplevel;
	private String jid;
	private String nick;
	private String sex;
	/**
	 * Second choice in getAvatar and fallback in getmAvatar.
	 */
	private String imageFileId;
	private String distance;
	/**
	 * Reachable only through setmAvatar, getmAvatar and getAvatar. There is no plain getter for
	 * the raw value.
	 */
	private String mAvatar;
	private int famouslevel;
	/**
	 * PersonalInfo treats 1 as verified and adds the V icon.
	 */
	private int vauthed;
	private int globalGlmour;
	private int areaGlobalGlmour;
	private int globalGreet;
	private int areaGlobalGreet;
	private int titleLevel;
	private String dataLine;
	private String flowers;
	private MainPageActivityVote vote;
	private boolean online;
	private String picindex;
	/**
	 * Both profile pages pass this as "imageBigUrl" when opening the avatar preview.
	 */
	private String large_avatar;
	/**
	 * First choice in getThumbAvatar when non-empty.
	 */
	private String small_avatar;
	/**
	 * Default instances, so these getters return non-null on a fresh User.
	 */
	private Voiceintro voiceintro = new Voiceintro();
	private Experience experience = new Experience();
	private String homePic;
	private int homeActivityAppear;
	/**
	 * NewPersonInfo shows its effect view when this is non-empty. It is separate from homeEffects.
	 */
	private String homeEffectId;
	private ArrayList<InterestItem> mInterestItems = new ArrayList<InterestItem>();
	private Gifts specGift;
	private VcardOrg organization;
	/**
	 * The default instance keeps getGoldInfo non-null until null is set.
	 */
	private GoldInfo goldInfo = new GoldInfo();
	private String special_focus;
	private String noteName;
	private boolean inblacklist;
	private boolean blackme;
	private int honorsCount;
	private int fans_count;
	private String collectingnum;
	private SimpleUser mMaster;
	private SwornInfo mSwornInfo;
	private ArrayList<Car> cars = new ArrayList<Car>();
	private long yellowDiamondExpired;
	private int yellowDiamondLevel;
	private ArrayList<AreaTitle> areaTitles = new ArrayList<AreaTitle>();
	/**
	 * PersonalTitleActivity lists this map's values in HashMap order.
	 */
	private HashMap<String,CustTitles> titles3 = new HashMap<String,CustTitles>();
	private int vAuthPos;
	private ArrayList<Photo> photos = new ArrayList<Photo>();
	private ArrayList<Honor> honors = new ArrayList<Honor>();
	private ArrayList<UserPraise> userCustomPraiseList = new ArrayList<UserPraise>();
	/**
	 * RecieveGiftsAcivity copies this list as its starting data.
	 */
	private ArrayList<Gifts> gifts = new ArrayList<Gifts>();
	private ArrayList<SimpleUser> mApprentice = new ArrayList<SimpleUser>();
	/**
	 * Holds full Users, so serializing a User also writes each guard's whole record, including
	 * that guard's own guardList.
	 */
	private ArrayList<User> guardList = new ArrayList<User>();
	private boolean hallOfFame;
	private String phone;
	private String activityUrl;
	/**
	 * Separate from birthday below. Each has its own accessors and neither is copied to the other.
	 */
	private String birtyday;
	private String email;
	private String province;
	private String city;
	private String location;
	private String birthday;
	private String constellations;
	private String signature;
	private String popularity;
	private String height;
	private String weight;
	private String marriystatus;
	private int numOfMedals;
	private ArrayList<String> medals = new ArrayList<String>();
	private int numofPic;
	private Job job;
	private String position;
	/**
	 * Named synchronizedValue because synchronized is a Java keyword. It is exposed as
	 * isSynchronized and setSynchronized.
	 */
	private boolean synchronizedValue;
	/**
	 * Stored as text. getAppraiseCount returns it parsed, and no getter returns the raw string.
	 */
	private String appraiseCount;
	private String visits;
	private String glamour;
	/**
	 * Separate from titles3 and holds Boolean values, not CustTitles.
	 */
	private HashMap<String,Boolean> titles2 = new HashMap<String,Boolean>();
	private String myPoints;
	private String myGold;
	private String customAppraiseCount;
	private String chatTools;
	/**
	 * A text field, separate from the boolean hallOfFame.
	 */
	private String halloffame;
	private int masterHonor;
	private int weiBoIsBind;
	/**
	 * PersonalInfo copies the weibo nick and uid once when it is created.
	 */
	private String weibo_nick;
	private String weibo_uid;
	/**
	 * PersonalInfo tests for 1 both to show the address and to choose EmailSendDetail over
	 * EmailBind.
	 */
	private int emailIsBind;
	private String email_addr;
	private String email_pwd;
	private String iconBackground;
	private String gift_fileid;
	private String honors_fileid;
	private int car_count;
	private String car_fileid;
	private String showani_id;
	private String showani_name;
	private String showani_icon;
	private String cur_count;
	private String max_count;
	public String famname;
	private String showHeadWidget_icon;
	private String showHeadWidget_num;
	/**
	 * Accessed through isVip and setIsVip.
	 */
	private boolean vip;
	/**
	 * Separate from mInterestItems. PersonalInfo builds its interest text from this list only.
	 */
	private ArrayList<Interest> interests = new ArrayList<Interest>();
	/**
	 * Separate from myPoints, and neither is copied to the other.
	 */
	private String myPoint;
	/**
	 * Text only. Both setHomeEffects overloads write here.
	 */
	private String homeEffects;
	private String hotdegree;
	private String favorites_time;
	private String spellName;
	private String isfriend;
	private String subscription;
	private String id;
	private int brotherType;
	private int starState;
	private int index;
	private boolean checked;
	private String age;
	private long lastLoginTimeStamp;
	private String olc;
	private String undisturbedstatus;
	private int status;
	private int covergodness;
	private String activityName;
	private String hatImage;
	private String giftCount;
	private int favoured;
	private String apendantName;
	private int apendantCount;
	private boolean isReviewVauth;
	/**
	 * First choice in getAvatar. setAvatar writes only this field, never mAvatar or imageFileId.
	 */
	private String avatar;
	private String myYuanbao;
	private boolean reviewImages;
	private String pwd;
	private boolean gotPhotos;
	/**
	 * Default instance, so getApprenticeStatus is non-null on a fresh User.
	 */
	private ApprenticeStatus apprenticeStatus = new ApprenticeStatus();
	private boolean favorite;
	public String shen;
	public String giftGold;
	public String vAuthPicUrl;
	public String kgeFlowers;
	public String kgetPraise;
	public String kgeCount;
	public String kgeLen;
	public String bubble;
	public String regType;
	public String showPlazaIp;
	public String showPlazaPort;
	public String roomId;
	public String showLevel;
	public String showScore;
	public String roomName;
	public int chatsences;
	public String protectLevel;
	public int privilege;

	public String getBorder() {
		return border;
	}

	public void setBorder(String border) {
		this.border = border;
	}

	public int getViplevel() {
		return viplevel;
	}

	public void setViplevel(int viplevel) {
		this.viplevel = viplevel;
	}

	public String getJid() {
		return jid;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getImageFileId() {
		return imageFileId;
	}

	public void setImageFileId(String imageFileId) {
		this.imageFileId = imageFileId;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	/**
	 * Writes the raw field. getmAvatar still falls back to imageFileId when this is null or empty.
	 */
	public void setmAvatar(String mAvatar) {
		this.mAvatar = mAvatar;
	}

	public int getFamouslevel() {
		return famouslevel;
	}

	public void setFamouslevel(int famouslevel) {
		this.famouslevel = famouslevel;
	}

	public int getVauthed() {
		return vauthed;
	}

	public void setVauthed(int vauthed) {
		this.vauthed = vauthed;
	}

	public int getGlobalGlmour() {
		return globalGlmour;
	}

	public void setGlobalGlmour(int globalGlmour) {
		this.globalGlmour = globalGlmour;
	}

	public int getAreaGlobalGlmour() {
		return areaGlobalGlmour;
	}

	public void setAreaGlobalGlmour(int areaGlobalGlmour) {
		this.areaGlobalGlmour = areaGlobalGlmour;
	}

	public int getGlobalGreet() {
		return globalGreet;
	}

	public void setGlobalGreet(int globalGreet) {
		this.globalGreet = globalGreet;
	}

	public int getAreaGlobalGreet() {
		return areaGlobalGreet;
	}

	public void setAreaGlobalGreet(int areaGlobalGreet) {
		this.areaGlobalGreet = areaGlobalGreet;
	}

	public int getTitleLevel() {
		return titleLevel;
	}

	public void setTitleLevel(int titleLevel) {
		this.titleLevel = titleLevel;
	}

	public String getDataLine() {
		return dataLine;
	}

	public void setDataLine(String dataLine) {
		this.dataLine = dataLine;
	}

	public String getFlowers() {
		return flowers;
	}

	public void setFlowers(String flowers) {
		this.flowers = flowers;
	}

	public MainPageActivityVote getVote() {
		return vote;
	}

	public void setVote(MainPageActivityVote vote) {
		this.vote = vote;
	}

	public boolean isOnline() {
		return online;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	public String getPicindex() {
		return picindex;
	}

	public void setPicindex(String picindex) {
		this.picindex = picindex;
	}

	/**
	 * Returned as stored, with no fallback to the other avatar fields.
	 */
	public String getLarge_avatar() {
		return large_avatar;
	}

	public void setLarge_avatar(String large_avatar) {
		this.large_avatar = large_avatar;
	}

	public String getSmall_avatar() {
		return small_avatar;
	}

	public void setSmall_avatar(String small_avatar) {
		this.small_avatar = small_avatar;
	}

	public Voiceintro getVoiceintro() {
		return voiceintro;
	}

	public void setVoiceintro(Voiceintro voiceintro) {
		this.voiceintro = voiceintro;
	}

	public Experience getExperience() {
		return experience;
	}

	public void setExperience(Experience experience) {
		this.experience = experience;
	}

	public String getHomePic() {
		return homePic;
	}

	public void setHomePic(String homePic) {
		this.homePic = homePic;
	}

	public int getHomeActivityAppear() {
		return homeActivityAppear;
	}

	public void setHomeActivityAppear(int homeActivityAppear) {
		this.homeActivityAppear = homeActivityAppear;
	}

	/**
	 * A null or empty value hides the home effect in NewPersonInfo.
	 */
	public String getHomeEffectId() {
		return homeEffectId;
	}

	public void setHomeEffectId(String homeEffectId) {
		this.homeEffectId = homeEffectId;
	}

	public ArrayList<InterestItem> getmInterestItems() {
		return mInterestItems;
	}

	public void setmInterestItems(ArrayList<InterestItem> mInterestItems) {
		this.mInterestItems = mInterestItems;
	}

	public Gifts getSpecGift() {
		return specGift;
	}

	public void setSpecGift(Gifts specGift) {
		this.specGift = specGift;
	}

	public VcardOrg getOrganization() {
		return organization;
	}

	public void setOrganization(VcardOrg organization) {
		this.organization = organization;
	}

	public GoldInfo getGoldInfo() {
		return goldInfo;
	}

	public void setGoldInfo(GoldInfo goldInfo) {
		this.goldInfo = goldInfo;
	}

	public String getSpecial_focus() {
		return special_focus;
	}

	public void setSpecial_focus(String special_focus) {
		this.special_focus = special_focus;
	}

	public String getNoteName() {
		return noteName;
	}

	public void setNoteName(String noteName) {
		this.noteName = noteName;
	}

	public boolean isInblacklist() {
		return inblacklist;
	}

	public void setInblacklist(boolean inblacklist) {
		this.inblacklist = inblacklist;
	}

	public boolean isBlackme() {
		return blackme;
	}

	public void setBlackme(boolean blackme) {
		this.blackme = blackme;
	}

	public int getHonorsCount() {
		return honorsCount;
	}

	public void setHonorsCount(int honorsCount) {
		this.honorsCount = honorsCount;
	}

	public int getFans_count() {
		return fans_count;
	}

	public void setFans_count(int fans_count) {
		this.fans_count = fans_count;
	}

	public String getCollectingnum() {
		return collectingnum;
	}

	public void setCollectingnum(String collectingnum) {
		this.collectingnum = collectingnum;
	}

	public SimpleUser getmMaster() {
		return mMaster;
	}

	public void setmMaster(SimpleUser mMaster) {
		this.mMaster = mMaster;
	}

	public SwornInfo getmSwornInfo() {
		return mSwornInfo;
	}

	public void setmSwornInfo(SwornInfo mSwornInfo) {
		this.mSwornInfo = mSwornInfo;
	}

	public ArrayList<Car> getCars() {
		return cars;
	}

	public void setCars(ArrayList<Car> cars) {
		this.cars = cars;
	}

	public long getYellowDiamondExpired() {
		return yellowDiamondExpired;
	}

	public void setYellowDiamondExpired(long yellowDiamondExpired) {
		this.yellowDiamondExpired = yellowDiamondExpired;
	}

	public int getYellowDiamondLevel() {
		return yellowDiamondLevel;
	}

	public void setYellowDiamondLevel(int yellowDiamondLevel) {
		this.yellowDiamondLevel = yellowDiamondLevel;
	}

	public ArrayList<AreaTitle> getAreaTitles() {
		return areaTitles;
	}

	public void setAreaTitles(ArrayList<AreaTitle> areaTitles) {
		this.areaTitles = areaTitles;
	}

	/**
	 * Returns the live map. Readers still check for null because setTitles3 stores whatever it is
	 * given.
	 */
	public HashMap<String,CustTitles> getTitles3() {
		return titles3;
	}

	public void setTitles3(HashMap<String,CustTitles> titles3) {
		this.titles3 = titles3;
	}

	public int getvAuthPos() {
		return vAuthPos;
	}

	public void setvAuthPos(int vAuthPos) {
		this.vAuthPos = vAuthPos;
	}

	public ArrayList<Photo> getPhotos() {
		return photos;
	}

	public void setPhotos(ArrayList<Photo> photos) {
		this.photos = photos;
	}

	public ArrayList<Honor> getHonors() {
		return honors;
	}

	public void setHonors(ArrayList<Honor> honors) {
		this.honors = honors;
	}

	public ArrayList<UserPraise> getUserCustomPraiseList() {
		return userCustomPraiseList;
	}

	public void setUserCustomPraiseList(ArrayList<UserPraise> userCustomPraiseList) {
		this.userCustomPraiseList = userCustomPraiseList;
	}

	/**
	 * Returns the live list, and setGifts stores its argument without copying.
	 */
	public ArrayList<Gifts> getGifts() {
		return gifts;
	}

	public void setGifts(ArrayList<Gifts> gifts) {
		this.gifts = gifts;
	}

	public ArrayList<SimpleUser> getmApprentice() {
		return mApprentice;
	}

	public void setmApprentice(ArrayList<SimpleUser> mApprentice) {
		this.mApprentice = mApprentice;
	}

	public ArrayList<User> getGuardList() {
		return guardList;
	}

	public void setGuardList(ArrayList<User> guardList) {
		this.guardList = guardList;
	}

	public boolean isHallOfFame() {
		return hallOfFame;
	}

	public void setHallOfFame(boolean hallOfFame) {
		this.hallOfFame = hallOfFame;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getActivityUrl() {
		return activityUrl;
	}

	public void setActivityUrl(String activityUrl) {
		this.activityUrl = activityUrl;
	}

	public String getBirtyday() {
		return birtyday;
	}

	public void setBirtyday(String birtyday) {
		this.birtyday = birtyday;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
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

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getConstellations() {
		return constellations;
	}

	public void setConstellations(String constellations) {
		this.constellations = constellations;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getPopularity() {
		return popularity;
	}

	public void setPopularity(String popularity) {
		this.popularity = popularity;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getMarriystatus() {
		return marriystatus;
	}

	public void setMarriystatus(String marriystatus) {
		this.marriystatus = marriystatus;
	}

	public int getNumOfMedals() {
		return numOfMedals;
	}

	public void setNumOfMedals(int numOfMedals) {
		this.numOfMedals = numOfMedals;
	}

	public ArrayList<String> getMedals() {
		return medals;
	}

	public void setMedals(ArrayList<String> medals) {
		this.medals = medals;
	}

	public int getNumofPic() {
		return numofPic;
	}

	public void setNumofPic(int numofPic) {
		this.numofPic = numofPic;
	}

	public Job getJob() {
		return job;
	}

	public void setJob(Job job) {
		this.job = job;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	/**
	 * Pairs with setSynchronized below over the same field.
	 */
	public boolean isSynchronized() {
		return synchronizedValue;
	}

	public void setSynchronized(boolean synchronizedValue) {
		this.synchronizedValue = synchronizedValue;
	}

	public void setAppraiseCount(String appraiseCount) {
		this.appraiseCount = appraiseCount;
	}

	public String getVisits() {
		return visits;
	}

	public void setVisits(String visits) {
		this.visits = visits;
	}

	public String getGlamour() {
		return glamour;
	}

	public void setGlamour(String glamour) {
		this.glamour = glamour;
	}

	public HashMap<String,Boolean> getTitles2() {
		return titles2;
	}

	public void setTitles2(HashMap<String,Boolean> titles2) {
		this.titles2 = titles2;
	}

	public String getMyPoints() {
		return myPoints;
	}

	public void setMyPoints(String myPoints) {
		this.myPoints = myPoints;
	}

	public String getMyGold() {
		return myGold;
	}

	public void setMyGold(String myGold) {
		this.myGold = myGold;
	}

	public void setCustomAppraiseCount(String customAppraiseCount) {
		this.customAppraiseCount = customAppraiseCount;
	}

	public String getChatTools() {
		return chatTools;
	}

	public void setChatTools(String chatTools) {
		this.chatTools = chatTools;
	}

	public String getHalloffame() {
		return halloffame;
	}

	public void setHalloffame(String halloffame) {
		this.halloffame = halloffame;
	}

	public int getMasterHonor() {
		return masterHonor;
	}

	public void setMasterHonor(int masterHonor) {
		this.masterHonor = masterHonor;
	}

	public int getWeiBoIsBind() {
		return weiBoIsBind;
	}

	public void setWeiBoIsBind(int weiBoIsBind) {
		this.weiBoIsBind = weiBoIsBind;
	}

	public String getWeibo_nick() {
		return weibo_nick;
	}

	public void setWeibo_nick(String weibo_nick) {
		this.weibo_nick = weibo_nick;
	}

	public String getWeibo_uid() {
		return weibo_uid;
	}

	public void setWeibo_uid(String weibo_uid) {
		this.weibo_uid = weibo_uid;
	}

	public int getEmailIsBind() {
		return emailIsBind;
	}

	public void setEmailIsBind(int emailIsBind) {
		this.emailIsBind = emailIsBind;
	}

	public String getEmail_addr() {
		return email_addr;
	}

	public void setEmail_addr(String email_addr) {
		this.email_addr = email_addr;
	}

	public String getEmail_pwd() {
		return email_pwd;
	}

	public void setEmail_pwd(String email_pwd) {
		this.email_pwd = email_pwd;
	}

	public String getIconBackground() {
		return iconBackground;
	}

	public void setIconBackground(String iconBackground) {
		this.iconBackground = iconBackground;
	}

	public String getGift_fileid() {
		return gift_fileid;
	}

	public void setGift_fileid(String gift_fileid) {
		this.gift_fileid = gift_fileid;
	}

	public String getHonors_fileid() {
		return honors_fileid;
	}

	public void setHonors_fileid(String honors_fileid) {
		this.honors_fileid = honors_fileid;
	}

	public int getCar_count() {
		return car_count;
	}

	public void setCar_count(int car_count) {
		this.car_count = car_count;
	}

	public String getCar_fileid() {
		return car_fileid;
	}

	public void setCar_fileid(String car_fileid) {
		this.car_fileid = car_fileid;
	}

	public String getShowani_id() {
		return showani_id;
	}

	public void setShowani_id(String showani_id) {
		this.showani_id = showani_id;
	}

	public String getShowani_name() {
		return showani_name;
	}

	public void setShowani_name(String showani_name) {
		this.showani_name = showani_name;
	}

	public String getShowani_icon() {
		return showani_icon;
	}

	public void setShowani_icon(String showani_icon) {
		this.showani_icon = showani_icon;
	}

	public String getCur_count() {
		return cur_count;
	}

	public void setCur_count(String cur_count) {
		this.cur_count = cur_count;
	}

	public String getMax_count() {
		return max_count;
	}

	public void setMax_count(String max_count) {
		this.max_count = max_count;
	}

	public String getFamname() {
		return famname;
	}

	public void setFamname(String famname) {
		this.famname = famname;
	}

	public String getShowHeadWidget_icon() {
		return showHeadWidget_icon;
	}

	public void setShowHeadWidget_icon(String showHeadWidget_icon) {
		this.showHeadWidget_icon = showHeadWidget_icon;
	}

	public String getShowHeadWidget_num() {
		return showHeadWidget_num;
	}

	public void setShowHeadWidget_num(String showHeadWidget_num) {
		this.showHeadWidget_num = showHeadWidget_num;
	}

	public boolean isVip() {
		return vip;
	}

	/**
	 * The setter is setIsVip while the getter is isVip, over the single field vip.
	 */
	public void setIsVip(boolean vip) {
		this.vip = vip;
	}

	/**
	 * Returns the live list, which PersonalInfo iterates after a null check.
	 */
	public ArrayList<Interest> getInterests() {
		return interests;
	}

	public void setInterests(ArrayList<Interest> interests) {
		this.interests = interests;
	}

	public String getMyPoint() {
		return myPoint;
	}

	public void setMyPoint(String myPoint) {
		this.myPoint = myPoint;
	}

	public String getHomeEffects() {
		return homeEffects;
	}

	public String getHotdegree() {
		return hotdegree;
	}

	public void setHotdegree(String hotdegree) {
		this.hotdegree = hotdegree;
	}

	public String getFavorites_time() {
		return favorites_time;
	}

	public void setFavorites_time(String favorites_time) {
		this.favorites_time = favorites_time;
	}

	public String getSpellName() {
		return spellName;
	}

	public void setSpellName(String spellName) {
		this.spellName = spellName;
	}

	public String getIsfriend() {
		return isfriend;
	}

	public void setIsfriend(String isfriend) {
		this.isfriend = isfriend;
	}

	public String getSubscription() {
		return subscription;
	}

	public void setSubscription(String subscription) {
		this.subscription = subscription;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getBrotherType() {
		return brotherType;
	}

	public void setBrotherType(int brotherType) {
		this.brotherType = brotherType;
	}

	public int getStarState() {
		return starState;
	}

	public void setStarState(int starState) {
		this.starState = starState;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public long getLastLoginTimeStamp() {
		return lastLoginTimeStamp;
	}

	public void setLastLoginTimeStamp(long lastLoginTimeStamp) {
		this.lastLoginTimeStamp = lastLoginTimeStamp;
	}

	public String getOlc() {
		return olc;
	}

	public void setOlc(String olc) {
		this.olc = olc;
	}

	public String getUndisturbedstatus() {
		return undisturbedstatus;
	}

	public void setUndisturbedstatus(String undisturbedstatus) {
		this.undisturbedstatus = undisturbedstatus;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getCovergodness() {
		return covergodness;
	}

	public void setCovergodness(int covergodness) {
		this.covergodness = covergodness;
	}

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public String getHatImage() {
		return hatImage;
	}

	public void setHatImage(String hatImage) {
		this.hatImage = hatImage;
	}

	public String getGiftCount() {
		return giftCount;
	}

	public void setGiftCount(String giftCount) {
		this.giftCount = giftCount;
	}

	public int getFavoured() {
		return favoured;
	}

	public void setFavoured(int favoured) {
		this.favoured = favoured;
	}

	public String getApendantName() {
		return apendantName;
	}

	public void setApendantName(String apendantName) {
		this.apendantName = apendantName;
	}

	public int getApendantCount() {
		return apendantCount;
	}

	public void setApendantCount(int apendantCount) {
		this.apendantCount = apendantCount;
	}

	public boolean isIsReviewVauth() {
		return isReviewVauth;
	}

	public void setIsReviewVauth(boolean isReviewVauth) {
		this.isReviewVauth = isReviewVauth;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getMyYuanbao() {
		return myYuanbao;
	}

	public void setMyYuanbao(String myYuanbao) {
		this.myYuanbao = myYuanbao;
	}

	public boolean isReviewImages() {
		return reviewImages;
	}

	public void setIsReviewImages(boolean reviewImages) {
		this.reviewImages = reviewImages;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public boolean isGotPhotos() {
		return gotPhotos;
	}

	public void setGotPhotos(boolean gotPhotos) {
		this.gotPhotos = gotPhotos;
	}

	public ApprenticeStatus getApprenticeStatus() {
		return apprenticeStatus;
	}

	public void setApprenticeStatus(ApprenticeStatus apprenticeStatus) {
		this.apprenticeStatus = apprenticeStatus;
	}

	public boolean isFavorite() {
		return favorite;
	}

	public void setIsFavorite(boolean favorite) {
		this.favorite = favorite;
	}

	/**
	 * Leaves jid null. Such Users are all equal to each other and hash to 0.
	 */
	public User() {
	}

	/**
	 * Sets only jid. Every other field keeps its declared default.
	 */
	public User(String jid) {
		this.jid = jid;
	}

	/** 评价数按文本保存, 读取时转为 int */
	public int getAppraiseCount() {
		// For example, "12" gives 12. Text the parser does not accept gives the default 0.
		return SafeParser.parseIntOrDefault(appraiseCount, 0);
	}

	public int getCustomAppraiseCount() {
		// Follows the same rule as getAppraiseCount, applied to customAppraiseCount.
		return SafeParser.parseIntOrDefault(customAppraiseCount, 0);
	}

	/** jid 中 '@' 之前的部分, 即用户号 */
	public static String getIdFromJid(String jid) {
		// Null gives "". With no '@' the whole string is returned, and a leading '@' gives "". For
		// example, "10001@host" gives "10001".
		if (jid == null) {
			return "";
		}
		int at = jid.indexOf('@');
		return at >= 0 ? jid.substring(0, at) : jid;
	}

	/**
	 * Applies the static rule to this user's jid, so a null jid gives "".
	 */
	public String getIdFromJid() {
		return getIdFromJid(jid);
	}

	/** 头像 fileid: 先取 setAvatar 设的 avatar, 再取 vCard 里的 imageFileId, 列表接口只给 mAvatar */
	public String getAvatar() {
		// Empty strings count as missing. For example, avatar "" and imageFileId "f1" give "f1".
		// With both empty, mAvatar is returned, which may be null.
		if (avatar != null && avatar.length() > 0) {
			return avatar;
		}
		return imageFileId != null && imageFileId.length() > 0 ? imageFileId : mAvatar;
	}

	public String getmAvatar() {
		// This uses the reverse order and ignores avatar. A non-empty mAvatar wins; otherwise
		// imageFileId is returned even if it is null or empty.
		return mAvatar != null && mAvatar.length() > 0 ? mAvatar : imageFileId;
	}

	public String getThumbAvatar() {
		// A non-empty small_avatar wins; otherwise the full getAvatar chain runs. For example,
		// with only mAvatar set, the result is mAvatar.
		return small_avatar != null && small_avatar.length() > 0 ? small_avatar : getAvatar();
	}

	/** 男神/女神信息 */
	public static class GoldInfo implements Serializable {
		/**
		 * type reads null and level and gap read 0 until set.
		 */
		private static final long serialVersionUID = 1L;
		private String type;
		private int level;
		private int gap;

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public int getLevel() {
			return level;
		}

		public void setLevel(int level) {
			this.level = level;
		}

		public int getGap() {
			return gap;
		}

		public void setGap(int gap) {
			this.gap = gap;
		}
	}

	/** 同一个 jid 即同一个用户 */
	@Override
	public boolean equals(Object o) {
		// Only jid is compared: two Users with the same jid but different nicks are equal.
		// hashCode uses the same field, so the two stay consistent. Changing the jid of a User
		// held in a HashSet or used as a HashMap key leaves it under its old hash.
		if (this == o) {
			return true;
		}
		if (!(o instanceof User)) {
			return false;
		}
		String other = ((User) o).jid;
		return jid == null ? other == null : jid.equals(other);
	}

	@Override
	public int hashCode() {
		return jid == null ? 0 : jid.hashCode();
	}

	/**
	 * Instance initializers run in textual order before the constructor body, so this default is
	 * set even though it is declared after the constructors.
	 */
	private Relation relation = new Relation();
	/** vCard 里 <relation> 的标记 */
	private boolean related;

	public Relation getRelation() {
		return relation;
	}

	public void setRelation(Relation relation) {
		this.relation = relation;
	}

	/**
	 * Sets only the related flag and leaves the Relation object untouched. A bare
	 * setRelation(null) selects the Relation overload, since null cannot be a boolean.
	 */
	public void setRelation(boolean related) {
		this.related = related;
	}

	/**
	 * A bare setHomeEffects(null) does not compile without a cast, because both overloads take
	 * unrelated reference types.
	 */
	public void setHomeEffects(String homeEffects) {
		this.homeEffects = homeEffects;
	}

	public void setHomeEffects(AnimationUtils.AnimationType homeEffects) {
		// Stores the argument's toString text. A null argument stores the string "null", not null.
		this.homeEffects = String.valueOf(homeEffects);
	}
}
