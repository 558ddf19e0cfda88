/*
 * Bottom sheet dialog that shares content to Sina Weibo, WeChat friends, WeChat Moments, QZone or
 * QQ. Callers set the parameters with setShareParams or setShareInfoParams before show(), because
 * onCreate reads shareType and link to choose which rows are visible. For most types, a button
 * listener calls shareOnPlatform, which stores the platform and sends a description-words request.
 * A ShareInfo then delivered over EventBus to onEventMainThread is passed to shareByPlatform with
 * that stored platform. Web-inner shares skip the request and use shareInfo directly. The dialog
 * registers with EventBus in onCreate and unregisters on dismiss or detach.
 */
package com.elvavan.cnmeach.common.util.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.Mylog2;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.talrera.common.share.core.ShareManager;
import com.talrera.common.share.core.ShareManager.SharePlatform;
import com.talrera.common.share.core.ShareParams;
import com.talrera.common.share.core.WeChatShare;

import de.greenrobot.event.EventBus;

import net.dalrira.ShareInfo;
import net.calnovan.IqRequests;

public class ShareDialog extends Dialog {

    private String  taskingId;
    private User    user;
    /**
     * Package-private because each click listener reads it to choose between a direct share and a
     * description request.
     */
    int             shareType;
    private String  link;
    private String  imagePath;
    Context         context;
    private String  title;
    /**
     * Used as-is by the listeners for web-inner shares; it is set only by setShareInfoParams.
     */
    ShareInfo       shareInfo;
    /**
     * Holds the platform chosen in shareOnPlatform until onEventMainThread receives the matching
     * ShareInfo.
     */
    private SharePlatform platform;

    @Override
    public void show() {
        super.show();
        // Applied after super.show() so the window exists; it makes the dialog span the full
        // width, with wrap-content height and no decor padding.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);
    }

    public ShareDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    /**
     * Call before show(): onCreate runs on the first show and reads shareType. An empty image path
     * is replaced by the default share image URL.
     */
    public void setShareParams(int shareType, String imagePath, User user, String taskingId, String title) {
        this.shareType = shareType;
        this.imagePath = imagePath;
        this.user = user;
        this.taskingId = taskingId;
        this.title = title;
        if (TextUtils.isEmpty(this.imagePath)) {
            this.imagePath = ShareParamsFactory.getShareImageUrl();
        }
        // Also writes the tasking id to the app-wide App.mTaskingId, so the value outlives this
        // dialog.
        App.mTaskingId = taskingId;// 任务处理
        
    }

    /**
     * The link is inspected in onCreate to decide whether only the WeChat rows stay visible.
     */
    public void setShareInfoParams(int shareType, ShareInfo shareInfo, String link) {
        this.shareType = shareType;
        this.shareInfo = shareInfo;
        this.link = link;
    }

