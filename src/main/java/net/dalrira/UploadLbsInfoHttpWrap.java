/*
 * Collects a user's location for upload: cell area and id, GPS latitude and longitude, CDMA
 * coordinates and a Wi-Fi BSSID. Coordinate and cell setters skip values that
 * TextDateUtils.isNullOrBlankString flags, so those fields keep the "0" default instead of
 * becoming empty.
 */
package net.dalrira;

import com.elvavan.cnmeach.common.util.TextDateUtils;

public class UploadLbsInfoHttpWrap extends HttpRqWrap {

	private static final long serialVersionUID = 7603791781784833966L;

	private String username = "";
	private String lac = "0";
	private String cellid = "0";
	private String lat = "0";
	private String lng = "0";
	private String cdmaLat = "0";
	private String cdmaLon = "0";
	private String bssid = "";

	/**
	 * Values flagged as null or blank are dropped so the field keeps its previous value; the other
	 * cell and coordinate setters follow the same rule.
	 */
	public void setLac(String lac) {
		if (!TextDateUtils.isNullOrBlankString(lac))
			this.lac = lac;
	}

	public String getLac() {
		return lac;
	}

	public void setCellid(String cellid) {
		if (!TextDateUtils.isNullOrBlankString(cellid))
			this.cellid = cellid;
	}

	public String getCellid() {
		return cellid;
	}

	public void setLat(String lat) {
		if (!TextDateUtils.isNullOrBlankString(lat))
			this.lat = lat;
	}

	public String getLat() {
		return lat;
	}

	public void setLng(String lng) {
		if (!TextDateUtils.isNullOrBlankString(lng))
			this.lng = lng;
	}

	public String getLng() {
		return lng;
	}

	/**
	 * Takes a "Lng" name but writes the cdmaLon field.
	 */
	public void setCdmaLng(String cdmaLng) {
		if (!TextDateUtils.isNullOrBlankString(cdmaLng))
			cdmaLon = cdmaLng;
	}

	public String getCdmaLng() {
		return cdmaLon;
	}

	public void setCdmaLat(String cdmaLat) {
		if (!TextDateUtils.isNullOrBlankString(cdmaLat))
			this.cdmaLat = cdmaLat;
	}

	public String getCdmaLat() {
		return cdmaLat;
	}

	/**
	 * Only null is rejected here, so an empty or blank BSSID replaces the stored one.
	 */
	public void setBssid(String bssid) {
		if (bssid != null)
			this.bssid = bssid;
	}

	public String getBssid() {
		return bssid;
	}

	/**
	 * Overrides the parent's accessors and keeps the name in this class's own field, starting as
	 * "".
	 */
	@Override
	public void setUsername(String username) {
		this.username = username;
	}

	@Override
	public String getUsername() {
		return username;
	}

}
