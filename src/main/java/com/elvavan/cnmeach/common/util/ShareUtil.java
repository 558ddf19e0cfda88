/*
 * Collects the content of one share (title, summary, image, link) and sends it to social platforms
 * or the in-app plaza. createSharePopupWindow stores that content in fields, builds a popup whose
 * buttons all route to onClick, and also starts ShareActivity with the same content in a ShareInfo
 * extra. onClick turns the stored fields into ShareParams for the chosen platform, hands them to
 * the ShareManager singleton, and dismisses the popup. The QQ and Qzone paths first make sure a
 * Tencent client exists and its session is valid, reauthorizing instead of sharing when it is not,
 * and otherwise send the request from a new background thread. Fields are overwritten on each
 * call, so the latest createSharePopupWindow call decides what any later share sends.
 */
package com.elvavan.cnmeach.common.util;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.callback.ActivityResultListener;
import com.elvavan.cnmeach.common.util.callback.AuthorizeCallback;
import com.elvavan.cnmeach.module.share.ShareActivity;
import com.elvavan.cnmeach.module.weiboshare.IWeiboShare;
import com.elvavan.cnmeach.module.weiboshare.WeiboAuthManager;
import com.elvavan.cnmeach.module.weiboshare.WeiboShareUtil;
import com.talrera.common.share.core.ShareManager;
import com.talrera.common.share.core.ShareParams;
import com.talrera.common.share.core.WeChatShare;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

import net.dalrira.ShareInfo;

import wxapi.WeiXin;

/**
 * 分享的统一工具类
 */
public class ShareUtil implements View.OnClickListener, ActivityResultListener, AuthorizeCallback {
	private PopupWindow popupWindow;
	private View cancelButton;
	private View sinaButton;
	private View weixinButton;
	private View pengyouquanButton;
	private View qzoneButton;
	private View plazaButton;
	private View qqFriendButton;
	private String titleText;
	private String summaryText;
	private String imageUrl;
	private String linkUrl;
	private String shareFromList;
	/** 分享来源 */
	private int shareFrom;
	private WeiXin weiXinApi;
	// ----------------新浪微博分享---------------
	private IWeiboShareAPI weiboApi;
	BaseActivity activity;

	/**
	 * A null activity is rejected at once because every share path and the Weibo API registration
	 * need it.
	 */
	public ShareUtil(BaseActivity ctx) {
		if (ctx == null) {
			throw new IllegalArgumentException("the ctx not allowed null");
		}
		this.activity = ctx;
		weiboApi = WeiboShareSDK.createWeiboAPI(activity, "YOUR_WEIBO_APP_KEY");
		weiboApi.registerApp();
	}

