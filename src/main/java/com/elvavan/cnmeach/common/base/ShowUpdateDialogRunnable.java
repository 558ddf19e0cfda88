/*
 * Builds and shows the app-update dialog from App.serverInfo: a title carrying the latest version,
 * the release notes, and a remotely loaded icon. The dialog is stored in activity.updateDialog so
 * that the two button listeners, which reach it through this runnable, can dismiss it. Because it
 * inflates views and shows a dialog, it must run on the UI thread.
 */
package com.elvavan.cnmeach.common.base;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

class ShowUpdateDialogRunnable implements Runnable {
    final BaseActivity activity;

    ShowUpdateDialogRunnable(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateDialog = new Dialog(activity, R.style.mydialog);
        View view = View.inflate(activity, R.layout.dialog_update_app, null);
        // The width is set to App.screen_width so the dialog spans the screen, while its height
        // wraps the content.
        activity.updateDialog.setContentView(view, new ViewGroup.LayoutParams(App.screen_width, ViewGroup.LayoutParams.WRAP_CONTENT));
        NetworkedCacheableImageView iv_update_icon =
                (NetworkedCacheableImageView) view.findViewById(R.id.iv_update_icon);
        TextView tv_update_title = (TextView) view.findViewById(R.id.tv_update_title);
        TextView tv_update_content = (TextView) view.findViewById(R.id.tv_update_content);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_update = (TextView) view.findViewById(R.id.tv_update);
        tv_update_title.setText(activity.getString(R.string.string_new_version_now) + App.serverInfo.getLatestVer());
        tv_update_content.setText(App.serverInfo.getWhatsNew());
        iv_update_icon.setUseNormalUrl(true);
        iv_update_icon.loadImage(App.serverInfo.getNewVerIcon(),
                App.appUpdateImageDisplayOptions);

        // A forced update hides cancel and ignores outside taps and the back key.
        if (App.serverInfo.isForceUpdate()) {
            activity.updateDialog.setCancelable(false);
            activity.updateDialog.setCanceledOnTouchOutside(false);
            tv_cancel.setVisibility(View.GONE);
        } else {
            // For non-forced updates, setCancelable stays at the Dialog default, so the back key
            // can still dismiss the dialog.
            tv_cancel.setVisibility(View.VISIBLE);
        }

        // Both listeners receive this runnable rather than the dialog. When clicked, they read
        // activity.updateDialog, which holds the dialog built here unless a later run has replaced
        // it.
        tv_cancel.setOnClickListener(new UpdateDialogCancelListener(this));
        tv_update.setOnClickListener(new UpdateDialogConfirmListener(this));
        activity.updateDialog.show();
    }
}
