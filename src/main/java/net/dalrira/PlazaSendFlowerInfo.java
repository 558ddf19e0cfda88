/*
 * Carries one flower-sending record as a serializable bean: message and org ids, a list of User
 * senders, several amounts kept as strings and an int free count. Accessors store and return
 * references directly, so the caller and the bean share the same list object.
 */
package net.dalrira;

import com.elvavan.cnmeach.module.personalinfo.User;
import java.util.ArrayList;
import java.io.Serializable;

public class PlazaSendFlowerInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String msgId;
	private String orgId;
	/**
	 * The senders list starts empty rather than null, so a bean that was never given senders still
	 * yields a list to iterate. Calling setSenders(null) would replace it with null.
	 */
	private ArrayList<User> senders = new ArrayList<User>();
	/**
	 * jindou, sendflowers and gold are strings, so any numeric use must parse them first.
	 */
	private String jindou;
	private String sendflowers;
	private String receiverNick;
	private String gold;
	private String receiver;
	private int freeCount;

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public ArrayList<User> getSenders() {
		return senders;
	}

	public void setSenders(ArrayList<User> senders) {
		this.senders = senders;
	}

	public String getJindou() {
		return jindou;
	}

	public void setJindou(String jindou) {
		this.jindou = jindou;
	}

	public String getSendflowers() {
		return sendflowers;
	}

	public void setSendflowers(String sendflowers) {
		this.sendflowers = sendflowers;
	}

	public String getReceiverNick() {
		return receiverNick;
	}

	public void setReceiverNick(String receiverNick) {
		this.receiverNick = receiverNick;
	}

	public String getGold() {
		return gold;
	}

	public void setGold(String gold) {
		this.gold = gold;
	}

	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public int getFreeCount() {
		return freeCount;
	}

	public void setFreeCount(int freeCount) {
		this.freeCount = freeCount;
	}
}
