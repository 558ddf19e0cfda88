/*
 * Builds WebPageConfig objects (title, URL, sometimes request headers) and opens them in
 * WebViewActivity through BaseActivity.startMyActivity under the "config" extra. The play-page
 * methods join App.mVersionConfig.MEACH_INFO with a room, a "?lan=" language query and a "#"
 * fragment. When App.isPlayMeachWithInnerWeb is false, they hand only the URL to an external
 * ACTION_VIEW handler instead. Several methods append the path from buildAuthPath, made of
 * username, token, "android" and the trimmed version string. The TYPE_ codes select
 * gotoChargeInfo's page; the instance itself holds no state, so every method depends only on its
 * arguments and App's globals.
 */
package com.elvavan.cnmeach.common.util;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.util.image.ActivityManager;
import com.elvavan.cnmeach.module.browser.WebViewActivity;

import java.util.HashMap;
import java.util.Map;

import net.dalrira.VersionConfig;
import net.dalrira.WebPageConfig;

public class WebViewManager {

    public static final String HOT_TITLES = "a5";
    public static final String RENOWN_VALUE = "https://portal.example/meachsetting/play/children/11#mingwangzhi";
    public static final String THROW_BALL = "a7";
    public static final String V_AUTH = "a8";
    private static WebViewManager instance;
    public static final String ORGANIZATION_WEIWANGRANK = "banghuiweiwangbang";
    public static final String ORGANIZATION_HUOYUERANK = "banghuihuoyuebang";
    public static final String ORGANIZATION_TOUTIAO = "banghuitoutiao";
    public static final String QUYU_ZHOUBANG = "qyzhoub";
    public static final String QUYU_ZONGBANG = "qyzhongb";
    public static final String CHAOJIMINGREN = "chaojimingren";
    public static final String DUIMIANMINGREN = "duimianmingren";
    public static final String ZHIZUNMINGREN = "zhizunmingren";
    public static final String TITLES_SWORN = "jiebai";
    public static final String CAR_SYSTEM = "zuojia";

    public static final String ORGANIZATION_QIANDAO = "qiandao";

    public static final String ORGANIZATION_HOTRANK = "banghuirebang";

    public static final String NEW_FAST_DATING = "xiehou";

    public static final int VISTIS = 3;
    public static final int DATING_MATCH = 5;
    public static final int TITLES = 4;
    public static final int TITLES_REGAL = 6;
    public static final int TITLES_HOT = 7;
    public static final int TITLES_GLAMOUR = 8;
    public static final int TITLES_NEW = 9;
    public static final int MASTER_APPRENTICE = 10;
    public static final int HALL_OF_FAME = 11;
    public static final int MEACH_MEDAL = 12;
    public static final int MY_MEACH_LIF = 13;
    public static final int GLOBAL_TITLES_GREETE = 14;
    public static final int GLOBAL_TITLES_GLAMOUR = 15;

    public static final int GLAMOUR = 1;
    public static final int EXP_LEVEL = 2;


    public static final String LEVEL = "level";


    public static final int ORGANIZATOIN_SEE = 21;
    public static final int ORGANIZATION_SCOPE = 22;
    public static final int ORGANIZATION_GP = 23;
    public static final int ORGANIZATION_RANK = 24;
    
    /**
     * Creates the shared instance on the first call and returns that same object afterwards.
     */
    public static WebViewManager getInstance() {

        if (instance == null) {
            instance = new WebViewManager();
        }

        return instance;

    }

    /**
     * 去玩Meach
     *
     * @param activity
     * @param roomNumber
     */

