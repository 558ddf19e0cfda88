/*
 * Item-click listener for the share menu dialog. It maps the tapped row to its menu item's shareTo
 * target and starts a direct share, using the content and flags captured at construction. It then
 * dismisses the dialog whether or not a share was started.
 */
package com.elvavan.cnmeach.common.base;

import com.elvavan.cnmeach.common.dialog.DialogCallbacks;
import com.elvavan.cnmeach.common.util.Mylog2;
import com.elvavan.cnmeach.module.weiboshare.ShareContentParam;
import com.elvavan.cnmeach.module.weiboshare.WeiboShareUtil;

import java.util.ArrayList;

class ShareMenuClickListener implements DialogCallbacks.OnItemClickListener {
    final BaseActivity activity;
    /**
     * A raw list; each element is cast to WeiboShareUtil.WeiboShareMenuItem on click, so it must
     * hold only those items, in the same order as the dialog rows.
     */
    final ArrayList shareMenuItems;
    final ShareContentParam shareParam;
    final boolean flagFirst;
    final boolean flagSecond;
    final String textFirst;
    final String textSecond;

    ShareMenuClickListener(BaseActivity activity, ArrayList shareMenuItems, ShareContentParam shareParam,
                           boolean flagFirst, boolean flagSecond, String textFirst, String textSecond) {
        this.activity = activity;
        this.shareMenuItems = shareMenuItems;
        this.shareParam = shareParam;
        this.flagFirst = flagFirst;
        this.flagSecond = flagSecond;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
    }

    @Override
    public void onItemClick(int position) {

        // Out-of-range positions, such as -1 or size(), skip the share but still reach the dismiss
        // below.
        if (position >= 0 && position < shareMenuItems.size()) {
            int shareTo = ((WeiboShareUtil.WeiboShareMenuItem) shareMenuItems.get(position)).shareTo;
            Mylog2.logInfo("---------1shareTo:" + shareTo);
            // The target and all captured options are passed through unchanged to the activity,
            // which performs the actual share.
            activity.shareDirect(shareTo, shareParam, flagFirst, flagSecond, textFirst, textSecond);
        }
        activity.dialogDismiss();
    }
}
