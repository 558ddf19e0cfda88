/*
 * Holds the data for one organization as plain fields with getters and setters: strings, ints, and
 * lists of members, VIP members, honors and labels. Values such as rank, weekgp, totalgp and
 * fundgold are kept as strings. rankStrToInt turns rank into an int on demand, and isOpenForView
 * and isOpenForPost turn the two permission strings into booleans by comparing them with "1".
 * isMyOrgAvalidate tells whether an id is present. Every setter simply overwrites its own field,
 * and no method checks fields against each other.
 */
package net.dalrira;

import com.elvavan.cnmeach.common.util.SafeParser;
import com.elvavan.cnmeach.common.util.TextDateUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class Organization implements Serializable {

	/**
	 * Fixed serialization version; changing it makes data serialized under the old value fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 2401403122585405330L;
	private String id;
	private String logo;
	private String name;
	private String namecolor;
	private String sig;
	/**
	 * Stored as text; rankStrToInt is the numeric reading of it.
	 */
	private String rank;
	private String title;
	private String weekgp;
	private String dateline;
	private String totalgp;
	private String expCur;
	private String expNext;
	private String expLevel;
	private String expTitle;
	private String fundgold;
	private String signcount;
	private int memberMax;
	private int memberCur;
	private int myorg;
	private String largelogo;
	private String open;
	private String background;
	/**
	 * openForView and openForPost are raw strings; only their boolean views interpret them.
	 */
	private String openForView;
	private String openForPost;
	private String signed;

	private String flag_id;
	private String flag_name;
	private int org_type;
	public String desc;

	/**
	 * The four list fields start as null and are stored and returned as given, without copying, so
	 * changing a returned list changes this object's list. They are not transient, so they are
	 * serialized along with the object.
	 */
	private ArrayList<OrganizationMember> members;
	private ArrayList<OrganizationMember> organizationVips;
	private ArrayList<OrgHonor> honors;
	private ArrayList<OrgLabelBean> labels;
	private String bannerFileid;
	private String bannerUrl;

	public int getOrg_type() {
		return org_type;
	}

	public void setOrg_type(int org_type) {
		this.org_type = org_type;
	}

	public String getFlag_id() {
		return flag_id;
	}

	public void setFlag_id(String flag_id) {
		this.flag_id = flag_id;
	}

	public String getFlag_name() {
		return flag_name;
	}

	public void setFlag_name(String flag_name) {
		this.flag_name = flag_name;
	}

	public ArrayList<OrgLabelBean> getLabels() {
		return labels;
	}

	public void setLabels(ArrayList<OrgLabelBean> labels) {
		this.labels = labels;
	}

	/**
	 * Returns the negation of TextDateUtils.isBlank(id), so the answer depends on id alone, not on
	 * name, members or any other field.
	 */
	public boolean isMyOrgAvalidate(){
		return !TextDateUtils.isBlank(id);
	}
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNamecolor() {
		return namecolor;
	}

	public void setNamecolor(String namecolor) {
		this.namecolor = namecolor;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getWeekgp() {
		return weekgp;
	}

	public void setWeekgp(String weekgp) {
		this.weekgp = weekgp;
	}

	public String getDateline() {
		return dateline;
	}

	public void setDateline(String dateline) {
		this.dateline = dateline;
	}

	public String getTotalgp() {
		return totalgp;
	}

	public void setTotalgp(String totalgp) {
		this.totalgp = totalgp;
	}

	public String getExpCur() {
		return expCur;
	}

	public void setExpCur(String expCur) {
		this.expCur = expCur;
	}

	public String getExpNext() {
		return expNext;
	}

	public void setExpNext(String expNext) {
		this.expNext = expNext;
	}

	public String getExpLevel() {
		return expLevel;
	}

	public void setExpLevel(String expLevel) {
		this.expLevel = expLevel;
	}

	public int getMemberMax() {
		return memberMax;
	}

	public void setMemberMax(int memberMax) {
		this.memberMax = memberMax;
	}

	public int getMemberCur() {
		return memberCur;
	}

	public void setMemberCur(int memberCur) {
		this.memberCur = memberCur;
	}

	public int getMyorg() {
		return myorg;
	}

	public void setMyorg(int myorg) {
		this.myorg = myorg;
	}

	public ArrayList<OrganizationMember> getMembers() {
		return members;
	}

	public void setMembers(ArrayList<OrganizationMember> members) {
		this.members = members;
	}

	public String getSig() {
		return sig;
	}

	public void setSig(String sig) {
		this.sig = sig;
	}

	public String getLargelogo() {
		return largelogo;
	}

	public void setLargelogo(String largelogo) {
		this.largelogo = largelogo;
	}

	public String getOpen() {
		return open;
	}

	public void setOpen(String open) {
		this.open = open;
	}

	public String getExpTitle() {
		return expTitle;
	}

	public void setExpTitle(String expTitle) {
		this.expTitle = expTitle;
	}

	public String getBackground() {
		return background;
	}

	public void setBackground(String background) {
		this.background = background;
	}

	public ArrayList<OrgHonor> getHonors() {
		return honors;
	}

	public void setHonors(ArrayList<OrgHonor> honors) {
		this.honors = honors;
	}

	public String getSigned() {
		return signed;
	}

	public void setSigned(String signed) {
		this.signed = signed;
	}

	/**
	 * Declared apart from the other fields but behaves the same way: an int that starts at 0 and
	 * is read and set only through its accessors.
	 */
	private int level;

	public void setLevel(int level) {
		this.level = level;
	}

	public int getLevel() {
		return level;
	}

	/**
	 * Passes rank and 5 to SafeParser.parseIntOrDefault and returns that call's result. Nothing is
	 * cached, so each call parses the current rank again.
	 */
	public int rankStrToInt() {
		return SafeParser.parseIntOrDefault(rank, 5);
	}
	
	/**
	 * Public with no accessor, and starts as an empty string rather than null.
	 */
	public String directJoin = "";
	
	public void setBannerFileid(String bannerFileid) {
		this.bannerFileid = bannerFileid;
	}
	
	public void setBannerUrl(String bannerUrl) {
		this.bannerUrl = bannerUrl;
	}
	
	public String getBannerFileid() {
		return bannerFileid;
	}
	
	public String getBannerUrl() {
		return bannerUrl;
	}

	public void setOpenForPost(String openForPost) {
		this.openForPost = openForPost;
	}

	public void setOpenForView(String openForView) {
		this.openForView = openForView;
	}
	
	public String getOpenForPost() {
		return openForPost;
	}

	public String getOpenForView() {
		return openForView;
	}
	
	/**
	 * Calling equals on the "1" literal makes a null openForView give false instead of throwing.
	 * Values such as "0", "true" or " 1" also give false.
	 */
	public boolean isOpenForView(){
		return "1".equals(openForView);
	}
	
	/**
	 * Applies the same exact-"1" rule as isOpenForView, but to openForPost.
	 */
	public boolean isOpenForPost(){
		return "1".equals(openForPost);
	}

	public ArrayList<OrganizationMember> getOrganizationVips() {
		return organizationVips;
	}

	public void setOrganizationVips(ArrayList<OrganizationMember> organizationVips) {
		this.organizationVips = organizationVips;
	}

	public String getFundgold() {
		return fundgold;
	}

	public void setFundgold(String fundgold) {
		this.fundgold = fundgold;
	}

	public String getSigncount() {
		return signcount;
	}

	public void setSigncount(String signcount) {
		this.signcount = signcount;
	}

	/**
	 * Prints id through signed but leaves out fundgold, signcount, openForView, openForPost,
	 * flag_id, flag_name, org_type, desc, organizationVips, labels, the banner fields, level and
	 * directJoin. members and honors print through ArrayList's toString, which calls each
	 * element's toString, and a null list prints as null.
	 */
	@Override
	public String toString() {
		return "Organization [id=" + id + ", logo=" + logo + ", name=" + name + ", namecolor=" + namecolor
				+ ", sig=" + sig + ", rank=" + rank + ", title=" + title + ", weekgp=" + weekgp + ", dateline="
				+ dateline + ", totalgp=" + totalgp + ", expCur=" + expCur + ", expNext=" + expNext + ", expLevel="
				+ expLevel + ", expTitle=" + expTitle + ", memberMax=" + memberMax + ", memberCur=" + memberCur
				+ ", myorg=" + myorg + ", largelogo=" + largelogo + ", open=" + open + ", background=" + background
				+ ", members=" + members + ", honors=" + honors + ", signed=" + signed + "]";
	}
	
}
