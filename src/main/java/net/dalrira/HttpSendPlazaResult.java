package net.dalrira;

public class HttpSendPlazaResult extends HttpResultWrap {

	private static final long serialVersionUID = 1L;
	private int resultCode;
	private String gold;


	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public String getGold() {
		return gold;
	}

	public void setGold(String gold) {
		this.gold = gold;
	}
}
