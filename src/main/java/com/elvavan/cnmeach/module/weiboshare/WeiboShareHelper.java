/*
 * Shares a text followed by a link to Sina Weibo through ShareManager.
 */
package com.elvavan.cnmeach.module.weiboshare;

import android.app.Activity;

import com.talrera.common.share.core.ShareManager;
import com.talrera.common.share.core.ShareParams;

/**
 * 把一段文字和链接分享到新浪微博
 */
public class WeiboShareHelper {

	public static void shareTextWithLink(Activity activity, String text, String link) {
		ShareParams params = new ShareParams();
		// The message is the text, a space, then the link; for example "hi" and link L give "hi
		// L". The link is also set as the site url.
		params.setText(text + " " + link);
		params.setSiteUrl(link);
		ShareManager.getInstance().share(ShareManager.SharePlatform.sinaweibo, activity, params);
	}
}
