/*
 * Static fields shared by every caller: save sets both together and clear nulls both.
 */
package net.calnovan;

/**
 * The account and password of the last login, kept for reconnecting.
 */
public class LoginCache {
	static String name;
	static String password;

	static void save(String name, String password) {
		LoginCache.name = name;
		LoginCache.password = password;
	}

	public static void clear() {
		name = null;
		password = null;
	}
}
