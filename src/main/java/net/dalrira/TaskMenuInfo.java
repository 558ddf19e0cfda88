/*
 * Holds two ints, status and receive, each reading 0 until set; the bean applies no range checks.
 */
package net.dalrira;

import java.io.Serializable;

public class TaskMenuInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private int status;
	private int receive;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getReceive() {
		return receive;
	}

	public void setReceive(int receive) {
		this.receive = receive;
	}
}
