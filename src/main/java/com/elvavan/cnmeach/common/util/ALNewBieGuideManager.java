/*
 * Shows one-time guide tips through AlertDialogCreator, and a settings flag for each tip records
 * that it was shown. The instance methods choose the flag key and text, and the static
 * showGuildDialoge checks, sets and shows.
 */
package com.elvavan.cnmeach.common.util;

import android.app.Activity;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;

import java.util.List;

/**
 * 新手引导: 每种提示只在第一次时弹出, 弹过的记在设置里.
 */
public class ALNewBieGuideManager {

    private static final String KEY_PLAZA_TIP = "newbie_tip_plaza";
    private static final String KEY_GIFT_TIP = "newbie_tip_gift";

    private static final ALNewBieGuideManager manager = new ALNewBieGuideManager();

    public static ALNewBieGuideManager getManager() {
        return manager;
    }

    /** spKey 为记录"已弹过"的设置项; iconRes 和 type 标识这一种引导 */
    public static void showGuildDialoge(String spKey, Activity activity, String title, String message, int iconRes,
            int type) {
        if (activity == null || App.settings == null || App.settings.getBoolean(spKey, false)) {
            return;
        }
        // The flag is committed before showing, so the tip appears at most once, even if it is
        // closed unseen.
        App.settings.edit().putBoolean(spKey, true).commit();
        AlertDialogCreator creator = AlertDialogCreator.createOneButtonNormalDialog(activity, true);
        creator.setTitle(title);
        creator.setMessage(message);
        creator.showDialog();
    }

    public void showPlazaTip(Activity activity) {
        showGuildDialoge(KEY_PLAZA_TIP, activity, "广场", "在广场发广播, 让所有人都看到你", 0, 0);
    }

    /** 第一次看到收到的礼物时提示 */
    public void showGiftTip(Activity activity, List<?> gifts) {
        // A null or empty list leaves the flag unset, so the tip can still appear later.
        if (gifts != null && !gifts.isEmpty()) {
            showGuildDialoge(KEY_GIFT_TIP, activity, "礼物", "点礼物可以查看详情, 也可以回赠对方", 0, 0);
        }
    }
}
