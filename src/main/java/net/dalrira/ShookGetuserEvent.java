/*
 * Pairs a request code with a User object that is created eagerly, so user is non-null unless
 * reassigned.
 */
package net.dalrira;

import com.elvavan.cnmeach.module.personalinfo.User;

public class ShookGetuserEvent {


	/**
	 * 请求code
	 */
	public int code;

	public User user = new User();
}
