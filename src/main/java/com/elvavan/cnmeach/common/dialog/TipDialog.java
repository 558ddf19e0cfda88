/*
 * Shows a one-button prompt through AlertDialogCreator; a null or empty title gets fixed text, and
 * an empty message gets a string resource.
 */
package com.elvavan.cnmeach.common.dialog;

import android.app.Activity;
import android.text.TextUtils;

import com.elvavan.cnmeach.R;

/**
 * 一个按钮的提示框; 标题或内容为空时用默认的文字 (内容: 余额不足, 同app别处对10004的提示).
 */
public class TipDialog {

    public static void show(Activity activity, String title, String message) {
        AlertDialogCreator creator = AlertDialogCreator.createOneButtonNormalDialog(activity, true);
        creator.setTitle(TextUtils.isEmpty(title) ? "提示" : title);
        creator.setMessage(TextUtils.isEmpty(message) ? activity.getString(R.string.balance_not_enough_tip) : message);
        creator.showDialog();
    }
}
