/*
 * Holds one profile as plain, serializable fields with a getter and setter each, together with
 * lists of medals and milestones.
 */
package net.dalrira;

import java.util.ArrayList;
import java.io.Serializable;

public class ALCelebrity implements Serializable {

	/**
	 * Fixed at 1, so stored instances stay readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private boolean golden;
	private String glory;
	private int famouslevel;
	/**
	 * Both lists start empty rather than null, so getters return a list unless a setter was given
	 * null.
	 */
	private ArrayList<ALMedal> medals = new ArrayList<ALMedal>();
	private ArrayList<ALMilestone> milestones = new ArrayList<ALMilestone>();
	/**
	 * Unset ints such as index, famouslevel and star read as 0.
	 */
	private int index;
	private String group;
	private String level;
	private boolean fake;
	private String jid;
	private String avatar;
	private String nick;
	private String introduction;
	private String photo;
	private int star;
	private String border;
	private String famname;

	public boolean isGolden() {
		return golden;
	}

	public void setGolden(boolean golden) {
		this.golden = golden;
	}

	public String getGlory() {
		return glory;
	}

	public void setGlory(String glory) {
		this.glory = glory;
	}

	public int getFamouslevel() {
		return famouslevel;
	}

	public void setFamouslevel(int famouslevel) {
		this.famouslevel = famouslevel;
	}

	public ArrayList<ALMedal> getMedals() {
		return medals;
	}

	public void setMedals(ArrayList<ALMedal> medals) {
		// Stores the given list itself, so the caller's later changes show here, and callers of
		// getMedals edit this object's list directly.
		this.medals = medals;
	}

	public ArrayList<ALMilestone> getMilestones() {
		return milestones;
	}

	public void setMilestones(ArrayList<ALMilestone> milestones) {
		// Same as setMedals: the list is shared, not copied.
		this.milestones = milestones;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public boolean isFake() {
		return fake;
	}

	public void setFake(boolean fake) {
		this.fake = fake;
	}

	public String getJid() {
		return jid;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public int getStar() {
		return star;
	}

	public void setStar(int star) {
		this.star = star;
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
}
