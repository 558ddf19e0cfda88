/*
 * Serializable profile of a user in a master-apprentice relationship: identity, gender, age, level
 * and experience, VIP and certification levels, relationship status, graduation rewards and a
 * timeline of progress entries. Most fields default to empty strings or zero, but nextrewardlev,
 * halloffame, apprenticesCount, sig and status start null. setJid drops everything from the first
 * slash on. The timeline accessors create the list on demand, so getTimeLineList never returns
 * null.
 */
package net.dalrira;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 师徒资料信息
 *
 */
public class MasterAndApprenticeInformation implements Serializable{
	
    private static final long serialVersionUID = -6651938520403545561L;
    
	private String jid = "";// 用户ID
	private String avatar = "";// 用户头像
	private String nickname = "";// 用户昵称
	private String title = "";// 爵位
	/**
	 * Defaults to GENDER_MALE (1), so a record whose gender is never set reports isMale as true.
	 */
	private int gender = 1;// 性别
	private int age = 0;// 年龄
	private int level = 0;// 等级
	private int exp = 0;// 经验值
	private int nextExp = 0;// 升级需要的经验值
	private boolean isGraduate;// 是否出师的
	private int glaprecent = 0;// 魅力成长率
	/**
	 * Starts at -1 rather than 0, which keeps an unset record apart from any record set to 0;
	 * nothing here maps the numbers to meanings.
	 */
	private int vauthed = -1;// 认证类型
	/**
	 * The VIP_ constants give the values 0 to 3, though setViplevel stores any int unchecked.
	 */
	private int viplevel = 0;//vip等级
	private String nextLevel = "";//下一等级
	private ApprenticeStatus status;//师徒关系状态
	private int targetlevel = 0;
	private int starState = 0;
    private String fireMasterGold = "";//出师奖励
    private String fireMasterYinbi = "";
    private String fireMasterExp = "";
    private String nextrewardlev;
	
	
	public int getFamouslevel() {
		return famouslevel;
	}

	public void setFamouslevel(int famouslevel) {
		this.famouslevel = famouslevel;
	}

	/**
	 * Declared after its accessors, which makes no difference: it has no initialiser and defaults
	 * to 0.
	 */
	private int famouslevel;
	
	private int nextconsume;
	public void setNextconsume(int nextconsume) {
		this.nextconsume = nextconsume;
	}
	public int getNextconsume() {
		return nextconsume;
	}
	
	private int nextgla;
	public void setNextgla(int nextgla) {
		this.nextgla = nextgla;
	}
	public int getNextgla() {
		return nextgla;
	}
	
	private String halloffame;
	
	private String apprenticesCount;//徒弟人数
	
	private String sig;//个性签名
	private int consumeprecent;
	
	/**
	 * 进度时间轴
	 */
	private ArrayList<MasterAndApprenticeTimeLine> timeLineList;

	/**
	 * 男性性别值
	 */
	public static final int GENDER_MALE = 1;
	/**
	 * 女性性别值
	 */
	public static final int GENDER_FEMALE = 2;

	public static final int VIP_NONE = 0; //非VIP
	public static final int VIP1 = 1; //1星VIP
	public static final int VIP2 = 2; //2星VIP
	public static final int VIP3 = 3; //3星VIP

	public void setConsumeprecent(int consumeprecent) {
		this.consumeprecent = consumeprecent;
	}
	public int getConsumeprecent() {
		return consumeprecent;
	}
	
	public void setGlaprecent(int glaprecent) {
		this.glaprecent = glaprecent;
	}
	public int getGlaprecent() {
		return glaprecent;
	}
	
	public String getJid() {
		return jid;
	}

