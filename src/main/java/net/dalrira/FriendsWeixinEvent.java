/*
 * Holds a numeric code and a public user list that starts empty.
 */
package net.dalrira;

import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

public class FriendsWeixinEvent {
	
	public int code;
	public ArrayList<User> users;
	
	public FriendsWeixinEvent(){
		users=new ArrayList<User>();
	}
}
