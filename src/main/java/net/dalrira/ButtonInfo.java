package net.dalrira;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.io.Serializable;

public class ButtonInfo implements Serializable {
	public boolean click;
	private static final long serialVersionUID = -5667470475933945627L;
	private String name, url;
	private final String TAG = "ButtonInfo";

	public void setName(String name) {
		this.name = name;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getName() {
		return this.name;
	}

	public String getUrl() {
		return this.url;
	}

	public int gotoInner() {
		String substring = this.url.substring(this.url.indexOf("://") + 3);
		int id = -1;
		// The first matching branch wins, so order matters. For example, plazagroup and plazasuper
		// are tested before plaza, so "plazagroup?id=1" gets 129, not 112.
		if (substring.startsWith("alert")) {
			// indexOf returns -1 or a valid index, so this comparison is true for any url, and the
			// same check elsewhere behaves the same way.
			if (this.url.indexOf("=") < this.url.length()) {
				// The part after the first "?" is split on "&", and each pair on "=". Only pairs
				// with exactly two parts are kept, so "msg=a=b" is skipped, and a later msg pair
				// replaces an earlier one.
				String[] params = this.url.substring(
						this.url.indexOf("?") + 1).split("&");
				String msg = null;
				if (params.length > 0) {
					for (int i = 0; i < params.length; i++) {
						String[] param = params[i].split("=");
						if ((param.length == 2) && (param[0].equals("msg"))) {
							msg = param[1];
						}
					}
				}
				id = 145;
			}
		} else if (substring.startsWith("task")) {
			id = 147;
		} else if (substring.startsWith("search")) {
			id = 203;
		} else if (substring.startsWith("dating")) {
			id = 203;
		} else if (substring.startsWith("plazasuper")) {
			id = 203;
		} else if (substring.startsWith("plazanormal")) {
			id = 203;
		} else if (substring.startsWith("master")) {
			id = 203;
		} else if (substring.startsWith("looklook")) {
			id = 204;

		} else if (substring.startsWith("custgift")) {
			id = 299;
		} else if (substring.startsWith("plazagroup")) {
			// roomId is everything after the first "=", so "plazagroup?room=1" gives "1" and code
			// 129. "room=1&x=2" gives "1&x=2", and the result stays -1.
			String roomId = this.url.substring(this.url.indexOf("=") + 1);
			if (roomId != null && roomId.equals("1"))
				id = 129;
		} else if (substring.startsWith("plazagroup")) {
			String roomId = this.url.substring(this.url.indexOf("=") + 1);
			if (roomId != null && roomId.equals("1"))
				id = 129;
		} else if (substring.startsWith("vcard")) {
			id = 101;
		} else if (substring.startsWith("goods")) {
			id = 103;
		} else if (substring.startsWith("pointstore")) {
			id = 104;
		} else if (substring.startsWith("ranking")) {
			// The type value starts five characters after "type", skipping "type=", so
			// "ranking?type=rich" gives "rich". Without "type", index -1 makes it start at 4.
			int index = this.url.indexOf("type");

			if (this.url.substring(index + 5) != null) {
				String type = this.url.substring(index + 5);

				if (type.equals("popular")) {
					id = 105;
				} else if (type.equals("rich")) {
					id = 105;
				} else if (type.equals("rookie")) {
					id = 105;
				} else if (type.equals("glamour")) {
					id = 105;
				} else if (this.url.contains("hot")) {
					id = 105;
				} else if (this.url.contains("rich")) {
					id = 105;
				} else if (this.url.contains("new")) {
					id = 105;
				} else if (!this.url.contains("glamour")) {
					if (type.equals("glatotal")) {
						id = 130;
					} else if (type.equals("poptotal")) {
						id = 140;
					}
				}
			}
		} else if (substring.startsWith("rank")) {
			// Only prefixes that start with "rank" but not "ranking" reach this branch, because
			// ranking is tested first.
			id = 105;
		} else if (substring.startsWith("money")) {
			id = 106;
			// "page=goldlist" anywhere after the scheme replaces 106 with 318.
			if (substring.contains("page=goldlist")) {
				id = 318;
			}
		} else if (substring.startsWith("shareto")) {
			if (this.url.indexOf("=") < this.url.length()) {
				id = 144;
			}
		} else if (substring.startsWith("openshare")) {
			id = 146;
		} else if (substring.startsWith("share") && !substring.startsWith("shareplaza")) {
			// Excluding shareplaza lets those links reach the later shareplaza branch, which
			// returns 324.
			id = 107;
		} else if (substring.startsWith("voice")) {
			id = 108;
		} else if (substring.startsWith("avatar")) {
			id = 109;
		} else if (substring.startsWith("speeddate")) {
			id = 110;
		} else if (substring.startsWith("speeddating")) {
			id = 111;
		} else if (substring.startsWith("squaremessage")) {
			id = 112;
		} else if (substring.startsWith("spread")) {
			id = 113;
		} else if (substring.startsWith("praise")) {
			id = 114;
		} else if (substring.startsWith("alert")) {
			if (this.url.contains("msg")) {
				id = 115;
			}
		} else if (substring.startsWith("appstore")) {
			id = 116;
		} else if (substring.startsWith("download")) {
			id = 117;
		} else if (substring.startsWith("flowerball")) {
			id = 118;
		} else if (substring.startsWith("gift")) {
			if (this.url.indexOf("=") < this.url.length()) {
				id = 119;
			}
		} else if (substring.startsWith("leave")) {
			String jid = this.url.substring(this.url.indexOf("=") + 1);
			User user = new User();
			user.setJid(jid);
			id = 120;
		} else if (substring.startsWith("sendgift")) {
			String jid = this.url.substring(this.url.indexOf("=") + 1);
			User user = new User();
			user.setJid(jid);
			id = 122;
		} else if (substring.startsWith("propdetail")) {
			id = 121;
		} else if (substring.startsWith("plaza")) {
			id = 112;
		} else if (substring.startsWith("honors")) {
			id = 123;
		} else if (substring.startsWith("sendbirthgift")) {
			id = 124;
		} else if (substring.startsWith("proprenew")) {
			id = 125;
		} else if (substring.startsWith("halloffame")) {
			id = 126;
		} else if (substring.startsWith("event")) {
			id = 128;
		}
		// 会员徽章的跳转
		else if (substring.startsWith("honor")) {

			if (this.url.indexOf("=") < this.url.length()) {
				// Query pairs fill an ALMedal: desc goes to setCondition, glamour to setGlmour and
				// fileid to setAvatar. Only the code 127 is returned.
				ALMedal medal = new ALMedal();
				String[] params = this.url.substring(
						this.url.indexOf("?") + 1).split("&");
				if (params.length > 0) {
					for (int i = 0; i < params.length; i++) {
						String[] param = params[i].split("=");
						if (param.length == 2) {
							if (param[0].equals("id")) {
								medal.setId(param[1]);
							} else if (param[0].equals("name")) {
								medal.setName(param[1]);
							} else if (param[0].equals("desc")) {
								medal.setCondition(param[1]);
							} else if (param[0].equals("exp")) {
								medal.setExp(param[1]);
							} else if (param[0].equals("glamour")) {
								medal.setGlmour(param[1]);
							} else if (param[0].equals("fileid")) {
								medal.setAvatar(param[1]);
							}
						}
					}
				}
				id = 127;
			}

		} else if (substring.startsWith("orghonor")) {

			if (this.url.indexOf("=") < this.url.length()) {
				// The same pair parsing fills an OrgHonor from id, name, fileid and desc, and the
				// branch returns 142.
				OrgHonor honor = new OrgHonor();
				String[] params = this.url.substring(
						this.url.indexOf("?") + 1).split("&");
				if (params.length > 0) {
					for (int i = 0; i < params.length; i++) {
						String[] param = params[i].split("=");
						if (param.length == 2) {
							if (param[0].equals("id")) {
								honor.setId(param[1]);
							} else if (param[0].equals("name")) {
								honor.setName(param[1]);
							} else if (param[0].equals("fileid")) {
								honor.setFileid(param[1]);
							} else if (param[0].equals("desc")) {
								honor.setDesc(param[1]);
							}
						}
					}
				}
				id = 142;
			}
		} else if (substring.startsWith("org")) {

			if (this.url.indexOf("=") < this.url.length()) {
				// Code 141 is set only when an id pair gives a value that TextDateUtils.isBlank
				// rejects. "org?id=7" gives 141, while "org?name=x" stays -1. Apostrophes are
				// removed from the id afterwards.
				String gid = "";
				String[] params = this.url.substring(
						this.url.indexOf("?") + 1).split("&");
				if (params.length > 0) {
					for (int i = 0; i < params.length; i++) {
						String[] param = params[i].split("=");
						if (param.length == 2) {
							if (param[0].equals("id")) {
								gid = param[1];
							}
						}
					}
					if (!TextDateUtils.isBlank(gid)) {
						gid = gid.replace("'", "");
						id = 141;
					}

				}
			}
		} else if (substring.startsWith("truewords")) {
			int index = this.url.indexOf("\u3041");
			String content = this.url.substring(index + "\u3041".length());
			String[] params = content.split("\u3041");
			if (params.length > 1) {
				id = 200;
			}
		} else if (substring.startsWith("vauth")) {
			id = 143;
		} else if (substring.startsWith("shareto")) {
			if (this.url.indexOf("=") < this.url.length()) {
				String type = "";
				String body = "";
				String u = "";
				String[] params = this.url.substring(
						this.url.indexOf("?") + 1).split("&");
				if (params.length > 0) {
					for (int i = 0; i < params.length; i++) {
						String[] param = params[i].split("=");
						if (param.length == 2) {
							if (param[0].equals("type")) {
								type = param[1];
							} else if (param[0].equals("body")) {
								body = param[1];
							} else if (param[0].equals("url")) {
								u = param[1];
							}
						}
					}
				}
				id = 144;
			}
		} else if (substring.startsWith("at")) {
			// Any remaining text that starts with "at" gets 201, and getImgResource maps 201 to 0
			// instead of a drawable.
			id = 201;
		} else if (substring.startsWith("version")) {
			id = 202;
		} else if (substring.startsWith("down")) {
			id = 314;
		} else if (substring.startsWith("props_store")) {
			id = 337;
		} else if (substring.equals("jump_msg")) {
			// 加载首页底部对话
			id = 442;
		} else if (substring.equals("jump_friends")) {
			// 加载首页底部用户
			id = 443;
		} else if (substring.equals("jump_nearby")) {
			// 加载首页底部附近
			id = 444;
		} else if (substring.equals("jump_activity")) {
			// 加载首页底部动态
			id = 445;
		} else if (substring.equals("jump_game")) {
			// 加载游戏页面
			id = 446;
		} else if (substring.equals("jump_fans")) {
			id = 447;
		} else if (substring.equals("jump_relation")) {
			// 直接加载空间关系榜
			id = 448;
		} else if (substring.equals("jump_shop")) {
			// 加载商城
			id = 449;
		} else if (substring.equals("jump_vip")) {
			// 加载vip界面
			id = 450;
		} else if (substring.equals("jump_disguise")) {
			// 加载化妆间
			id = 451;
		} else if (substring.equals("jump_setting")) {
			// 加载设置页面
			id = 452;
		} else if (substring.equals("jump_marriage")) {
			// Like the other jump_ names, this one is matched with equals, so "jump_marriage?x=1"
			// misses every branch and ends in the fallback with code 100.
			id = 453;
		} else if (substring.equals("jump_jiebai")) {
			id = 454;
		} else if (substring.equals("jump_usergift")) {
			id = 455;
		} else if (substring.startsWith("adswall")) {
			// The vendor is read from the query, but the code is 322 for any vendor, the same code
			// the rsporginvite branch returns.
			if (this.url.indexOf("=") < this.url.length()) {
				String vendor = "";
				String[] params = this.url.substring(
						this.url.indexOf("?") + 1).split("&");
				if (params.length > 0) {
					for (int i = 0; i < params.length; i++) {
						String[] param = params[i].split("=");
						if (param.length == 2) {
							if (param[0].equals("vendor")) {
								vendor = param[1];
							}
						}
					}
				}
				id = 322;
			}
		} else if (substring.startsWith("shareplaza")) {
			if (this.url.contains("=")) {
				// Code 324 requires an "=" somewhere in the url; without one, the result stays -1.
				int index = this.url.indexOf("=");
				if (index < this.url.length())
					this.url.substring(index + 1);
				id = 324;
			}
		} else if (substring.startsWith("rsporginvite")) {
			if (this.url.indexOf("=") < this.url.length()) {
				String vendor = "";
				String[] params = this.url.substring(
						this.url.indexOf("?") + 1).split("&");
				if (params.length > 0) {
					for (int i = 0; i < params.length; i++) {
						String[] param = params[i].split("=");
						if (param.length == 2) {
							if (param[0].equals("vendor")) {
								vendor = param[1];
							}
						}
					}
				}
				id = 322;
			}
		}

		else {
			this.url = this.url.trim();
			if ((!this.url.startsWith("http://"))
					&& (!this.url.startsWith("https://")))
				this.url = ("http://" + this.url);
			id = 100;
		}
		return id;
	}

	public int getImgResource() {
		// The detail icon is the default for every code not listed. Because gotoInner runs here,
		// an unmatched link's url is rewritten as a side effect.
		int imgId = R.drawable.mailbox_icon_detail;
		switch (gotoInner()) {
		case 203:
			imgId = R.drawable.mailbox_icon_detail;
			break;
		case 114:
			imgId = R.drawable.mailbox_icon_backcomment;
			break;
		case 202:
			imgId = R.drawable.mailbox_icon_update;
			break;
		case 120:
			// 留言
			imgId = R.drawable.mailbox_icon_reply;
			break;
		case 122:
			imgId = R.drawable.mailbox_icon_backgift;
			break;
		case 144:
			imgId = R.drawable.mailbox_icon_share;
			break;
		case 201:
			imgId = 0;
			break;
		default:
			break;
		}
		return imgId;
	}
}
