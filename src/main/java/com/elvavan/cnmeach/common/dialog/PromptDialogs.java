/*
 * Shows a one-button prompt through AlertDialogCreator, putting fixed text in place of a null or
 * empty title or message.
 */
package com.elvavan.cnmeach.common.dialog;

import android.app.Activity;
import android.text.TextUtils;

/**
 * 签到相关的提示框; 标题或内容为空时用默认的文字.
 */
public class PromptDialogs {

    public static void show(Activity activity, String title, String message) {
        AlertDialogCreator creator = AlertDialogCreator.createOneButtonNormalDialog(activity, true);
        creator.setTitle(TextUtils.isEmpty(title) ? "提示" : title);
        creator.setMessage(TextUtils.isEmpty(message) ? "补签卡不足, 无法补签" : message);
        creator.showDialog();
    }
}
