/*
 * Provides the share-type codes and static helpers that produce share text and links.
 * getContentText picks a body for each type from string resources, from static text held by the
 * mission fragments, or from a random pick of three use texts. The URL helpers turn a user jid
 * into a home-page URL via WeiboShareUtil and fall back to the fixed site root when the jid is
 * empty. ShareDialog uses these codes in its tag mapping and calls the title, description, image
 * and home-page helpers.
 */
package com.elvavan.cnmeach.common.util.share;

import android.content.Context;
import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.StringEncodeUtils;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.task.MissionListFragment;
import com.elvavan.cnmeach.module.task.NewMissionDetailFragment;
import com.elvavan.cnmeach.module.weiboshare.WeiboShareUtil;

import java.util.Random;

import net.dalrira.VersionConfig;

public class ShareParamsFactory {
    // 来自当页面的分享
    public static final int TYPE_SHARE_FROM_HOMEPAGE = 1;
    // 来自任务列表的分享
    public static final int TYPE_SHARE_FROM_TASK = 2;
    // 来自广场assistant分享
    public static final int TYPE_SHARE_FROM_PLAZA_MAGIC_TYPE_HAPPY_BIRTHDAY = 3;
    /**
     * Values 3 to 8 form one group: ShareDialog maps them all to the "skill" tag, and
     * getContentText sends them to getPlazaMagicText.
     */
    public static final int TYPE_SHARE_FROM_PLAZA_MAGIC_TYPE_LIKE = 4;
    public static final int TYPE_SHARE_FROM_PLAZA_MAGIC_TYPE_LOVE = 5;
    public static final int TYPE_SHARE_FROM_PLAZA_MAGIC_TYPE_ZHA_REN = 6;
    public static final int TYPE_SHARE_FROM_PLAZA_MAGIC_TYPE_BEAT = 7;
    public static final int TYPE_SHARE_FROM_PLAZA_MAGIC_TYPE_HAPPY_FESTIVAL = 8;

    public static final int TYPE_SHARE_FROM_MARRIAGE_CERTIFICATE = 9;
    public static final int TYPE_SHARE_FROM_ThrrowBall = 10;
    public static final int TYPE_SHARE_FROM_INVITE = 11;
    // webview导入
    public static final int TYPE_SHARE_FROM_WEB_INNER = 12;
    public static final int TYPE_SHARE_FROM_WEB_OUT = 13;
    public static final int TYPE_SHARE_FROM_ABOUT_GUANGFANG_WEIXIN = 14;
    public static final int TYPE_SHARE_FROM_LEYUAN = 15;
    public static final int TYPE_SHARE_FROM_CHAT_GIFT = 16;
    public static final int TYPE_SHARE_FROM_BEING_MASTER = 17;
    public static final int TYPE_SHARE_FROM_JOINING_ORG = 18;
    public static final int TYPE_SHARE_FROM_GETTING_TITLE = 19;
    public static final int TYPE_SHARE_FROM_RANKING = 20;
    public static final int TYPE_SHARE_FROM_RECALL = 21;
    public static final int TYPE_SHARE_FROM_WEB_OUT_LIVE = 22;
    public static final int TYPE_SHARE_FROM_YAOYIYAO_RECOMMEND = 23;

    /**
     * Returns "" for any type without a case, such as 12, 13 or 15 to 23.
     */
    public static String getContentText(Context c, int type, Object obj) {
        String body = "";
        switch (type) {
        case TYPE_SHARE_FROM_HOMEPAGE:
            User mUser = (User) obj;
            // For the homepage type, obj must be a User; comparing with the current user's jid
            // chooses between the own-page and other-user's-page templates.
            if (App.myVcard.getJid().equals(mUser.getJid())) {
                body = App.ctx.getString(R.string.string_share_my_home_page);
                if (mUser != null) {
                    String str = App.ctx.getString(R.string.string_he);
                    // Uses the "she" pronoun only when sex is exactly "female"; an empty or other
                    // value keeps "he".
                    if (!TextUtils.isEmpty(mUser.getSex())&&mUser.getSex().equals("female")) {
                        str = App.ctx.getString(R.string.string_she);
                    }
                    body = String.format(body, mUser.getNick(), str);
                }
                break;
            } else {
                body = App.ctx.getString(R.string.string_share_user_home_page);
                mUser = (User) obj;
                if (mUser != null) {
                    String str = App.ctx.getString(R.string.string_he);
                    if (!TextUtils.isEmpty(mUser.getSex())&&mUser.getSex().equals("female")) {
                        str = App.ctx.getString(R.string.string_she);
                    }
                    body = String.format(body, mUser.getNick(), str);
                }
            }
            break;

        case TYPE_SHARE_FROM_TASK:
            // Prefers the static share text from MissionListFragment and falls back to a random
            // use text when it is empty.
            if (!TextUtils.isEmpty(MissionListFragment.shareText)) {
                body = MissionListFragment.shareText;
            } else {
                body = getShareUseText();
            }
            break;
        case TYPE_SHARE_FROM_PLAZA_MAGIC_TYPE_HAPPY_BIRTHDAY:
        case TYPE_SHARE_FROM_PLAZA_MAGIC_TYPE_LIKE:
        case TYPE_SHARE_FROM_PLAZA_MAGIC_TYPE_LOVE:
        case TYPE_SHARE_FROM_PLAZA_MAGIC_TYPE_ZHA_REN:
        case TYPE_SHARE_FROM_PLAZA_MAGIC_TYPE_BEAT:
        case TYPE_SHARE_FROM_PLAZA_MAGIC_TYPE_HAPPY_FESTIVAL:
            body = getPlazaMagicText(type);
            break;
        case TYPE_SHARE_FROM_MARRIAGE_CERTIFICATE:
            body = getShareMarriageCertificateText();
            break;
        case TYPE_SHARE_FROM_ThrrowBall:
            body = "嘘，这个绣球里藏着我不能说的秘密，只准你偷偷的看，不能说出来哟~";
            break;
        case TYPE_SHARE_FROM_INVITE:
            if (!TextUtils.isEmpty(NewMissionDetailFragment.shareText)) {
                body = NewMissionDetailFragment.shareText;
            } else {
                body = getShareUseText();
            }
            break;
        case TYPE_SHARE_FROM_ABOUT_GUANGFANG_WEIXIN:
            body = "这是对面官方微信公众号，关注可得最新优惠资讯，还有最潮的撩妹斩男技巧。";
            break;
        }
        return body;
    }

