package com.elvavan.cnmeach.common.util;

import android.content.Context;

import com.elvavan.cnmeach.R;

/**
 * 小秘书的"余额不足"提醒: 正文里有余额不足的提示语.
 */
public class MoneyLimitUtil {

    public static boolean isMoneyLimitMsg(Context context, String body) {
        return body != null && body.contains(context.getString(R.string.balance_not_enough_tip));
    }
}
