package net.dalrira;

import java.util.ArrayList;
import java.io.Serializable;

public class ChargeIndexInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private ArrayList<String> adInfos;
	private int vipLevel;
	private String vipExpired;


	public ArrayList<String> getAdInfos() {
		return adInfos;
	}

	public void setAdInfos(ArrayList<String> adInfos) {
		this.adInfos = adInfos;
	}

	public int getVipLevel() {
		return vipLevel;
	}

	public void setVipLevel(int vipLevel) {
		this.vipLevel = vipLevel;
	}

	public String getVipExpired() {
		return vipExpired;
	}

	public void setVipExpired(String vipExpired) {
		this.vipExpired = vipExpired;
	}
}