    /**
     * Returns null for any type outside 3–8; getContentText only calls it with those.
     */
    private static String getPlazaMagicText(int type) {
        String body = null;
        switch (type) {
        case TYPE_SHARE_FROM_PLAZA_MAGIC_TYPE_HAPPY_BIRTHDAY:
            body = App.ctx.getResources().getString(R.string.string_share_happy_birthday);
            break;
        case TYPE_SHARE_FROM_PLAZA_MAGIC_TYPE_LIKE:
            body = App.ctx.getResources().getString(R.string.string_share_like_you);
            break;
        case TYPE_SHARE_FROM_PLAZA_MAGIC_TYPE_LOVE:
            body = App.ctx.getResources().getString(R.string.string_share_love_you);
            break;
        case TYPE_SHARE_FROM_PLAZA_MAGIC_TYPE_ZHA_REN:
            body = App.ctx.getResources().getString(R.string.string_share_zha_xiaoren);
            break;
        case TYPE_SHARE_FROM_PLAZA_MAGIC_TYPE_BEAT:
            body = App.ctx.getResources().getString(R.string.string_share_beat);
            break;
        case TYPE_SHARE_FROM_PLAZA_MAGIC_TYPE_HAPPY_FESTIVAL:
            body = App.ctx.getResources().getString(R.string.string_share_festival);
            break;
        }
        return body;
    }

    /**
     * Only the homepage type yields a URL; every other type returns "".
     */
    public static String getShareUrl(int type, Object obj) {
        String url = "";
        switch (type) {
        case TYPE_SHARE_FROM_HOMEPAGE:
            User user = (User) obj;
            String jid = StringEncodeUtils.removeAtSuffix(user.getJid());
            if (!TextUtils.isEmpty(jid)) {
                url = WeiboShareUtil.getUserHomePageUrl(jid);
            } else {
                url = "https://www.share-site.example";
            }
            break;
        }
        return url;
    }

    /***
     * 获取兑嗨分享必须连接
     * 
     * @return 网站首页link
     */
    public static String getDuimainSiteUrl() {
        return "https://www.share-site.example";
    }

    /***
     * 获取兑嗨分享必须连接
     * 
     * @param type
     *            分享类型
     * @return 连接
     */
    public static String getDuimainSiteUrl(int type) {
        // Task and invite types return the fragment's static link when it is non-empty; otherwise
        // they fall through to the site root, for example TASK with an empty link.
        if (type == TYPE_SHARE_FROM_TASK) {
            if (!TextUtils.isEmpty(MissionListFragment.link)) {
                return MissionListFragment.link;
            }
        } else if (type == TYPE_SHARE_FROM_INVITE) {
            if (!TextUtils.isEmpty(NewMissionDetailFragment.link)) {
                return NewMissionDetailFragment.link;
            }
        }
        if (type == TYPE_SHARE_FROM_ABOUT_GUANGFANG_WEIXIN) {
            return VersionConfig.ABOUT_WEIXIN_GUANFANG_URL;
        }
        return "https://www.share-site.example";
    }

    /***
     * 获取兑嗨标题
     * 
     * @return 兑嗨
     */
    public static String getTitle(Context c) {
        return c.getString(R.string.app_name);
    }

    /***
     * 获取微信分享的描述
     */
    public static String getWechatDescription(Context c) {
        return c.getString(R.string.string_weixin_share_content);
    }

    /***
     * 个人主页url
     */
    public static String getShareHomePageUrl(String jid) {
        String url = "";
        // Uses the jid after StringEncodeUtils.removeAtSuffix; if that result is empty, the site
        // root is returned.
        jid = StringEncodeUtils.removeAtSuffix(jid);
        if (!TextUtils.isEmpty(jid)) {
            url = WeiboShareUtil.getUserHomePageUrl(jid);
        } else {
            url = "https://www.share-site.example";
        }
        return url;
    }

    /**
     * 获取分享图片url
     */
    public static String getShareImageUrl() {
        return "https://www.share-site.example/img/share.jpg";
    }

    /***
     * 随机获取一个申请使用理由
     */
    public static String getShareUseText() {
        String text = "";
        Random random = new Random(System.currentTimeMillis());
        // nextInt(2000) gives 0–1999, and taking it mod 3 yields 0 and 1 for 667 values each and 2
        // for 666. For example, 1234 % 3 = 1 picks text2.
        int intI = random.nextInt(2000) % 3;
        switch (intI) {
        case 0:
            text = App.ctx.getResources().getString(R.string.string_weibo_share_use_text1);
            break;
        case 1:
            text = App.ctx.getResources().getString(R.string.string_weibo_share_use_text2);
            break;

        default:
            text = App.ctx.getResources().getString(R.string.string_weibo_share_use_text3);
            break;
        }
        return text;
    }

    /***
     * 获取结婚证分享内容
     */
    public static String getShareMarriageCertificateText() {
        return App.ctx.getResources().getString(R.string.string_weibo_share_marriage_certificate);

    }

}
