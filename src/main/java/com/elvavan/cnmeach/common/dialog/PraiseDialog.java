/*
 * Decides whether to ask for a rating and shows a two-button prompt through AlertDialogCreator.
 * shouldShow reads two settings keys: once the praised flag is set it never returns true again,
 * and otherwise a day must have passed since the last showing. show stores the time first, then
 * builds the dialog, whose left button sets the flag and opens the market.
 */
package com.elvavan.cnmeach.common.dialog;

import android.app.Activity;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.dialog.callback.OnActionListener;
import com.elvavan.cnmeach.common.util.AndroidUtils;

import net.dalrira.AppPraise;

/**
 * 邀请给应用好评: 去过应用市场后不再弹出, 否则最多一天一次.
 */
public class PraiseDialog {

    private static final String KEY_PRAISED = "app_praise_done";
    private static final String KEY_LAST_SHOWN = "app_praise_last_shown";
    /**
     * One day in milliseconds, 86,400,000.
     */
    private static final long ONE_DAY = 24L * 60 * 60 * 1000;

    private final Activity activity;
    private final AppPraise praise;

    public PraiseDialog(Activity activity, AppPraise praise) {
        this.activity = activity;
        this.praise = praise;
    }

    public static boolean shouldShow() {
        if (App.settings == null || App.settings.getBoolean(KEY_PRAISED, false)) {
            return false;
        }
        // With no stored time the default 0 makes the elapsed time the whole current clock value,
        // so the first check passes.
        return System.currentTimeMillis() - App.settings.getLong(KEY_LAST_SHOWN, 0) >= ONE_DAY;
    }

    public void show() {
        // Stored before showing, so closing or ignoring the dialog still holds off the next one
        // for a day.
        App.settings.edit().putLong(KEY_LAST_SHOWN, System.currentTimeMillis()).commit();
        AlertDialogCreator creator = AlertDialogCreator.createTwoButtonNormalDialog(activity, true);
        creator.setTitle("给个好评");
        creator.setMessage(praise.getDes());
        creator.setLeftButtonName("去好评");
        creator.setRightButtonName("以后再说");
        creator.setLeftKeyListener(new OnActionListener() {
            @Override
            public void execute() {
                App.settings.edit().putBoolean(KEY_PRAISED, true).commit();
                AndroidUtils.goToMarket(activity);
            }
        });
        creator.showDialog();
    }
}
