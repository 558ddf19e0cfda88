/*
 * Maps a game-center reply into a top-level code and message plus a DataBean, which holds
 * categorized game lists and a banner list. Each GameListBean names a category and holds its
 * GameCenterListBean entries, the same type the banners use.
 */
package net.dalrira;

import java.io.Serializable;
import java.util.ArrayList;

/** 游戏中心列表接口的 JSON 结果: {code, msg, data: {game_list: [{class_type, class_name, list}], banner_list}} */
public class GameCenter implements Serializable {

	private static final long serialVersionUID = 1L;
	private int code;
	private String msg;
	/**
	 * This is null until set, so calling getData().getGame_list() without a check can throw.
	 */
	private DataBean data;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean implements Serializable {

		private static final long serialVersionUID = 1L;
		/**
		 * The field names keep underscores so they match the JSON keys listed above; renaming them
		 * would change the mapping for any parser that matches by name.
		 */
		private ArrayList<GameListBean> game_list;
		private ArrayList<GameCenterListBean> banner_list;

		public ArrayList<GameListBean> getGame_list() {
			return game_list;
		}

		public void setGame_list(ArrayList<GameListBean> game_list) {
			this.game_list = game_list;
		}

		public ArrayList<GameCenterListBean> getBanner_list() {
			return banner_list;
		}

		public void setBanner_list(ArrayList<GameCenterListBean> banner_list) {
			this.banner_list = banner_list;
		}

		public static class GameListBean implements Serializable {

			private static final long serialVersionUID = 1L;
			private String class_type;
			private String class_name;
			/**
			 * This list has no initializer, so it is null until set, unlike the lists in
			 * ChargeAmoutItem.
			 */
			private ArrayList<GameCenterListBean> list;

			public String getClass_type() {
				return class_type;
			}

			public void setClass_type(String class_type) {
				this.class_type = class_type;
			}

			public String getClass_name() {
				return class_name;
			}

			public void setClass_name(String class_name) {
				this.class_name = class_name;
			}

			public ArrayList<GameCenterListBean> getList() {
				return list;
			}

			public void setList(ArrayList<GameCenterListBean> list) {
				this.list = list;
			}
		}
	}
}
