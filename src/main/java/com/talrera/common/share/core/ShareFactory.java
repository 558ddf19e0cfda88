/*
 * Picks the ShareChannel class for a platform based on whether TalreraHttp.sharePicture holds a
 * value. WechatShare and WeiboShare use that picture as their image, and they are chosen only when
 * it is non-empty. QqShare2 and QzoneShare2 are chosen when it is empty.
 */
package com.talrera.common.share.core;

import android.text.TextUtils;

import com.talrera.lib.http.TalreraHttp;

public class ShareFactory {
	public static ShareChannel createShare(ShareManager.SharePlatform platform) {
		ShareChannel shareChannel = null;
		// A null platform throws NullPointerException here; a platform not listed returns null.
		switch (platform) {
		case sinaweibo:
			if(TextUtils.isEmpty(TalreraHttp.sharePicture))//后台没有下发图片
			{
				shareChannel=new WeiboShareHandler();
			}
			else
			{
				shareChannel = new WeiboShare();
			}
			break;
		case wechat:
			if(TextUtils.isEmpty(TalreraHttp.sharePicture))//后台没有下发图片
			{
				shareChannel=new WeChatShare();
			}
			else
			{
				shareChannel = new WechatShare();
			}
			
			break;
		case qzone:
			if(TextUtils.isEmpty(TalreraHttp.sharePicture))//后台没有下发图片
			{
				shareChannel=new QzoneShare2();
			}
			else
			{
				shareChannel = new QzoneShare();
			}
		
			break;
		case qq:
			if(TextUtils.isEmpty(TalreraHttp.sharePicture))//后台没有下发图片
			{
				shareChannel=new QqShare2();
			}
			else
			{
				shareChannel = new QqShare();
			}
			
			break;
		default:
			break;
		}
		return shareChannel;

	}
}