    private static void setAwardDescription(Context context, TextView textView) {
        SpannableStringBuilder builder = new SpannableStringBuilder(context.getText(R.string.share_award_des));
        ForegroundColorSpan orangeSpanArray = new ForegroundColorSpan(Color.parseColor("#ff9f00"));
        // Span ranges are fixed character offsets (64–66 and 67–71, end exclusive), so the
        // share_award_des text must be at least 71 characters long or setSpan throws.
        builder.setSpan(orangeSpanArray, 64, 66, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        ForegroundColorSpan redSpanArray = new ForegroundColorSpan(Color.parseColor("#ff9f00"));
        builder.setSpan(redSpanArray, 67, 71, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        textView.setText(builder);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_active_layout);
        // Matched by the unregister calls in dismiss and onDetachedFromWindow, so events stop once
        // the dialog closes.
        EventBus.getDefault().register(this);
        TextView tv_dec = (TextView) findViewById(R.id.tv_dec);
        setAwardDescription(getContext(), tv_dec);
        if (shareType == ShareParamsFactory.TYPE_SHARE_FROM_INVITE) {
            findViewById(R.id.rl_plaza).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_contact).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_weibo_fri).setVisibility(View.VISIBLE);
        }
        // webview长链接是否为微信分享
        if (shareType == ShareParamsFactory.TYPE_SHARE_FROM_WEB_INNER) {
            findViewById(R.id.rl_plaza).setVisibility(View.VISIBLE);
            // When the link contains both "weixin" and "weixin_friend", only the two WeChat rows
            // remain; this also hides the plaza row that was just shown.
            if (!TextUtils.isEmpty(link)
                    && link.contains("weixin") && link.contains("weixin_friend")) {
                // 只显示两种微信分享 其它全隐藏
                findViewById(R.id.rl_wechat).setVisibility(View.VISIBLE);
                findViewById(R.id.rl_wechat_fri).setVisibility(View.VISIBLE);
                findViewById(R.id.rl_qzone).setVisibility(View.GONE);
                findViewById(R.id.rl_qq_fri).setVisibility(View.GONE);
                findViewById(R.id.rl_sina).setVisibility(View.GONE);
                findViewById(R.id.rl_plaza).setVisibility(View.GONE);
                findViewById(R.id.rl_contact).setVisibility(View.GONE);
                findViewById(R.id.rl_weibo_fri).setVisibility(View.GONE);
            }
        }
        findViewById(R.id.btn_share_sina).setOnClickListener(new SinaShareClickListener(this));
        findViewById(R.id.btn_share_weixin).setOnClickListener(new WechatFriendClickListener(this));
        findViewById(R.id.btn_share_pengyouquan).setOnClickListener(new WechatMomentsClickListener(this));
        findViewById(R.id.btn_share_qqzone).setOnClickListener(new QZoneClickListener(this));
        findViewById(R.id.btn_share_qq_fri).setOnClickListener(new QqShareClickListener(this));
        findViewById(R.id.btn_share_plaza).setOnClickListener(new ShareConfirmClickListener(this));
        findViewById(R.id.btn_share_contact)
                .setOnClickListener(new InviteFriendsClickListener(this));
        findViewById(R.id.btn_share_weibo_fri).setOnClickListener(new InviteUserClickListener(this));
    }

    /**
     * Does not share by itself: the share happens later in onEventMainThread, which uses the
     * platform stored here.
     */
    void shareOnPlatform(int shareType, SharePlatform platform) {
        this.platform = platform;
        IqRequests.getDescriptionWords(getShareTag(shareType), getPlatformTag(platform));
    }

    /**
     * Maps the share type to a server tag. For example, type 5 (LOVE) gives "skill", and any
     * unlisted type such as 12, 13 or 14 keeps "taskshare".
     */
    private String getShareTag(int shareType) {
        String tag = "taskshare";
        switch (shareType) {
        case ShareParamsFactory.TYPE_SHARE_FROM_HOMEPAGE:
            tag = "yaoyiyao_vcard";
            break;
        case ShareParamsFactory.TYPE_SHARE_FROM_TASK:
            tag = "taskshare";
            break;
        case ShareParamsFactory.TYPE_SHARE_FROM_PLAZA_MAGIC_TYPE_HAPPY_BIRTHDAY:
        case ShareParamsFactory.TYPE_SHARE_FROM_PLAZA_MAGIC_TYPE_LIKE:
        case ShareParamsFactory.TYPE_SHARE_FROM_PLAZA_MAGIC_TYPE_LOVE:
        case ShareParamsFactory.TYPE_SHARE_FROM_PLAZA_MAGIC_TYPE_ZHA_REN:
        case ShareParamsFactory.TYPE_SHARE_FROM_PLAZA_MAGIC_TYPE_BEAT:
        case ShareParamsFactory.TYPE_SHARE_FROM_PLAZA_MAGIC_TYPE_HAPPY_FESTIVAL:
            tag = "skill";
            break;

        case ShareParamsFactory.TYPE_SHARE_FROM_MARRIAGE_CERTIFICATE:
            tag = "marrycert";
            break;

        case ShareParamsFactory.TYPE_SHARE_FROM_ThrrowBall:
            tag = "flowerball";
            break;
        case ShareParamsFactory.TYPE_SHARE_FROM_INVITE:
            tag = "invite";
            break;
        case ShareParamsFactory.TYPE_SHARE_FROM_LEYUAN:
            tag = "leyuan";
            break;
        case ShareParamsFactory.TYPE_SHARE_FROM_CHAT_GIFT:
            tag = "recvgift";
            break;
        case ShareParamsFactory.TYPE_SHARE_FROM_BEING_MASTER:
            tag = "bemaster";
            break;
        case ShareParamsFactory.TYPE_SHARE_FROM_JOINING_ORG:
            tag = "joinorg";
            break;
        case ShareParamsFactory.TYPE_SHARE_FROM_GETTING_TITLE:
            tag = "gettitle";
            break;
        case ShareParamsFactory.TYPE_SHARE_FROM_RANKING:
            tag = "ranking";
            break;
        case ShareParamsFactory.TYPE_SHARE_FROM_RECALL:
            tag = "recall";
            break;
        case ShareParamsFactory.TYPE_SHARE_FROM_WEB_OUT_LIVE:
        	tag = "arbitcat_live";
        	break;
        case ShareParamsFactory.TYPE_SHARE_FROM_YAOYIYAO_RECOMMEND:
        	tag ="yaoyiyao_recommend";
        	break;
        }
        return tag;
    }

    private String getPlatformTag(SharePlatform platform) {
        // qq and qzone both map to "qzone"; any platform not listed, including null, gives
        // "weixinpyq".
        String tag = "weixinpyq";
        if (platform == SharePlatform.sinaweibo) {
            tag = "weibo";
        } else if (platform == SharePlatform.wechat) {
            tag = "weixinpyq";
        } else if (platform == SharePlatform.wechat_fri) {
            tag = "weixinhy";
        } else if (platform == SharePlatform.qq) {
            tag = "qzone";
        } else if (platform == SharePlatform.qzone) {
            tag = "qzone";
        }
        return tag;
    }

    /**
     * Null text becomes "". With a null user the text is returned unchanged; otherwise every
     * "{$nick}" is replaced by the user's nickname.
     */
    private String fillNickname(String sw, User u) {
        String s = sw;
        if (s == null) {
            s = "";
        } else if (u != null) {
            s = s.replace("{$nick}", u.getNick());
        }
        return s;
    }

    /**
     * greenrobot EventBus calls this on the main thread for each posted ShareInfo while the dialog
     * is registered.
     */
    public void onEventMainThread(ShareInfo params) {
        Mylog2.logError("获取到分享文案" + params.toString());
        if (params != null) {
            // The image path comes from setShareParams. For the live type, a non-empty pic such as
            // "a.jpg" becomes the download base from App.getPicDownloadUrl(false) followed by
            // "a.jpg".
            params.setImagePath(imagePath);
            if (shareType == ShareParamsFactory.TYPE_SHARE_FROM_WEB_OUT_LIVE && !TextUtils.isEmpty(params.getPic())) {
                params.setImagePath(App.getPicDownloadUrl(false) + params.getPic());
            }
        }
        shareByPlatform(platform, params);
    }

    /******************************************** 分享主要逻辑 ****************************************************/
    void shareByPlatform(SharePlatform platform, ShareInfo params) {
        // 分享到新浪微博
    	
        if (platform == SharePlatform.sinaweibo) {
            // Weibo takes a single text, so the link is appended after a space. The homepage type
            // uses the user's jid, so a user must have been set.
            ShareParams shareParams = new ShareParams();
            if (shareType == ShareParamsFactory.TYPE_SHARE_FROM_HOMEPAGE) {
                shareParams.setText(fillNickname(params.getText(), user) + " "
                        + ShareParamsFactory.getShareHomePageUrl(user.getJid()));
            } else {
                shareParams.setText(params.getText() + " " + params.getLink());
            }
            shareParams.setImagePath(params.getImagePath());
            shareParams.setImageUrl(params.getImagePath());
            ShareManager.getInstance().share(SharePlatform.sinaweibo, (Activity) context, shareParams);
        } else if (platform == SharePlatform.wechat_fri) {// 分享到微信好友
            ShareParams shareParams = new ShareParams();
            shareParams.setTitle(fillNickname(params.getText(), user));
            shareParams.setText(ShareParamsFactory.getWechatDescription(getContext()));
            if (shareType == ShareParamsFactory.TYPE_SHARE_FROM_HOMEPAGE) {
                shareParams.setSiteUrl(ShareParamsFactory.getShareHomePageUrl(user.getJid()));
            } else {
                shareParams.setSiteUrl(params.getLink());
            }
            // Both WeChat branches hand SharePlatform.wechat to ShareManager; the friend branch
            // differs by setting flag 0 here. Both send the launcher icon as square PNG bytes.
            shareParams.setFlag(0);
            shareParams.setImageData(WeChatShare.toSquarePngBytes(
                    BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_launcher), true));
            ShareManager.getInstance().share(SharePlatform.wechat, (Activity) context, shareParams);
        } else if (platform == SharePlatform.wechat) {// 分享到朋友圈
            ShareParams shareParams = new ShareParams();
            shareParams.setTitle(fillNickname(params.getText(), user));
            shareParams.setText(ShareParamsFactory.getWechatDescription(getContext()));
            if (shareType == ShareParamsFactory.TYPE_SHARE_FROM_HOMEPAGE) {
                shareParams.setSiteUrl(ShareParamsFactory.getShareHomePageUrl(user.getJid()));
            } else {
                shareParams.setSiteUrl(params.getLink());
            }
            shareParams.setImageData(WeChatShare.toSquarePngBytes(
                    BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_launcher), true));
            ShareManager.getInstance().share(SharePlatform.wechat, (Activity) context, shareParams);
        } else if (platform == SharePlatform.qzone) {// 分享到qq空间
            // QZone and QQ use the app name as title, the nickname-filled words as text, and pass
            // the image as a URL.
            ShareParams shareParams = new ShareParams();
            shareParams.setTitle(ShareParamsFactory.getTitle(getContext()));
            shareParams.setText(fillNickname(params.getText(), user));
            if (shareType == ShareParamsFactory.TYPE_SHARE_FROM_HOMEPAGE) {
                shareParams.setSiteUrl(ShareParamsFactory.getShareHomePageUrl(user.getJid()));
            } else {
                shareParams.setSiteUrl(params.getLink());
            }
            shareParams.setImageUrl(params.getImagePath());
            ShareManager.getInstance().share(SharePlatform.qzone, (Activity) context, shareParams);
        } else if (platform == SharePlatform.qq) {// 分享给qq好友
            ShareParams shareParams = new ShareParams();
            shareParams.setTitle(ShareParamsFactory.getTitle(getContext()));
            shareParams.setText(fillNickname(params.getText(), user));
            if (shareType == ShareParamsFactory.TYPE_SHARE_FROM_HOMEPAGE) {
                shareParams.setSiteUrl(ShareParamsFactory.getShareHomePageUrl(user.getJid()));
            } else {
                shareParams.setSiteUrl(params.getLink());
            }
            shareParams.setImageUrl(params.getImagePath());
            ShareManager.getInstance().share(SharePlatform.qq, (Activity) context, shareParams);
        }
        // Runs whichever platform matched, even if none did, so the dialog closes and unregisters
        // after every attempt.
        dismiss();
    }

    /***
     * 发布至地窖
     */
    void sendToPlaza(String publishText) {
        // When sending is disabled, only a toast is shown and the dialog stays open. Otherwise a
        // plaza-publish broadcast is sent with the text wrapped in a white font tag.
        if (!App.isSendDataEnable()) {
            ToastUtil.getInstance().showCenterCustomToast(context.getString(R.string.string_share_fail));
        } else {
            App.isSharePlazaWebView = true;
            Intent intent = new Intent();
            intent.setAction(Events.ACTION_PLAZA_PUBLISH_REQ);
            intent.putExtra("color", "white");
            intent.putExtra("body", "<font  color='white'>"+publishText+ "</font>");
            context.sendBroadcast(intent);
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Unregister can run twice, once from dismiss and once from detach; any exception is only
        // printed.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
