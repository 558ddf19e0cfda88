/*
 * Holds the data of one scene item: file ids for its picture, music, piece and large image, its
 * name and description, purchase and price codes, an identity code, a dynamic flag, a sale count
 * and a selected flag. Most fields are protected, so subclasses can read them directly, and the
 * accessors only get and set. Three checks derive meaning from the int codes: identity 1 is VIP,
 * identity 2 is famous, and pricetype 0 is free. Any of these can be set to any int without
 * checks.
 */
package net.dalrira;

import java.io.Serializable;

public class BaseScene implements Serializable {
	/**
	 * These are the intended values for the dynamic field, but setDynamic stores any int and
	 * nothing here checks it against them.
	 */
	public static final int UN_DYNAMIC = 0;
	public static final int DYNAMIC = 1;
	protected String itemId, fileid, scenceName, musicFileid,
			scencePiece, desc, smallRectPic;
	/**
	 * Unlike the other fields, photo is private, so subclasses reach it only through setPhoto and
	 * getPhoto.
	 */
	private String photo;
	protected int purchased;
	protected int pricetype;
	protected int identity;
	protected int dynamic;
	protected int largeRes; // large background resource Id
	protected int smallRes; // small background resource Id
	protected boolean isSelected;
	protected String largeFileid;
	protected int saleCount;

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getFileid() {
		return fileid;
	}

	public void setFileid(String fileid) {
		this.fileid = fileid;
	}

	public String getScenceName() {
		return scenceName;
	}

	public void setScenceName(String scenceName) {
		this.scenceName = scenceName;
	}

	public String getLargeFileid() {
		return largeFileid;
	}

	public void setLargeFileid(String largeFileid) {
		this.largeFileid = largeFileid;
	}

	public String getMusicFileid() {
		return musicFileid;
	}

	public void setMusicFileid(String musicFileid) {
		this.musicFileid = musicFileid;
	}

	public String getScencePiece() {
		return scencePiece;
	}

	public void setScencePiece(String scencePiece) {
		this.scencePiece = scencePiece;
	}

	public int getPurchased() {
		return purchased;
	}

	public void setPurchased(int purchased) {
		this.purchased = purchased;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getSmallRectPic() {
		return smallRectPic;
	}

	public void setSmallRectPic(String smallRectPic) {
		this.smallRectPic = smallRectPic;
	}

	public int getPricetype() {
		return pricetype;
	}

	public void setPricetype(int pricetype) {
		this.pricetype = pricetype;
	}

	public int getIdentity() {
		return identity;
	}

	public void setIdentity(int identity) {
		this.identity = identity;
	}

	public int getDynamic() {
		return dynamic;
	}

	public void setDynamic(int dynamic) {
		this.dynamic = dynamic;
	}

	public int getLargeRes() {
		return largeRes;
	}

	public void setLargeRes(int largeRes) {
		this.largeRes = largeRes;
	}

	public int getSmallRes() {
		return smallRes;
	}

	public void setSmallRes(int smallRes) {
		this.smallRes = smallRes;
	}

	/**
	 * True only when identity is exactly 1. Any other code, including the default 0, is not VIP.
	 */
	public boolean isVip() {
		return identity == 1;
	}

	/**
	 * Since identity holds a single int, an item is never both VIP and famous.
	 */
	public boolean isFamous() {
		return identity == 2;
	}

	/**
	 * A new object has pricetype 0, so it reports free until setPricetype stores another value.
	 */
	public boolean isFree() {
		return pricetype == 0;
	}

	public int getSaleCount() {
		return saleCount;
	}

	public void setSaleCount(int saleCount) {
		this.saleCount = saleCount;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getPhoto() {
		return photo;
	}
}
