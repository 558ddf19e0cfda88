/*
 * Turns a tap on an honor or badge icon on the personal info screen into a popup. It reads the
 * icon's drawable id from the view tag. From the shared vcard's state it picks a title string, a
 * description string id and a destination intent, then hands them to PersonalInfo.showHonorPopup.
 * The VIP icon leads to AllMallMainActivity and the honor_vip icons to PropsBuyPropActivity. The
 * meili, nvshen, area, star and V icons lead to WebViewActivity pages, which become a plain view
 * intent when App.isPlayMeachWithInnerWeb is false.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.SafeParser;
import com.elvavan.cnmeach.module.browser.WebViewActivity;
import com.elvavan.cnmeach.module.mall.AllMallMainActivity;
import com.elvavan.cnmeach.module.mall.PropsBuyPropActivity;

import net.dalrira.Prop;
import net.dalrira.WebPageConfig;

class MallItemClickListener implements View.OnClickListener {
	final private PersonalInfo personalInfo;

	MallItemClickListener(PersonalInfo personalInfo) {
		this.personalInfo = personalInfo;
	}

	@Override
	public void onClick(View v) {
		// The tag is expected as a string "<first>,<drawable id>", and the text after the first
		// comma is parsed as the icon type, falling back to 0 when it is not a number. For
		// example, a tag "5,42" gives propType 42.
		String propTag = (String) v.getTag();
		int propType = SafeParser.parseIntOrDefault(
				propTag.substring(propTag.indexOf(",") + 1), 0);
		SafeParser.parseIntOrDefault(
				propTag.substring(0, propTag.indexOf(",")), 0);
		// These defaults reach showHonorPopup when no branch matches: an empty title, -1 for resid
		// and info, and an empty Intent.
		String level = "";
		int resid = -1;
		int info = -1;
		Intent intent = new Intent();
		WebPageConfig webPageConfig = new WebPageConfig();
		if (propType == R.drawable.icon_vip0) {
			intent.setClass(personalInfo, AllMallMainActivity.class);
			intent.putExtra("isFromUserCenter", true);
			level = this.personalInfo.getResources().getString(R.string.string_open_vip);
			resid = R.string.TxtBuyVipInfo;
			// Only the VIP branch sets info; every other branch leaves it at -1.
			info = R.string.string_open_vip;
		} else if (propType == R.drawable.m1_area_a
				|| propType == R.drawable.m2_area_a
				|| propType == R.drawable.m3_area_a
				|| propType == R.drawable.meili_zongbang_1_a
				|| propType == R.drawable.meili_zongbang_2_a
				|| propType == R.drawable.meili_zongbang_3_a
				|| propType == R.drawable.meili_zongbang_4_a
				|| propType == R.drawable.meili_zongbang_5_a
				|| propType == R.drawable.meili_zongbang_6_a
				|| propType == R.drawable.meili_zongbang_7_a
				|| propType == R.drawable.meili_zongbang_8_a
				|| propType == R.drawable.meili_zongbang_9_a
				|| propType == R.drawable.meili_zongbang_10_a) {
			intent.setClass(personalInfo, WebViewActivity.class);
			webPageConfig.setTitle(this.personalInfo.getString(R.string.txt_play_meach));
			intent.putExtra("config", webPageConfig);
			// The global rank takes precedence, and the area rank counts only when it is 1 to 3.
			// For example, a global value of 0 with an area value of 5 sets no title, description
			// or URL.
			if (App.myVcard.getGlobalGlmour() > 0) {
				level = this.personalInfo.getResources().getString(R.string.string_global_meili_title);
				resid = R.string.string_global_meili_info;
				webPageConfig.setUrl("https://web.example/meachsetting/play/children/a5/#15");
			} else if (App.myVcard.getAreaGlobalGlmour() > 0 && App.myVcard.getAreaGlobalGlmour() <= 3) {
				level = this.personalInfo.getResources().getString(R.string.string_region_meili_title);
				resid = R.string.string_region_meili_info;
				webPageConfig.setUrl("https://web.example/meachsetting/play/children/a5/#qymlzb");
			}
			// With the inner browser off, the WebViewActivity intent is replaced by an ACTION_VIEW
			// intent for the same URL, and the config extra does not carry over.
			if (!App.isPlayMeachWithInnerWeb) {
				Uri uri = Uri.parse(webPageConfig.getUrl());
				intent = new Intent(Intent.ACTION_VIEW, uri);
			}
		} else if (propType == R.drawable.nvshen_zongbang_1_a
				|| propType == R.drawable.nvshen_zongbang_2_a
				|| propType == R.drawable.nvshen_zongbang_3_a
				|| propType == R.drawable.nvshen_zongbang_4_a
				|| propType == R.drawable.nvshen_zongbang_5_a
				|| propType == R.drawable.nvshen_zongbang_6_a
				|| propType == R.drawable.nvshen_zongbang_7_a
				|| propType == R.drawable.nvshen_zongbang_8_a
				|| propType == R.drawable.nvshen_zongbang_9_a
				|| propType == R.drawable.nvshen_zongbang_10_a
				|| propType == R.drawable.s1_area_a
				|| propType == R.drawable.s2_area_a
				|| propType == R.drawable.s3_area_a) {
			intent.setClass(personalInfo, WebViewActivity.class);
			webPageConfig.setTitle(this.personalInfo.getString(R.string.txt_play_meach));
			intent.putExtra("config", webPageConfig);
			// Same precedence as the meili group, using the global and area greet ranks instead.
			if (App.myVcard.getGlobalGreet() > 0) {
				level = this.personalInfo.getResources().getString(R.string.string_global_nvshen_title);
				resid = R.string.string_global_nvshen_info;
				webPageConfig.setUrl("https://web.example/meachsetting/play/children/a5/#14");
			} else if (App.myVcard.getAreaGlobalGreet() > 0 && App.myVcard.getAreaGlobalGreet() <= 3) {
				level = this.personalInfo.getResources().getString(R.string.string_region_nvshen_title);
				resid = R.string.string_region_nvshen_info;
				webPageConfig.setUrl("https://web.example/meachsetting/play/children/a5/#qynszb");
			}
			if (!App.isPlayMeachWithInnerWeb) {
				Uri uri = Uri.parse(webPageConfig.getUrl());
				intent = new Intent(Intent.ACTION_VIEW, uri);
			}
		} else if (propType == R.drawable.honor_vip1_a
				|| propType == R.drawable.honor_vip2_a
				|| propType == R.drawable.honor_vip3_a) {
			// selectLv starts at "1", so a VIP level outside 1 to 3 resets level and resid but
			// still looks up the level-1 VIP prop.
			String selectLv = "1";
			intent.setClass(personalInfo, PropsBuyPropActivity.class);
			switch (App.myVcard.getViplevel()) {
			case 1: {
				level = this.personalInfo.getResources().getString(R.string.string_vip1);
				resid = R.string.string_vip1_info;
			}
				break;
			case 2: {
				level = this.personalInfo.getResources().getString(R.string.string_vip2);
				resid = R.string.string_vip2_info;
				selectLv = "2";
			}
				break;
			case 3: {
				level = this.personalInfo.getResources().getString(R.string.string_vip3);
				resid = R.string.string_vip3_info;
				selectLv = "3";
			}
				break;
			default:
				level = "";
				resid = -1;
				break;
			}

			// The prop extra is added only when the local database has a matching VIP row.
			Prop prop = App.dbUtil.getPropByPropTypeAndPropLevel("VIP", selectLv);
			if (prop != null) {
				intent.putExtra("prop", prop);
			}
		} else if (propType == R.drawable.icon_zhizun_star_a
				|| propType == R.drawable.icon_zuanshi_star_a
				|| propType == R.drawable.icon_king_star_a
				|| propType == R.drawable.icon_queen_star_a
				|| propType == R.drawable.icon_star_a) { // 星星
			intent.setClass(personalInfo, WebViewActivity.class);
			webPageConfig.setTitle(this.personalInfo.getString(R.string.txt_play_meach));

			intent.putExtra("config", webPageConfig);
			// Star states 2 to 5 each set a title, description and page. States 4 and 5 share a
			// page. Any other value, such as 0 or 1, falls to the string_friend_title_halloffame
			// title.
			switch (App.myVcard.getStarState()) {
			case 2: {
				level = this.personalInfo.getResources().getString(R.string.string_chaojimingren);
				resid = R.string.string_chaoji_mingren_info;
				webPageConfig.setUrl("https://web.example/meachsetting/play/children/11/#cjmr");
			}
				break;
			case 3: {
				level = this.personalInfo.getResources().getString(R.string.string_zhizunmingren);
				resid = R.string.string_zhizun_mingren_info;
				webPageConfig.setUrl("https://web.example/meachsetting/play/children/11/#zzmr");
			}
				break;
			case 4: {
				level = this.personalInfo.getResources().getString(R.string.string_guowang_title);
				resid = R.string.string_guowang_mingren_info;
				webPageConfig.setUrl("https://web.example/meachsetting/play/children/11/#gwwh");
			}
				break;
			case 5: {
				level = this.personalInfo.getResources().getString(R.string.string_nvwang_title);
				resid = R.string.string_wanghou_mingren_info;
				webPageConfig.setUrl("https://web.example/meachsetting/play/children/11/#gwwh");
			}
				break;
			default: {
				level = this.personalInfo.getResources().getString(R.string.string_friend_title_halloffame);
				resid = R.string.string_wanghou_mingren_info;
				webPageConfig.setUrl("https://web.example/meachsetting/play/children/11/#dmmr");
			}
				break;
			}
			if (!App.isPlayMeachWithInnerWeb) {
				Uri uri = Uri.parse(webPageConfig.getUrl());
				intent = new Intent(Intent.ACTION_VIEW, uri);
			}
		} else if (propType == R.drawable.icon_v) { // V认证
			level = this.personalInfo.getResources().getString(R.string.string_new_v_auth);
			resid = R.string.string_v_auth_info;
			intent.setClass(personalInfo, WebViewActivity.class);
			webPageConfig.setTitle(this.personalInfo.getString(R.string.txt_play_meach));
			webPageConfig.setUrl("https://web.example/meachsetting/play/children/a8");
			intent.putExtra("config", webPageConfig);
			if (!App.isPlayMeachWithInnerWeb) {
				Uri uri = Uri.parse(webPageConfig.getUrl());
				intent = new Intent(Intent.ACTION_VIEW, uri);
			}
		}
		// Every click reaches the popup, including taps on unmatched icons, which carry the
		// defaults.
		this.personalInfo.showHonorPopup(propType, level, resid, intent, info);
	}
}
