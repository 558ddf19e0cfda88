/*
 * Serializable bean for a magic item on a tweet, holding six strings with plain getters and
 * setters. Nothing is checked, so any field may be null.
 */
package com.elvavan.cnmeach.module.piazza;

import java.io.Serializable;

/**
 * 留言带的魔法道具：道具编号，施放者的 jid、昵称、头像、性别，以及所在群组。
 */
public class MagicItem implements Serializable {

	/**
	 * Fixed at 1 so Java serialization does not derive an id from the class shape; changing it
	 * makes older serialized copies fail to load.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String jid;
	private String nick;
	private String avatar;
	private String sex;
	private String group;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getJid() {
		return jid;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}
}