	/**
	 * 创建数据分享的框
	 * 
	 * @param title
	 */
	public void createSharePopupWindow(String title, String summaryText, String imagePath, String link, int shareFrom, String shareFromList) {

		// Returns without storing anything when the activity has no share popup view or the
		// summary is null or empty, so content from an earlier call stays in the fields.
		if (activity == null || activity.sharePopWindowView == null) {
			return;
		}
		if (TextUtils.isEmpty(summaryText)) {
			return;
		}

		this.titleText = title;
		this.summaryText = summaryText;
		this.imageUrl = imagePath;
		this.linkUrl = link;
		this.shareFrom = shareFrom;
		this.shareFromList = shareFromList;
		LayoutInflater inflater = App.layoutinflater;
		View popWindowView = inflater.inflate(R.layout.share_layout, null);
		// The last argument makes the popup focusable; it spans the full width and wraps its
		// content's height.
		popupWindow = new PopupWindow(popWindowView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		popupWindow.setContentView(popWindowView);

		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		// 设置PopupWindow显示或隐藏时的动画
		popupWindow.setAnimationStyle(R.style.AnimBottom);

		cancelButton = popWindowView.findViewById(R.id.btn_cancle);
		sinaButton = popWindowView.findViewById(R.id.btn_share_sina);
		weixinButton = popWindowView.findViewById(R.id.btn_share_weixin);
		pengyouquanButton = popWindowView.findViewById(R.id.btn_share_pengyouquan);
		qzoneButton = popWindowView.findViewById(R.id.btn_share_qqzone);
		plazaButton = popWindowView.findViewById(R.id.btn_share_plaza);
		qqFriendButton = popWindowView.findViewById(R.id.btn_share_qq_friend);

		cancelButton.setOnClickListener(this);
		sinaButton.setOnClickListener(this);
		pengyouquanButton.setOnClickListener(this);
		weixinButton.setOnClickListener(this);
		qzoneButton.setOnClickListener(this);
		plazaButton.setOnClickListener(this);
		qqFriendButton.setOnClickListener(this);
		
		// The share_from extra is always 12; the shareFrom argument is only kept in the field,
		// while shareFromList is passed through as share_list.
		Intent intent = new Intent(activity,ShareActivity.class);
		intent.putExtra("share_from", 12);
		intent.putExtra("share_list", shareFromList);
		ShareInfo info = new ShareInfo();
		info.setLink(link);
		info.setText(summaryText);
		info.setImagePath(imagePath);
		intent.putExtra("share_info", info);
		activity.startActivity(intent);
	}

	/** 微博自定义消息回调 */
	private IWeiboShare.WeiboShareListener weiboListener = new ShareWeiboCallbackImpl(this);
	public static final int WEIBO_SHARE_EXCEPTION = 100;
	public static final int WEIBO_SHARE_FAIL = 101;
	public static final int WEIBO_SHARE_START = 102;
	public static final int WEIBO_SHARE_SUCCESS = 103;
	Handler handler = new ShareResultHandler(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_share_pengyouquan://朋友圈
		{
			ShareParams params = new ShareParams();
			// For WeChat the summary goes into the title and the title into the text, with the
			// launcher icon turned into square PNG bytes as the image; the friends button differs
			// only by setting flag 0.
			params.setTitle(summaryText);
			params.setText(titleText);
			params.setSiteUrl(linkUrl);
			params.setImageData(WeChatShare.toSquarePngBytes(BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher), true));
			ShareManager.getInstance().share(ShareManager.SharePlatform.wechat,activity,params);
			
		}
			break;
		case R.id.btn_share_weixin://微信好友
		{
			ShareParams params = new ShareParams();
			params.setTitle(summaryText);
			params.setText(titleText);
			params.setSiteUrl(linkUrl);
			params.setFlag(0);
			params.setImageData(WeChatShare.toSquarePngBytes(BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher), true));
			ShareManager.getInstance().share(ShareManager.SharePlatform.wechat,activity,params);
		}
			break;
		case R.id.btn_share_qqzone://QQ空间
		{
			ShareParams params = new ShareParams();
			params.setTitle(titleText);
			params.setText(summaryText);
			params.setSiteUrl(linkUrl);
			params.setImageUrl(imageUrl);
			ShareManager.getInstance().share(ShareManager.SharePlatform.qzone,activity,params);
		}
			break;
		case R.id.btn_share_sina://新浪微博
		{
			ShareParams params = new ShareParams();
			// Summary and link are joined with no separator, and no title is sent.
			params.setText(summaryText + linkUrl);
			params.setImageUrl(imageUrl);
			ShareManager.getInstance().share(ShareManager.SharePlatform.sinaweibo,activity,params);
		}
			break;
		case R.id.btn_share_plaza: //朋友广场
			shareToPlaza();
			break;
		case R.id.btn_share_qq_friend://QQ好友
		{
			ShareParams params = new ShareParams();
			params.setTitle(titleText);
			params.setText(summaryText);
			params.setSiteUrl(linkUrl);
			params.setImageUrl(imageUrl);
			ShareManager.getInstance().share(ShareManager.SharePlatform.qq,activity,params);
		}
			break;

