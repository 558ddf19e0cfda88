/*
 * Wraps a server status integer that the two boolean queries read as independent bit flags.
 */
package net.dalrira;

import java.io.Serializable;

public class ApprenticeStatus implements Serializable {

	private static final long serialVersionUID = 1L;


	/** 服务器下发的师徒状态位: 1 = 我是师父(有徒弟), 2 = 我已有师父 */
	private int status;

	public ApprenticeStatus() {
	}

	public ApprenticeStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}

	public boolean isMaster() {
		// Each bit is tested on its own: status 3 makes both queries true, and status 0 makes both
		// false.
		return (status & 1) != 0;
	}

	public boolean isExistMaster() {
		return (status & 2) != 0;
	}
}
