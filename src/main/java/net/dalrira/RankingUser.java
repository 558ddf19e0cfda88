/*
 * Holds one user's ranking entry: profile strings; gift, point and popularity totals kept as
 * strings; several int levels; two long totals; and organization and flag details. The strings
 * from jid to glamour start as "", so they read as empty rather than null, while vipLevel and
 * vauthed start at -1. isMale is the only derived value. Everything else is stored and returned
 * unchanged, and a group of public fields is used directly without accessors.
 */
package net.dalrira;

import java.io.Serializable;

public class RankingUser implements Serializable {
	private static final long serialVersionUID = 915052397940513954L;
	private String jid = "";
	private String nick = "";
	private String sex = "";
	private String avatar = "";
	private String gaveGifts = "";
	private String gavePoint = "";
	private String gotGifts = "";
	private String gotPoint = "";
	private String popularity = "";
	private String totalcost = "";
	/**
	 * Both start at -1 instead of the int default of 0.
	 */
	private int vipLevel = -1;
	private int vauthed = -1;
	private String glamour = "";
	private int explevel;
	private int famousLevel;
	private int shenLevel;
	private long totalsup;
	private long weeksup;

	/**
	 * Created along with the object and has no setter, so getSaddle always returns the same
	 * instance, and changes made through it stay on this user.
	 */
	private Saddle saddle = new Saddle();

	public void setJid(String jid) {
		this.jid = jid;
	}

	public String getJid() {
		return jid;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getNick() {
		return nick;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getSex() {
		return sex;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setGaveGifts(String gaveGifts) {
		this.gaveGifts = gaveGifts;
	}

	public String getGaveGifts() {
		return gaveGifts;
	}

	/**
	 * This accessor pair is named gavePoints while the field is gavePoint; likewise gotPoints
	 * reads and writes gotPoint.
	 */
	public void setGavePoints(String gavePoint) {
		this.gavePoint = gavePoint;
	}

	public String getGavePoints() {
		return gavePoint;
	}

	public void setTotalcost(String totalcost) {
		this.totalcost = totalcost;
	}

	public String getTotalcost() {
		return totalcost;
	}

	public void setGotGifts(String gotGifts) {
		this.gotGifts = gotGifts;
	}

	public String getGotGifts() {
		return gotGifts;
	}

	public void setGotPoints(String gotPoint) {
		this.gotPoint = gotPoint;
	}

	public String getGotPoints() {
		return gotPoint;
	}

	public void setPopularity(String popularity) {
		this.popularity = popularity;
	}

	public String getPopularity() {
		return popularity;
	}

	/**
	 * These public fields have no accessors. songScores starts as "0", while the others start as
	 * null or 0.
	 */
	public int rank;
	public String praise;
	public String famname;
	public String flowers;
	public String border;
	public int age;
	public String songScores = "0";

	public String showRoomId;
	public String showHost;
	public String showPort;
	/**
	 * flagName, flagFileid, orgName and orgId have no initializer, so unlike the earlier private
	 * strings they return null until set.
	 */
	private String flagName;
	private String flagFileid;
	private String orgName;
	private String orgId;

	public void setVipLevel(int vipLevel) {
		this.vipLevel = vipLevel;
	}

	public int getVipLevel() {
		return vipLevel;
	}

	public void setVauthed(int vauthed) {
		this.vauthed = vauthed;
	}

	public int getVauthed() {
		return vauthed;
	}

	public String getGlamour() {
		return glamour;
	}

	public void setGlamour(String glamour) {
		this.glamour = glamour;
	}

	public int getExplevel() {
		return explevel;
	}

	public void setExplevel(int explevel) {
		this.explevel = explevel;
	}

	public int getFamousLevel() {
		return famousLevel;
	}

	public void setFamousLevel(int famousLevel) {
		this.famousLevel = famousLevel;
	}

	public int getShenLevel() {
		return shenLevel;
	}

	public void setShenLevel(int shenLevel) {
		this.shenLevel = shenLevel;
	}



	/**
	 * Exact, case-sensitive match on "male": null, "Male" or any other value gives false.
	 */
	public boolean isMale() {
		return "male".equals(sex);
	}

	public String getShowRoomId() {
		return showRoomId;
	}

	public void setShowRoomId(String showRoomId) {
		this.showRoomId = showRoomId;
	}

	public String getShowHost() {
		return showHost;
	}

	public void setShowHost(String showHost) {
		this.showHost = showHost;
	}

	public String getShowPort() {
		return showPort;
	}

	public void setShowPort(String showPort) {
		this.showPort = showPort;
	}

	public Saddle getSaddle() {
		return saddle;
	}

	public long getTotalsup() {
		return totalsup;
	}

	public void setTotalsup(long totalsup) {
		this.totalsup = totalsup;
	}

	public long getWeeksup() {
		return weeksup;
	}

	public void setWeeksup(long weeksup) {
		this.weeksup = weeksup;
	}

	public void setFlagName(String flagName) {
		this.flagName = flagName;
	}

	public String getFlagName() {
		return flagName;
	}

	public void setFlagFileid(String flagFileid) {
		this.flagFileid = flagFileid;
	}

	public String getFlagFileid() {
		return flagFileid;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getOrgId() {
		return orgId;
	}
}