	/**
	 * Keeps only the part before the first slash, so "a@b/c" becomes "a@b". A null or empty jid is
	 * stored as given without searching, and a jid starting with a slash becomes empty.
	 */
	public void setJid(String jid) {
		this.jid = jid;
		if (!TextUtils.isEmpty(this.jid)) {
			int index = this.jid.indexOf("/");
			if (index != -1) {
				this.jid = this.jid.substring(0, index);
			}
		}
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getGender() {
		return gender;
	}
	
	/**
	 * 是否是男性
	 */
	public boolean isMale(){
		// Any gender other than 1 or 2, such as 0, makes both isMale and isFemale return false.
		return this.gender == GENDER_MALE;
	}
	
	/**
	 * 是否是女性
	 */
	public boolean isFemale(){
		return this.gender == GENDER_FEMALE;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getExp() {
		return exp;
	}

	public void setExp(int exp) {
		this.exp = exp;
	}

	public int getNextExp() {
		return nextExp;
	}

	public void setNextExp(int nextExp) {
		this.nextExp = nextExp;
	}

	public boolean isGraduate() {
		return isGraduate;
	}

	public void setGraduate(boolean isGraduate) {
		this.isGraduate = isGraduate;
	}

	public ArrayList<MasterAndApprenticeTimeLine> getTimeLineList() {
		// Creates the list on first access, so this never returns null. Callers may add to the
		// returned list directly, which alters this record.
		if(this.timeLineList==null){
			this.timeLineList =new ArrayList<MasterAndApprenticeTimeLine>();
		}
		return timeLineList;
	}

	public void setTimeLineList(ArrayList<MasterAndApprenticeTimeLine> timeLineList) {
		// A null argument is swapped for a new empty list, so the field is non-null after any call
		// to this setter.
		if(timeLineList==null){
			this.timeLineList =new ArrayList<MasterAndApprenticeTimeLine>();
		}else{
			this.timeLineList = timeLineList;
		}
		
	}
	
	public void addTimeLine(MasterAndApprenticeTimeLine timeline){
		// Uses the same lazy creation as the getter, so adding to a record whose list was never
		// touched works.
		if(this.timeLineList==null){
			this.timeLineList =new ArrayList<MasterAndApprenticeTimeLine>();
		}
		this.timeLineList.add(timeline);
	}
	
	public void removeTimeLine(MasterAndApprenticeTimeLine timeline){
		// Removes the first element equal to timeline by equals. When the list was never created
		// there is nothing to remove, and no list is made.
		if(this.timeLineList!=null){
			this.timeLineList.remove(timeline);
		}
	}

	public void setVauthed(int vauthed) {
		this.vauthed = vauthed;
	}

	public int getVauthed() {
		return vauthed;
	}

	public String getHalloffame() {
		return halloffame;
	}

	public void setHalloffame(String halloffame) {
		this.halloffame = halloffame;
	}

	public void setViplevel(int viplevel) {
		this.viplevel = viplevel;
	}

	public int getViplevel() {
		return viplevel;
	}

	public void setNextLevel(String nextLevel) {
		this.nextLevel = nextLevel;
	}

	public String getNextLevel() {
		return nextLevel;
	}

	public void setStatus(ApprenticeStatus status) {
		this.status = status;
	}

	public ApprenticeStatus getStatus() {
		return status;
	}

	public void setTargetlevel(int targetlevel) {
		this.targetlevel = targetlevel;
	}

	public int getTargetlevel() {
		return targetlevel;
	}

	public void setApprenticesCount(String apprenticesCount) {
		this.apprenticesCount = apprenticesCount;
	}

	public String getApprenticesCount() {
		return apprenticesCount;
	}

	public void setSig(String sig) {
		this.sig = sig;
	}

	public String getSig() {
		return sig;
	}

	public int getStarState() {
		return starState;
	}

	public void setStarState(int starState) {
		this.starState = starState;
	}

	public String getFireMasterGold() {
		return fireMasterGold;
	}

	public void setFireMasterGold(String fireMasterGold) {
		this.fireMasterGold = fireMasterGold;
	}

	public String getFireMasterYinbi() {
		return fireMasterYinbi;
	}

	public void setFireMasterYinbi(String fireMasterYinbi) {
		this.fireMasterYinbi = fireMasterYinbi;
	}

	public String getFireMasterExp() {
		return fireMasterExp;
	}

	public void setFireMasterExp(String fireMasterExp) {
		this.fireMasterExp = fireMasterExp;
	}

	public void setNextrewardlev(String nextrewardlev) {
		this.nextrewardlev = nextrewardlev;
	}

	public String getNextrewardlev() {
		return nextrewardlev;
	}
}
