/*
 * Immutable event holding a platform, a result code and a User profile, read by EventBus
 * subscribers. User is a mutable bean whose text fields start empty, so a failed or cancelled
 * login still yields a User with empty fields and sex 0.
 */
package com.talrera.common.register;

/**
 * Result of a third-party sign-in, posted on the EventBus by the RegisterBy*Activity screens.
 * Code 1 means the user signed in; 0 a failure, 2 a cancel.
 */
public class ThirdPartyRespond {

	public static final int CODE_FAILED = 0;
	public static final int CODE_SUCCESS = 1;
	public static final int CODE_CANCEL = 2;

	public enum Platform {
		wechat, qq, sinaweibo
	}

	/** The profile that the platform gave. sex: 1 male, 2 female, 0 unknown. */
	public static class User {
		/**
		 * Every string starts empty rather than null. The setters accept null, so a getter can
		 * return null only after a null is stored.
		 */
		private String nick = "";
		private String openId = "";
		private String accessToken = "";
		private String unionId = "";
		private String avatar = "";
		private int sex;

		public String getNick() {
			return nick;
		}

		public void setNick(String nick) {
			this.nick = nick;
		}

		public String getOpenId() {
			return openId;
		}

		public void setOpenId(String openId) {
			this.openId = openId;
		}

		public String getAccessToken() {
			return accessToken;
		}

		public void setAccessToken(String accessToken) {
			this.accessToken = accessToken;
		}

		public String getUnionId() {
			return unionId;
		}

		public void setUnionId(String unionId) {
			this.unionId = unionId;
		}

		public String getAvatar() {
			return avatar;
		}

		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}

		public int getSex() {
			return sex;
		}

		public void setSex(int sex) {
			this.sex = sex;
		}

		@Override
		public String toString() {
			// The access token is left out of the text.
			return "User{nick=" + nick + ", openId=" + openId + ", unionId=" + unionId + ", sex=" + sex
					+ ", avatar=" + avatar + "}";
		}
	}

	private final Platform platform;
	private final int code;
	private final User user;

	public ThirdPartyRespond(Platform platform, int code, User user) {
		this.platform = platform;
		this.code = code;
		// A null user is replaced by an empty User, so getUser never returns null.
		this.user = user == null ? new User() : user;
	}

	public Platform getPlatform() {
		return platform;
	}

	public int getCode() {
		return code;
	}

	public User getUser() {
		return user;
	}

	@Override
	public String toString() {
		return "ThirdPartyRespond{platform=" + platform + ", code=" + code + ", user=" + user + "}";
	}
}
