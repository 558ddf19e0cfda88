/*
 * Carries silver, background id, error code and error description values with plain accessors. The
 * numbers start at 0 and errorDesc at an empty string, so an unset description reads as "" rather
 * than null.
 */
package net.dalrira;

import java.io.Serializable;

public class BuyPersonRecommendedBackground implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable across builds as long as this
	 * value stays the same.
	 */
	private static final long serialVersionUID = -6544983525699610228L;
	private int silver=0;
	private int backgroundId=0;
	private int errorCode=0;
	private String errorDesc="";
	
	public String getErrorDesc() {
		return errorDesc;
	}
	public void setErrorDesc(String errorDesc) {
		this.errorDesc = errorDesc;
	}
	public int getSilver() {
		return silver;
	}
	public void setSilver(int silver) {
		this.silver = silver;
	}
	public int getBackgroundId() {
		return backgroundId;
	}
	public void setBackgroundId(int backgroundId) {
		this.backgroundId = backgroundId;
	}
	public int getErrorCode() {
		return errorCode;
	}
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
	
}
