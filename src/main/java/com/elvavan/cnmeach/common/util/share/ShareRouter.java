/*
 * Translates a string tag into a ShareActivity launch through ShareHelper.openShareActivity, with
 * a null talker.
 */
package com.elvavan.cnmeach.common.util.share;

import com.elvavan.cnmeach.common.base.BaseActivity;

public class ShareRouter {
    public ShareRouter() {
        super();
    }

    /**
     * The mapping is: "8" gives type 19, "5" and "6" both give 17, "11" gives 18, and "17" gives
     * 20. A null tag or any other tag starts nothing.
     */
    public static void routeShare(String tag, BaseActivity activity, String imagePath, String taskId) {
        if (tag != null) {
            if (tag.equals("8")) {
                ShareHelper.openShareActivity(19, activity, imagePath, null, taskId);
            } else if (tag.equals("5")) {
                ShareHelper.openShareActivity(17, activity, imagePath, null, taskId);
            } else if (tag.equals("6")) {
                ShareHelper.openShareActivity(17, activity, imagePath, null, taskId);
            } else if (tag.equals("11")) {
                ShareHelper.openShareActivity(18, activity, imagePath, null, taskId);
            } else if (tag.equals("17")) {
                ShareHelper.openShareActivity(20, activity, imagePath, null, taskId);
            }
        }
    }
}
