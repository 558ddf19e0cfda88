/*
 * Holds an organization entry from a user's card and can turn it into an Organization. The
 * conversion copies id, name and logo, maps orgtitle to the Organization title, and parses title
 * as an integer for the membership value. Level data is kept but not carried over.
 */
package net.dalrira;

import com.elvavan.cnmeach.common.util.SafeParser;

import java.io.Serializable;

public class VcardOrg implements Serializable {

	private static final long serialVersionUID = -721508621238499809L;
	private String id;
	private String logo;
	private String name;
	private String title;
	private String orgtitle;
	private String level;
	private int levelNum;
	
	public VcardOrg(){
	}
	
	/**
	 * Leaves level null and levelNum 0.
	 */
	public VcardOrg(String id,String logo,String name,String title,String orgtitle){
		this.id = id;
		this.logo = logo;
		this.name = name;
		this.title = title;
		this.orgtitle = orgtitle;
		
	}
	
	/**
	 * The title string becomes the int passed to setMyorg, with 0 given as the fallback to
	 * parseIntOrDefault: "1" gives 1, null or "abc" give 0. orgtitle, not title, becomes the
	 * Organization title; level and levelNum are not copied.
	 */
	public Organization getOrganizationFromVcardOrg(){
		Organization org = new Organization();
		org.setId(id);
		org.setName(name);
		org.setLogo(logo);
		org.setTitle(orgtitle);
		org.setMyorg(SafeParser.parseIntOrDefault(title, 0));
		return org;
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
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getOrgtitle() {
		return orgtitle;
	}
	public void setOrgtitle(String orgtitle) {
		this.orgtitle = orgtitle;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setLevelNum(int levelNum) {
		this.levelNum = levelNum;
	}
	
	public int getLevelNum() {
		return levelNum;
	}
	
	/**
	 * Leaves out levelNum.
	 */
	@Override
	public String toString() {
		return "VcardOrg [id=" + id + ", logo=" + logo + ", name=" + name
				+ ", title=" + title + ", orgtitle=" + orgtitle + ", level="
				+ level + "]";
	}
	
	
	
}
