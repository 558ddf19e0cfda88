package net.dalrira;

public class UploadLbsInfoResult extends HttpResultWrap {

	private static final long serialVersionUID = 1L;
	private int resultCode;


	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}
}
