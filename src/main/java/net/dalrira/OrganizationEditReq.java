/*
 * Collects organization settings as fields that callers fill in through setters or directly. Most
 * strings start as "", so a value that is never set reads as empty rather than null.
 * isCreateAvalidate checks that the values it needs are present, and every other method only
 * stores or returns one field.
 */
package net.dalrira;

import com.elvavan.cnmeach.common.util.TextDateUtils;

import java.io.Serializable;

public class OrganizationEditReq implements Serializable {

	private static final long serialVersionUID = 772560015780094955L;
	private String logo = "";
	private String name = "";
	private String sig = "";
	private String open = "";
	private String largelogo = "";
	private String background = "";
	/**
	 * openForView, openForPost and filePath have no initializer, so unlike the other strings they
	 * stay null until set.
	 */
	private String openForView;
	private String openForPost;
	/**
	 * These four are public and used without accessors. The exception is createJoin, which also
	 * has a setter but no getter.
	 */
	public String directJoin = "";
	public String createJoin = "";
	public String passkey = "";
	public String defaultKey = "";
	private int orgType;
	private String flagId = "";
	private String flagName = "";
	private String orgLabels = "";
	private String filePath;

	/**
	 * Needs logo, largelogo and name all to be non-blank according to TextDateUtils.isBlank. sig,
	 * background, open, the flag fields and orgLabels are not checked, so a request with only
	 * those three filled passes.
	 */
	public boolean isCreateAvalidate() {
		return !TextDateUtils.isBlank(logo) && !TextDateUtils.isBlank(largelogo) && !TextDateUtils.isBlank(name);
	}

	public void setCreateJoin(String createJoin) {
		this.createJoin = createJoin;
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

	public String getSig() {
		return sig;
	}

	public void setSig(String sig) {
		this.sig = sig;
	}

	public String getOpen() {
		return open;
	}

	public void setOpen(String open) {
		this.open = open;
	}

	public String getLargelogo() {
		return largelogo;
	}

	public void setLargelogo(String largelogo) {
		this.largelogo = largelogo;
	}

	public String getBackground() {
		return background;
	}

	public void setBackground(String background) {
		this.background = background;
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

	public int getOrgType() {
		return orgType;
	}

	public void setOrgType(int orgType) {
		this.orgType = orgType;
	}

	public String getFlagId() {
		return flagId;
	}

	public void setFlagId(String flagId) {
		this.flagId = flagId;
	}

	public String getFlagName() {
		return flagName;
	}

	public void setFlagName(String flagName) {
		this.flagName = flagName;
	}

	public String getOrgLabels() {
		return orgLabels;
	}

	public void setOrgLabels(String orgLabels) {
		this.orgLabels = orgLabels;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
}
