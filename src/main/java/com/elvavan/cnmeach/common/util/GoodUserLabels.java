/*
 * Picks a background color and a label text for a recommended-user category from its id, cycling
 * through four fixed colors and four names.
 */
package com.elvavan.cnmeach.common.util;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * 发现页推荐用户的分类: 每一类(goodUserId)有自己的底色和名称, 服务器给了 subject 时以它为名称.
 */
public class GoodUserLabels {

    private static final int[] COLORS = { Color.parseColor("#FFF3E0"), Color.parseColor("#E3F2FD"),
            Color.parseColor("#FCE4EC"), Color.parseColor("#E8F5E9") };
    private static final String[] NAMES = { "推荐", "新人", "女神", "达人" };

    public static void setContainerStyle(Context context, View container, int goodUserId) {
        if (container != null) {
            // Example: id 5 gives 5 % 4 = 1, the second color; id -2 gives 2, the third.
            container.setBackgroundColor(COLORS[Math.abs(goodUserId) % COLORS.length]);
        }
    }

    public static void setLabelName(Context context, TextView label, int goodUserId, String subject) {
        if (label != null) {
            // A non-empty subject replaces only the name; the color still comes from the id.
            label.setText(TextUtils.isEmpty(subject) ? NAMES[Math.abs(goodUserId) % NAMES.length] : subject);
        }
    }
}
