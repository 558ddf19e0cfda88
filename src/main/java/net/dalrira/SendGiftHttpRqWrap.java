/*
 * Holds the parameters of a gift-sending HTTP request: sender, receiver, prop id, request id,
 * voice attachment data, room, count and bag details. Sender and receiver are normalised on the
 * way in by cutting off everything from the first "@", so only the part before it is kept. Every
 * string starts non-null, which keeps unset fields as "" rather than null; intimate starts at
 * "-1".
 */
package net.dalrira;

public class SendGiftHttpRqWrap extends HttpRqWrap {

	private static final long serialVersionUID = 7896453490405224968L;

	private String from = "";
	private String to = "";

	private String propId = "";
	private long requestId;

	private boolean notice = false;
	/**
	 * Defaults to "-1" rather than "", unlike the other string fields.
	 */
	private String intimate = "-1";
	private String fileid = "";// 语音文件名
	private String txt = "";// 语音识别后的文字
	private String voclen = "";// 语音长度
	private String marryId = "";

	/**
	 * Public and written directly, unlike the private fields behind accessors.
	 */
	public String roomId = "";
	public String giftNum = "";
	private boolean free = false;
	private String bagtype = "";
	private String bagid = "";
	private boolean isUnLockChat = false;

	/**
	 * Keeps the text before the first "@", e.g. "alice@host/res" becomes "alice"; a value without
	 * "@" is stored unchanged, and null throws NullPointerException from contains.
	 */
	public void setFrom(String from) {
		this.from = from.contains("@") ? from.substring(0, from.indexOf("@"))
				: from;
	}

	public String getFrom() {
		return from;
	}

	/**
	 * Same trimming as setFrom: "bob@host" is stored as "bob"; null throws.
	 */
	public void setTo(String to) {
		this.to = to.contains("@") ? to.substring(0, to.indexOf("@")) : to;
	}

	public String getTo() {
		return to;
	}

	public void setPropId(String propId) {
		this.propId = propId;
	}

	public String getPropId() {
		return propId;
	}

	public void setRequestId(long requestId) {
		this.requestId = requestId;
	}

	public long getRequestId() {
		return requestId;
	}

	public void setNotice(boolean notice) {
		this.notice = notice;
	}

	public boolean isNotice() {
		return notice;
	}

	public void setIntimate(String intimate) {
		this.intimate = intimate;
	}

	public String getIntimate() {
		return intimate;
	}

	public String getFileid() {
		return fileid;
	}

	public void setFileid(String fileid) {
		this.fileid = fileid;
	}

	public String getTxt() {
		return txt;
	}

	public void setTxt(String txt) {
		this.txt = txt;
	}

	public void setVoclen(String voclen) {
		this.voclen = voclen;
	}

	public String getVoclen() {
		return voclen;
	}

	public String getMarryId() {
		return marryId;
	}

	public void setMarryId(String marryId) {
		this.marryId = marryId;
	}

	public boolean isFree() {
		return free;
	}

	public void setFree(boolean free) {
		this.free = free;
	}

	public String getBagtype() {
		return bagtype;
	}

	public void setBagtype(String bagtype) {
		this.bagtype = bagtype;
	}

	public String getBagid() {
		return bagid;
	}

	public void setBagid(String bagid) {
		this.bagid = bagid;
	}

	public boolean isUnLockChat() {
		return isUnLockChat;
	}

	public void setUnLockChat(boolean isUnLockChat) {
		this.isUnLockChat = isUnLockChat;
	}

}
