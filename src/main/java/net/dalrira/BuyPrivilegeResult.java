/*
 * Result wrapper that carries the purchased ConsumePackage.
 */
package net.dalrira;

public class BuyPrivilegeResult extends HttpResultWrap {

	private static final long serialVersionUID = 1L;
	/**
	 * package is a Java keyword, so the field is named packageValue while the accessors use the
	 * name Package.
	 */
	private ConsumePackage packageValue;

	public ConsumePackage getPackage() {
		return packageValue;
	}

	public void setPackage(ConsumePackage packageValue) {
		this.packageValue = packageValue;
	}
}
