package com.elvavan.cnmeach.common.dialog;

import android.app.Activity;
import android.text.TextUtils;

/**
 * 一个按钮的提示框; 标题或内容为空时用默认的文字.
 */
public class TipDialog {

    public static void show(Activity activity, String title, String message) {
        AlertDialogCreator creator = AlertDialogCreator.createOneButtonNormalDialog(activity, true);
        creator.setTitle(TextUtils.isEmpty(title) ? "提示" : title);
        creator.setMessage(TextUtils.isEmpty(message) ? "次数已用完, 请明天再来" : message);
        creator.showDialog();
    }
}
