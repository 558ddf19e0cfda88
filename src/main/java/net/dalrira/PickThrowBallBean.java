/*
 * Holds one ball-throw result as a serializable bean: a system-side part, a user-side part and an
 * int type. The accessors set and read them with no check that they agree.
 */
package net.dalrira;

import java.io.Serializable;

public class PickThrowBallBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private SystemThrowBallBean systemThrowBallBean;
	private UserThrowBallBean userThrowBallBean;
	/**
	 * The int is stored as given, with no range check, and reads 0 until it is set.
	 */
	private int balltype;

	public SystemThrowBallBean getSystemThrowBallBean() {
		return systemThrowBallBean;
	}

	public void setSystemThrowBallBean(SystemThrowBallBean systemThrowBallBean) {
		this.systemThrowBallBean = systemThrowBallBean;
	}

	public UserThrowBallBean getUserThrowBallBean() {
		return userThrowBallBean;
	}

	public void setUserThrowBallBean(UserThrowBallBean userThrowBallBean) {
		this.userThrowBallBean = userThrowBallBean;
	}

	public int getBalltype() {
		return balltype;
	}

	public void setBalltype(int balltype) {
		this.balltype = balltype;
	}
}
