/*
 * Describes one game or banner entry with a title, a game id, a name and a download address; the
 * underscored field names follow the reply's JSON keys.
 */
package net.dalrira;

import java.io.Serializable;

public class GameCenterListBean implements Serializable {

	private static final long serialVersionUID = 1L;


	/** 分类下第一个游戏上显示的分类名 (banner 的标题) */
	private String title;
	/**
	 * The id is kept as a string, so ids must be compared with equals, not ==.
	 */
	private String game_id;
	/** 游戏自己的名字 */
	private String name;
	/** 游戏安装包的下载地址 */
	private String download_url;

	public String getGame_id() {
		return game_id;
	}

	public void setGame_id(String game_id) {
		this.game_id = game_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDownload_url() {
		return download_url;
	}

	public void setDownload_url(String download_url) {
		this.download_url = download_url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
