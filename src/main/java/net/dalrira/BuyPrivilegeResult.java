package net.dalrira;

public class BuyPrivilegeResult extends HttpResultWrap {

	private static final long serialVersionUID = 1L;
	private int resultCode;
	private ConsumePackage packageValue;


	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public ConsumePackage getPackage() {
		return packageValue;
	}

	public void setPackage(ConsumePackage packageValue) {
		this.packageValue = packageValue;
	}
}
