/*
 * Shows the verification status in a two-button dialog; setAuthed and setUrl must come before
 * show, which reads them once.
 */
package com.elvavan.cnmeach.common.dialog;

import android.app.Activity;
import android.text.TextUtils;

import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.dialog.callback.OnActionListener;
import com.elvavan.cnmeach.common.util.WebViewManager;

/**
 * 认证状态框: 已认证时可查看认证页.
 */
public class VauthDialog {

    private final Activity activity;
    private boolean authed;
    private String url;

    public VauthDialog(Activity activity) {
        this.activity = activity;
    }

    public void setAuthed(boolean authed) {
        this.authed = authed;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void show() {
        AlertDialogCreator creator = AlertDialogCreator.createTwoButtonNormalDialog(activity, true);
        creator.setTitle("认证");
        creator.setMessage(authed ? "你已通过认证" : "你还没有通过认证");
        // The left button opens the page only when verified, a URL is set and the activity is a
        // BaseActivity, which the page opener needs; otherwise it keeps the default OK label and
        // only closes the dialog.
        if (authed && !TextUtils.isEmpty(url) && activity instanceof BaseActivity) {
            creator.setLeftButtonName("查看认证");
            creator.setLeftKeyListener(new OnActionListener() {
                @Override
                public void execute() {
                    WebViewManager.getInstance().gotoRenownValueActivity((BaseActivity) activity, url);
                }
            });
        }
        creator.showDialog();
    }
}
