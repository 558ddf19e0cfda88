package com.elvavan.cnmeach.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;

/**
 * 系统服务和应用市场.
 */
public class AndroidUtils {

    /** 直播应用(下载直播 2.0)的包名 */
    private static final String LIVE_APP_PACKAGE = "com.elvavan.cnmeach.live";

    public static TelephonyManager getTelephonyManager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** 在应用市场打开某个包的页面; 没有应用市场时什么也不做 */
    private static void openMarket(Activity activity, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        try {
            // When no app handles market links, startActivity throws ActivityNotFoundException,
            // which is caught here and turned into a toast.
            activity.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.getInstance().showToast("没有找到应用市场");
        }
    }

    /** 去应用市场给本应用好评 */
    public static void goToMarket(Activity activity) {
        openMarket(activity, activity.getPackageName());
    }

    public static void openAppMarket(Activity activity) {
        goToMarket(activity);
    }

    /** 跳转码 149(好评) */
    public static void openNoticePage(Activity activity) {
        goToMarket(activity);
    }

    public static void continuePlayWithEnoughTraffic(Activity activity) {
        goToMarket(activity);
    }

    /** 跳转码 331: 去应用市场下载直播应用 */
    public static void openNoticeSubPage(Activity activity) {
        openMarket(activity, LIVE_APP_PACKAGE);
    }

    public static void continuePlayWithLowTraffic(Activity activity) {
        openNoticeSubPage(activity);
    }
}
