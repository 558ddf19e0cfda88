/*
 * Holds three lists of Prop, named vips, zitis and cars, plus an int response code, each read and
 * written through plain accessors.
 */
package net.dalrira;

import java.io.Serializable;
import java.util.ArrayList;

public class PlazaBuyProp implements Serializable {
	private ArrayList<Prop> vips;
	private ArrayList<Prop> zitis;
	private ArrayList<Prop> cars;

	public ArrayList<Prop> getVips() {
		return vips;
	}

	public void setVips(ArrayList<Prop> vips) {
		this.vips = vips;
	}

	public ArrayList<Prop> getZitis() {
		return zitis;
	}

	public void setZitis(ArrayList<Prop> zitis) {
		this.zitis = zitis;
	}

	public ArrayList<Prop> getCars() {
		return cars;
	}

	public void setCars(ArrayList<Prop> cars) {
		this.cars = cars;
	}

	public int getResponsCode() {
		return responsCode;
	}

	public void setResponsCode(int responsCode) {
		this.responsCode = responsCode;
	}

	/**
	 * Starts at 0, and only setResponsCode changes it.
	 */
	private int responsCode = 0;
}
