/*
 * Turns a tap on a profile badge into a badge dialog. The icon id in the view's tag picks a badge
 * family. The shown user's star state, VIP level or rank then picks the dialog texts and builds
 * the intent the dialog leads to. Web-linked badges open WebViewActivity with a WebPageConfig, or
 * a plain ACTION_VIEW intent on the same address when App.isPlayMeachWithInnerWeb is false. VIP
 * badges open PropsBuyPropActivity with the matching VIP prop from the local database. Every path
 * ends in one call to FriendInfo.showBadgeDialog.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.SafeParser;
import com.elvavan.cnmeach.module.browser.WebViewActivity;
import com.elvavan.cnmeach.module.mall.PropsBuyPropActivity;

import net.dalrira.Prop;
import net.dalrira.WebPageConfig;

class BadgeClickListener implements View.OnClickListener{
	final FriendInfo friendInfo;
	BadgeClickListener(FriendInfo friendInfo) {
		this.friendInfo = friendInfo;
	}
	@Override
	public void onClick(View v) {
		// tag format: "position,iconId"
		String tag = (String) v.getTag();
		// The part after the first comma is the icon id, and text that does not parse becomes 0.
		// For example, "2,abc" gives iconId 0, which matches none of the resource-id cases below.
		int iconId = SafeParser.parseIntOrDefault(
				tag.substring(tag.indexOf(",") + 1), 0);
		int position = SafeParser.parseIntOrDefault(
				tag.substring(0, tag.indexOf(",")), 0);
		Intent intent = new Intent();
		
		// -1 marks a dialog text that no case set. When the icon id matches no case, both stay -1
		// and the empty intent still goes to showBadgeDialog.
		int dialogTitle = -1, dialogInfo = -1;
		WebPageConfig config = new WebPageConfig();
		switch (iconId) {
		case R.drawable.icon_king_star_a:
		case R.drawable.icon_queen_star_a:
		case R.drawable.icon_zhizun_star_a:
		case R.drawable.icon_zuanshi_star_a:
		case R.drawable.icon_star_a:
			intent.setClass(friendInfo, WebViewActivity.class);
			config.setTitle(friendInfo.getString(R.string.txt_play_meach));
			intent.putExtra("config", config);
			// Star states 2 to 5 each pick their own title and text, and any other state takes the
			// default page. States 4 and 5 share one page anchor.
			switch (friendInfo.user.getStarState()) {
			case 2:
				dialogTitle = R.string.string_chaojimingren;
				dialogInfo = R.string.string_chaoji_mingren_info;
				config.setUrl("https://dmm.talrera.com/meachsetting/play/children/11/#cjmr");
				break;
			case 3:
				dialogTitle = R.string.string_zhizunmingren;
				dialogInfo = R.string.string_zhizun_mingren_info;
				config.setUrl("https://dmm.talrera.com/meachsetting/play/children/11/#zzmr");
				break;
			case 4:
				dialogTitle = R.string.string_guowang_title;
				dialogInfo = R.string.string_guowang_mingren_info;
				config.setUrl("https://dmm.talrera.com/meachsetting/play/children/11/#gwwh");
				break;
			case 5:
				dialogTitle = R.string.string_nvwang_title;
				dialogInfo = R.string.string_wanghou_mingren_info;
				config.setUrl("https://dmm.talrera.com/meachsetting/play/children/11/#gwwh");
				break;
			default:
				dialogTitle = R.string.string_friend_title_halloffame;
				dialogInfo = R.string.string_wanghou_mingren_info;
				config.setUrl("https://dmm.talrera.com/meachsetting/play/children/11/#dmmr");
				break;
			}
			// With the in-app browser off, the intent is replaced by an ACTION_VIEW on the chosen
			// address. That drops the WebViewActivity target and the config extra, and the system
			// picks the viewer.
			if (!App.isPlayMeachWithInnerWeb) {
				Uri uri = Uri.parse(config.getUrl());
				intent = new Intent(Intent.ACTION_VIEW, uri);
				break;
			}
			break;
			
		case R.drawable.honor_vip1_a:
		case R.drawable.honor_vip2_a:
		case R.drawable.honor_vip3_a:
			String prolevel = "1";
			intent.setClass(friendInfo, PropsBuyPropActivity.class);
			// Levels 1 to 3 set the dialog texts and the prop level. Any other level sets the
			// title to -1 but keeps prolevel "1", so the level-1 VIP prop is still looked up.
			switch (friendInfo.user.getViplevel()) {
			case 1:
				dialogTitle = R.string.string_vip1;
				dialogInfo = R.string.string_vip1_info;
				prolevel = "1";
				break;
			case 2:
				dialogTitle = R.string.string_vip2;
				dialogInfo = R.string.string_vip2_info;
				prolevel = "2";
				break;
			case 3:
				dialogTitle = R.string.string_vip3;
				dialogInfo = R.string.string_vip3_info;
				prolevel = "3";
				break;
			default:

				dialogTitle = -1;
				break;
			}
			
			Prop prop = App.dbUtil.getPropByPropTypeAndPropLevel(
					"VIP", prolevel);
			// The prop extra is attached only when the database holds a VIP prop of that level;
			// otherwise PropsBuyPropActivity starts without it.
			if (prop != null){
				intent.putExtra("prop", prop);
			}
			break;
		case R.drawable.meili_zongbang_1_a:
		case R.drawable.meili_zongbang_2_a:
		case R.drawable.meili_zongbang_3_a:
		case R.drawable.meili_zongbang_4_a:
		case R.drawable.meili_zongbang_5_a:
		case R.drawable.meili_zongbang_6_a:
		case R.drawable.meili_zongbang_7_a:
		case R.drawable.meili_zongbang_8_a:
		case R.drawable.meili_zongbang_9_a:
		case R.drawable.meili_zongbang_10_a:
		case R.drawable.m1_area_a:
		case R.drawable.m2_area_a:
		case R.drawable.m3_area_a:
			intent.setClass(friendInfo, WebViewActivity.class);
			config.setTitle(friendInfo.getString(R.string.txt_play_meach));
			// The global glamour rank takes priority, and an area rank counts only from 1 to 3.
			// For example, area rank 4 with no global rank leaves both texts at -1 and sets no
			// address.
			if (friendInfo.user.getGlobalGlmour() > 0) {
				dialogTitle = R.string.string_global_meili_title;
				dialogInfo = R.string.string_global_meili_info;
				config.setUrl("https://dmm.talrera.com/meachsetting/play/children/a5/#15");
			} else if (friendInfo.user.getAreaGlobalGlmour() > 0
					&& friendInfo.user.getAreaGlobalGlmour() <= 3) {
				dialogTitle = R.string.string_region_meili_title;
				dialogInfo = R.string.string_region_meili_info;
				config.setUrl("https://dmm.talrera.com/meachsetting/play/children/a5/#qymlzb");
			}
			intent.putExtra("config", config);
			if (!App.isPlayMeachWithInnerWeb) {
				Uri uri = Uri.parse(config.getUrl());
				intent = new Intent(Intent.ACTION_VIEW, uri);
				break;
			}
			break;
			
		case R.drawable.nvshen_zongbang_1_a:
		case R.drawable.nvshen_zongbang_2_a:
		case R.drawable.nvshen_zongbang_3_a:
		case R.drawable.nvshen_zongbang_4_a:
		case R.drawable.nvshen_zongbang_5_a:
		case R.drawable.nvshen_zongbang_6_a:
		case R.drawable.nvshen_zongbang_7_a:
		case R.drawable.nvshen_zongbang_8_a:
		case R.drawable.nvshen_zongbang_9_a:
		case R.drawable.nvshen_zongbang_10_a:
		case R.drawable.s1_area_a:
		case R.drawable.s2_area_a:
		case R.drawable.s3_area_a:
			intent.setClass(friendInfo, WebViewActivity.class);
			config.setTitle(friendInfo.getString(R.string.txt_play_meach));
			// Same order as the glamour badges: the global greeting rank first, then an area rank
			// of 1 to 3.
			if (friendInfo.user.getGlobalGreet() > 0) {
				dialogTitle = R.string.string_global_nvshen_title;
				dialogInfo = R.string.string_global_nvshen_info;
				config.setUrl("https://dmm.talrera.com/meachsetting/play/children/a5/#14");
			} else if (friendInfo.user.getAreaGlobalGreet() > 0
					&& friendInfo.user.getAreaGlobalGreet() <= 3) {
				dialogTitle = R.string.string_region_nvshen_title;
				dialogInfo = R.string.string_region_nvshen_info;
				config.setUrl("https://dmm.talrera.com/meachsetting/play/children/a5/#qynszb");
			}
			intent.putExtra("config", config);
			if (!App.isPlayMeachWithInnerWeb) {
				Uri uri = Uri.parse(config.getUrl());
				intent = new Intent(Intent.ACTION_VIEW, uri);
				break;
			}
			break;
		case R.drawable.icon_v:
			intent.setClass(friendInfo, WebViewActivity.class);
			config.setTitle(friendInfo.getString(R.string.txt_play_meach));
			config.setUrl("https://dmm.talrera.com/meachsetting/play/children/a8");
			intent.putExtra("config", config);
			// Both browser paths set the same dialog texts; only the intent differs.
			if (!App.isPlayMeachWithInnerWeb) {
				Uri uri = Uri.parse(config.getUrl());
				intent = new Intent(Intent.ACTION_VIEW, uri);
				dialogTitle = R.string.string_new_v_auth;
				dialogInfo = R.string.string_v_auth_info;
				
				break;
			}
			dialogTitle = R.string.string_new_v_auth;
			dialogInfo = R.string.string_v_auth_info;
			break;
		}

		friendInfo.showBadgeDialog(iconId, dialogTitle, dialogInfo, intent);
	}
}
