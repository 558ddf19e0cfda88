package com.elvavan.cnmeach.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.module.mall.PropsBuyPropActivity;

import net.dalrira.Prop;

/**
 * 打开道具相关的界面: 购买某道具, 购买某级 VIP, VIP 中心, 道具详情.
 */
public class PropsLauncher {

    private static final String VIP_CENTER = "com.elvavan.cnmeach.module.mall.VipCenterActivity";
    private static final String PROP_DETAIL = "com.elvavan.cnmeach.module.mall.PropsMyPropInfoDetailActivity";

    /** 购买第 vipType 级 VIP(道具编码 VIP_VIP1..3), 名称和图片按本地道具库 */
    public static void launchVipProp(Context context, String vipType) {
        Prop prop = new Prop();
        prop.setProp("VIP_VIP" + vipType);
        Intent intent = new Intent(context, PropsBuyPropActivity.class);
        intent.putExtra("prop", prop);
        intent.putExtra("data_from_db", true);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launchBuyProp(Activity activity, Prop prop) {
        Intent intent = new Intent(activity, PropsBuyPropActivity.class);
        intent.putExtra("prop", prop);
        activity.startActivity(intent);
    }

    /** 开通会员: VIP 中心 */
    public static void launchSubscribeProp(Activity activity) {
        activity.startActivity(new Intent().setClassName(activity, VIP_CENTER));
    }

    public static void showProp(Activity activity, Prop prop) {
        Intent intent = new Intent().setClassName(activity, PROP_DETAIL);
        intent.putExtra("prop", prop);
        activity.startActivity(intent);
    }
}