    public void gotoPlayMeachActivity(BaseActivity activity, int roomNumber) {
        Intent intent = new Intent();
        WebPageConfig config = new WebPageConfig();
        intent.setClass(activity, WebViewActivity.class);
        config.setTitle(activity.getString(R.string.txt_play_meach));

        // Example: room 12 with language "en" gives MEACH_INFO + "12?lan=en#12", so the number is
        // both a path part and the fragment.
        String uri = App.mVersionConfig.MEACH_INFO + roomNumber + "?lan="
                + App.getCurrentLanguage() + "#" + roomNumber;
        config.setUrl(uri);

        // The intent is filled in before the branch, but the external-browser branch uses only the
        // URL and drops this intent and its title.
        intent.putExtra("config", config);


        // When inner play is off, whichever app handles ACTION_VIEW opens the URL; otherwise
        // WebViewActivity opens through startMyActivity.
        if (!App.isPlayMeachWithInnerWeb) {
            Uri uriWeb = Uri.parse(config.getUrl());
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uriWeb));

        } else {
            activity.startMyActivity(intent);
        }
    }

    /**
     * 查看名望值
     * @param activity
     * @param url
     */
    public void gotoRenownValueActivity(BaseActivity activity, String url) {
        Intent intent = new Intent();
        WebPageConfig config = new WebPageConfig();
        intent.setClass(activity, WebViewActivity.class);
        config.setTitle(activity.getString(R.string.txt_play_meach));

        // The url is used exactly as given, with no language or auth part added, and it follows
        // the same inner-or-external routing.
        config.setUrl(url);

        intent.putExtra("config", config);

        if (!App.isPlayMeachWithInnerWeb) {
            Uri uriWeb = Uri.parse(config.getUrl());
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uriWeb));

        } else {
            activity.startMyActivity(intent);
        }
    }

    public void gotoPlayMeachActivity(String roomName) {
        // The activity comes from ActivityManager's current activity rather than a parameter; one
        // has to exist, since it supplies both the class context and the title string.
        BaseActivity activity = ActivityManager.getActivityManager()
                .getCurrentActivity();
        Intent intent = new Intent();
        WebPageConfig config = new WebPageConfig();
        intent.setClass(activity, WebViewActivity.class);
        config.setTitle(activity.getString(R.string.txt_play_meach));

        String uri = App.mVersionConfig.MEACH_INFO + roomName + "?lan="
                + App.getCurrentLanguage() + "#" + roomName;
        config.setUrl(uri);

        intent.putExtra("config", config);


        if (!App.isPlayMeachWithInnerWeb) {
            Uri uriWeb = Uri.parse(config.getUrl());
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uriWeb));

        } else {
            activity.startMyActivity(intent);
        }
    }


    /**
     * 去玩Meach
     *
     * @param activity
     * @param roomName 具体房间
     */

    public void gotoPlayMeachActivity(BaseActivity activity, String roomName) {
        Intent intent = new Intent();
        WebPageConfig config = new WebPageConfig();
        intent.setClass(activity, WebViewActivity.class);
        config.setTitle(activity.getString(R.string.txt_play_meach));

        // Example: room "lobby" gives MEACH_INFO + "lobby?lan=<language>#lobby".
        String uri = App.mVersionConfig.MEACH_INFO + roomName + "?lan="
                + App.getCurrentLanguage() + "#" + roomName;
        config.setUrl(uri);

        intent.putExtra("config", config);

        if (!App.isPlayMeachWithInnerWeb) {
            Uri uriWeb = Uri.parse(config.getUrl());
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uriWeb));

        } else {
            activity.startMyActivity(intent);
        }
    }

    /**
     * 去玩Meach
     *
     * @param activity
     * @param roomName
     */

    public void gotoPlayMeachActivity(BaseActivity activity, int roomName, boolean isIdNumber) {
        Intent intent = new Intent();
        WebPageConfig config = new WebPageConfig();
        intent.setClass(activity, WebViewActivity.class);
        config.setTitle(activity.getString(R.string.txt_play_meach));

        String uri = "";
        // When true, 7 gives "7?lan=<language>#7". When false, the number is left out of the path,
        // giving "?lan=<language>#7", so only the fragment selects the target.
        if (isIdNumber) {
            uri = App.mVersionConfig.MEACH_INFO + roomName + "?lan="
                    + App.getCurrentLanguage() + "#" + roomName;
        } else {
            //前面的带有# 的代表锚点导航 如果没有就当做正常的
            uri = App.mVersionConfig.MEACH_INFO + "?lan="
                    + App.getCurrentLanguage() + "#" + roomName;
        }

        config.setUrl(uri);

        intent.putExtra("config", config);

        if (!App.isPlayMeachWithInnerWeb) {
            Uri uriWeb = Uri.parse(config.getUrl());
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uriWeb));

        } else {
            activity.startMyActivity(intent);
        }
    }


    public void gotoPlayMeachActivity(BaseActivity activity, String roomNumber, String anchorName) {
        Intent intent = new Intent();
        WebPageConfig config = new WebPageConfig();
        intent.setClass(activity, WebViewActivity.class);
        config.setTitle(activity.getString(R.string.txt_play_meach));


        // Room and fragment are given separately: room "3" with anchor "rank" gives MEACH_INFO +
        // "3?lan=<language>#rank".
        String uri = App.mVersionConfig.MEACH_INFO + roomNumber + "?lan="
                + App.getCurrentLanguage() + "#" + anchorName;

        config.setUrl(uri);

        intent.putExtra("config", config);


        if (!App.isPlayMeachWithInnerWeb) {
            Uri uriWeb = Uri.parse(config.getUrl());
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uriWeb));

        } else {
            activity.startMyActivity(intent);
        }
    }


    /**
     * 去玩Meach，直接使用指定地址
     *
     * @param activity
     * @param url
     */
    public void gotoPlayMeachActivityForKge(BaseActivity activity, String url) {
        Intent intent = new Intent();
        WebPageConfig config = new WebPageConfig();
        intent.setClass(activity, WebViewActivity.class);
        config.setTitle(activity.getString(R.string.txt_play_meach));


        // The given url replaces any built one, and it is still routed by
        // App.isPlayMeachWithInnerWeb.
        config.setUrl(url);

        intent.putExtra("config", config);


        if (!App.isPlayMeachWithInnerWeb) {
            Uri uriWeb = Uri.parse(config.getUrl());
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uriWeb));

        } else {
            activity.startMyActivity(intent);
        }
    }


    public void gotoPlayMeachActivity(BaseActivity activity) {
        Intent intent = new Intent();
        WebPageConfig config = new WebPageConfig();
        intent.setClass(activity, WebViewActivity.class);
        config.setTitle(activity.getString(R.string.txt_play_meach));

        // No room and no fragment: just MEACH_INFO followed by the language query.
        String uri = App.mVersionConfig.MEACH_INFO + "?lan="
                + App.getCurrentLanguage();
        config.setUrl(uri);

        intent.putExtra("config", config);


        if (!App.isPlayMeachWithInnerWeb) {
            Uri uriWeb = Uri.parse(config.getUrl());
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uriWeb));

        } else {
            activity.startMyActivity(intent);
        }
    }


    /**
     * 去MeachBlog
     *
     * @param activity
     */
    public void gotoMeachBlog(BaseActivity activity) {
        Intent intent = new Intent();
        WebPageConfig config = new WebPageConfig();
        intent.setClass(activity, WebViewActivity.class);
        config.setTitle(activity.getString(R.string.string_meach_blog));

        config.setUrl(App.mVersionConfig.MEACH_BLOG);

        intent.putExtra("config", config);

        // This one always opens inside the app; unlike the play methods, it does not check
        // App.isPlayMeachWithInnerWeb.
        activity.startMyActivity(intent);
    }


    /**
     * 去推广Meach
     *
     * @param activity
     */
    public void gotoSpreadActivity(BaseActivity activity) {
        Intent intent = new Intent();
        WebPageConfig config = new WebPageConfig();
        intent.setClass(activity, WebViewActivity.class);
        config.setTitle(activity.getString(R.string.string_dating_free_buy_points));


        // The auth path is appended directly, with no slash inserted between it and
        // MEACH_PROMOTION_ASSISTANT.
        config.setUrl(App.mVersionConfig.MEACH_PROMOTION_ASSISTANT + buildAuthPath());

        intent.putExtra("config", config);
        activity.startMyActivity(intent);
    }

    private String buildAuthPath() {

        StringBuffer sb = new StringBuffer();


        // Example: user "amy", token "t1" and curVersion "V2.3" give "amy/t1/android/2.3".
        // curVersion needs at least one character, or substring(1) throws.
        String url = sb.append(App.myAccount.getUsername()).append("/").append(App.myAccount.getToken()).append("/").append("android")
                .append("/").append(App.curVersion.substring(1)).toString();

        return url;
    }


    /**
     * Open the given url, appending the auth path when auth is true
     *
     * @param activity
     * @param title
     * @param url
     * @param auth
     */
    public void gotoSpecUrlActivity(BaseActivity activity, String title, String url, boolean auth) {
        Intent intent = new Intent();
        WebPageConfig config = new WebPageConfig();
        intent.setClass(activity, WebViewActivity.class);


        config.setTitle(title);

        // The slash check yields exactly one separator: "x/" and "x" both become "x/" followed by
        // the auth path. url must be non-null when auth is true.
        if (auth) {
            if (url.endsWith("/")) {
                url = url + buildAuthPath();
            } else {
                url = url + "/" + buildAuthPath();
            }

        }

        config.setUrl(url);

        intent.putExtra("config", config);

        activity.startMyActivity(intent);
    }

    public void gotoLeftMenuAdBannerWeb(BaseActivity activity, String url) {
        Intent intent = new Intent();
        WebPageConfig config = new WebPageConfig();
        intent.setClass(activity, WebViewActivity.class);


        // Always appends the auth path, with the same slash handling as gotoSpecUrlActivity; no
        // title is set, and url must be non-null.
        if (url.endsWith("/")) {
            url = url + buildAuthPath();
        } else {
            url = url + "/" + buildAuthPath();
        }


        config.setUrl(url);

        intent.putExtra("config", config);
        activity.startMyActivity(intent);
    }


    public void gotoRemitInfoWeb(BaseActivity activity) {
        Intent intent = new Intent();
        WebPageConfig config = new WebPageConfig();
        intent.setClass(activity, WebViewActivity.class);
        config.setTitle(activity.getString(R.string.string_recharge_remit_pay));
        // The path ends with the current language and "android" as path segments.
        config.setUrl("https://portal.example/meachsetting/bank/index" + "/" + App.getCurrentLanguage() + "/" + "android");
        intent.putExtra("config", config);
        activity.startMyActivity(intent);
    }


    /**
     * Payment type codes for gotoChargeInfo; each one selects a different settings page.
     */
    public static final int TYPE_BANK = 1;
    public static final int TYPE_PAYPAL = 0;
    public static final int TYPE_OTHER = 2;
    public static final int TYPE_TAOBAO = 3;


    public void gotoChargeInfo(BaseActivity activity, int type) {
        Intent intent = new Intent();
        WebPageConfig config = new WebPageConfig();
        intent.setClass(activity, WebViewActivity.class);
        // Any type outside the four codes keeps this default, which is the same page as code 0.
        String url = "https://portal.example/meachsetting/paypal";

        switch (type) {
            case TYPE_BANK:
                url = "https://portal.example/meachsetting/billpay";
                break;
            case TYPE_PAYPAL:
                url = "https://portal.example/meachsetting/paypal";
                break;
            case TYPE_OTHER:
                url = "https://portal.example/meachsetting/otherpay";
                break;
            case TYPE_TAOBAO:
                url = "https://portal.example/meachsetting/taobao";
                break;
        }

        config.setUrl(url);
        intent.putExtra("config", config);
        activity.startMyActivity(intent);
    }


    public void gotoEventWeb(BaseActivity activity, String url, String title) {
        Intent intent = new Intent();
        WebPageConfig config = new WebPageConfig();
        intent.setClass(activity, WebViewActivity.class);

        // A null or empty title leaves the config's title unset.
        if (!TextUtils.isEmpty(title)) {
            config.setTitle(title);
        }


        config.setUrl(url);

        // Account and client details travel as request headers rather than in the URL, and the id
        // comes from PackactIdGenerator.getPackactId(10) on each call.
        Map<String, String> extraHeaders = new HashMap<String, String>();
        String id = PackactIdGenerator.getPackactIdGenerator().getPackactId(10);
        extraHeaders.put("id", id);
        extraHeaders.put("username", App.myAccount.getUsername());
        extraHeaders.put("token", App.myAccount.getToken());
        extraHeaders.put("language", App.getCurrentLanguage());
        extraHeaders.put("os", "android");
        // Like buildAuthPath, this drops the first character of curVersion.
        extraHeaders.put("version", App.curVersion.substring(1));

        config.setHeaders(extraHeaders);

        intent.putExtra("config", config);
        activity.startMyActivity(intent);
    }


    public void gotoCoverGodnessWeb(BaseActivity activity, String url) {
        Intent intent = new Intent();
        WebPageConfig config = new WebPageConfig();
        intent.setClass(activity, WebViewActivity.class);

        String baseUrl = App.serverInfo.getCoveractUrl();

        // Joins with exactly one slash when url has no leading slash: base "b" or "b/" with "p"
        // both give "b/p".
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }

        url = baseUrl + url;

        config.setUrl(url);
        intent.putExtra("config", config);
        activity.startMyActivity(intent);
    }

    public void gotoOrgFuliWeb(BaseActivity activity, String orgId) {
        Intent intent = new Intent();
        WebPageConfig config = new WebPageConfig();
        intent.setClass(activity, WebViewActivity.class);

        String url = App.serverInfo.getMobiledomain() + VersionConfig.ORG_FULI_RUL_SUFIX;

        // orgId is added as a query parameter without encoding. The "need_sensor" extra set below
        // is the only extra here besides the config, and no title is set.
        url = url + "?orgid=" + orgId;

        config.setUrl(url);
        intent.putExtra("config", config);
        intent.putExtra("need_sensor", true);
        activity.startMyActivity(intent);
    }

    public void gotoPointShopWeb(BaseActivity activity) {
        WebPageConfig config = new WebPageConfig();

        // Returns without opening anything when TextDateUtils.isNullOrBlankString reports the
        // point market URL as empty.
        if(TextDateUtils.isNullOrBlankString(App.serverInfo.getPointMarketUrl())){
            return;
        }

        // Unlike buildAuthPath, this removes every "V" from curVersion, so "V2.3" gives "2.3".
        String version = App.curVersion.replace("V", "");
        String baseUrl = App.serverInfo.getPointMarketUrl();
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        // The path is "index/", then the JID after TextDateUtils.removeEmailSuffix, then token,
        // "android" and version, with the English app name resource as the "app" query value.
        Uri uri = Uri.parse(baseUrl + "index/" + TextDateUtils.removeEmailSuffix(App.myVcard.getJid()) + "/" + App.myAccount.getToken() + "/android/" + version+"?app="+App.ctx.getResources().getString(R.string.app_name_eng));
        config.setTitle(activity.getString(R.string.string_Integral_mall));
        config.setUrl(uri.toString());
        Intent intent = new Intent();
        intent.setClass(activity, WebViewActivity.class);
        intent.putExtra("config", config);
        activity.startMyActivity(intent);
    }
}