		default:
			break;
		}
		// Runs for every button, including cancel and unknown ids.
		dismissPopup();
	}

	@Override
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}

	Tencent tencent;

	/** if authen failed,will receive the operation */
	boolean authPending;
	/**
	 * Records which Tencent path ran last: true for Qzone, false for QQ.
	 */
	boolean isQzoneShare = false;

	/** 将数据分享到麻吉广场 */
	private void shareToPlaza() {
		// When sending is disabled the user only gets a failure toast; otherwise a loading
		// indicator is shown and the publish request is broadcast.
		if (!App.isSendDataEnable()) {
			ToastUtil.getInstance().showCenterCustomToast(activity.getString(R.string.string_share_fail));
		} else {
			App.isSharePlazaWebView = true;
			activity.showLoadingProgress();
			Intent intent = new Intent();
			intent.setAction(Events.ACTION_PLAZA_PUBLISH_REQ);
			intent.putExtra("color", "white");
			// The summary is wrapped in a white font tag, matching the color extra.
			intent.putExtra("body", "<font  color='white'>" + summaryText + "</font>");
			activity.sendBroadcast(intent);
		}
	}

	/**
	 * Only on first use, clears any Weibo, Tencent and WeChat auth callbacks before registering
	 * this object for Tencent results; later calls reuse the client and leave the callbacks as
	 * they are.
	 */
	private void ensureTencent() {
		if (tencent == null) {
			clearAuthCallbacks();
			tencent = WeiboAuthManager.getInstance(activity).getTencent();
			activity.setmTecentAuthorCallBack(this);
		}
	}

	private void clearAuthCallbacks() {
		activity.setmWbAuthorCallBack(null);
		activity.setmTecentAuthorCallBack(null);
		WeiXin.callback = null;
	}

	final void shareQzone() {
		ensureTencent();
		isQzoneShare = true;
		// An invalid session starts reauthorization through tencentListener and nothing is sent in
		// this call.
		if (!tencent.isSessionValid()) {
			reauthorize();
			authPending = true;
		} else {
			final Bundle params = new Bundle();
			
			// Missing fields get defaults: the logo image URL, the summary as title, and a fixed
			// site link. The defaults are written back to the fields, so they persist for later
			// shares.
			if(TextUtils.isEmpty(imageUrl)){
				imageUrl = WeiboShareUtil.getMeachLogoImageUrl();
			}
			if(TextUtils.isEmpty(titleText)){
				titleText = summaryText;
			}
			if(TextUtils.isEmpty(linkUrl)){
				linkUrl = "http://www.appsite.example";
			}
			// Qzone takes the image as a list of URLs, unlike shareQQ, which sends one URL string
			// plus the app name.
			ArrayList<String> imageUrls = new ArrayList<String>();
			imageUrls.add(imageUrl);
			params.putInt("req_type", 1);
			params.putString("title", titleText);
			params.putString("summary", summaryText);
			params.putString("targetUrl", linkUrl);
			params.putStringArrayList("imageUrl", imageUrls);
			
			// The request runs on a new thread, off the UI thread.
			new Thread(new ShareToQzoneRunnable(this, params)).start();
		}
	}

	final void shareQQ() {
		ensureTencent();
		isQzoneShare = false;
		if (!tencent.isSessionValid()) {
			reauthorize();
			authPending = true;
		} else {
			final Bundle params = new Bundle();
			
			if(TextUtils.isEmpty(imageUrl)){
				imageUrl = WeiboShareUtil.getMeachLogoImageUrl();
			}
			if(TextUtils.isEmpty(titleText)){
				titleText = summaryText;
			}
			if(TextUtils.isEmpty(linkUrl)){
				linkUrl = "http://www.appsite.example";
			}
			params.putInt("req_type", 1);
			params.putString("title", titleText);
			params.putString("summary", summaryText);
			params.putString("targetUrl", linkUrl);
			params.putString("imageUrl",imageUrl);
			params.putString("appName", activity.getString(R.string.app_name));
			new Thread(new ShareToQQRunnable(this, params)).start();
		}
	}

	IUiListener tencentListener = new ShareUiListener(this);

	private void reauthorize() {
		// Requests reauthorization with scope "all"; the results go to tencentListener.
		tencent.reAuth(activity, "all", tencentListener);
	}

	@Override
	public void onMyActivityResult(int requestCode, int resultCode, Intent data) {
		// Passes activity results to the Tencent client so its login flow can finish; tencent is
		// only set once ensureTencent has run.
		tencent.onActivityResult(requestCode, resultCode, data);
	}

	private void dismissPopup() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}
}
