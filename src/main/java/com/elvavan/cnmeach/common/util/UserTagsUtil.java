package com.elvavan.cnmeach.common.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.module.personalinfo.User;

import net.dalrira.DateRecords;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户的身份标签(会员、认证、名人、名人堂、师父、结拜)排成一行小色块.
 * 没有任何标签时隐藏整行.
 */
public class UserTagsUtil {

    /** 一个标签: 文字和底色. */
    public static class Tag {
        public final String text;
        public final int color;

        public Tag(String text, int color) {
            this.text = text;
            this.color = color;
        }
    }

    private static final int COLOR_VIP = Color.parseColor("#F25C5C");
    private static final int COLOR_VAUTH = Color.parseColor("#F5A623");
    private static final int COLOR_FAMOUS = Color.parseColor("#9B59B6");
    private static final int COLOR_HALL = Color.parseColor("#D4A017");
    private static final int COLOR_MASTER = Color.parseColor("#4A90E2");
    private static final int COLOR_BROTHER = Color.parseColor("#6BBE5A");

    /** 按固定顺序列出该用户拥有的标签. */
    public static List<Tag> getTags(User user) {
        List<Tag> tags = new ArrayList<Tag>();
        if (user == null) {
            return tags;
        }
        if (user.isVip() || user.getViplevel() > 0) {
            tags.add(new Tag(user.getViplevel() > 0 ? "VIP" + user.getViplevel() : "VIP", COLOR_VIP));
        }
        if (user.getVauthed() > 0) {
            tags.add(new Tag("认证", COLOR_VAUTH));
        }
        if (user.getFamouslevel() > 0) {
            tags.add(new Tag("名人" + user.getFamouslevel(), COLOR_FAMOUS));
        }
        if (user.isHallOfFame()) {
            tags.add(new Tag("名人堂", COLOR_HALL));
        }
        if (user.getmApprentice() != null && !user.getmApprentice().isEmpty()) {
            tags.add(new Tag("师父", COLOR_MASTER));
        }
        if (BrotherTypeUtil.isBrother(user.getBrotherType())) {
            tags.add(new Tag(BrotherTypeUtil.getName(user.getBrotherType()), COLOR_BROTHER));
        }
        return tags;
    }

    /** 聊天记录里保存的对方资料: 先转成 User, 结拜排行取记录上的值. */
    public static void showTags(Context context, DateRecords record, LinearLayout layout, boolean small) {
        User user = DatingUserConverter.toUser(record);
        if (record != null) {
            user.setBrotherType(record.getBrotherType());
        }
        showTags(context, user, layout, small);
    }

    /**
     * 把标签填进 layout(先清空). small 为 true 时用较小的字号和间距(聊天页头部).
     */
    public static void showTags(Context context, User user, LinearLayout layout, boolean small) {
        if (layout == null) {
            return;
        }
        layout.removeAllViews();
        List<Tag> tags = getTags(user);
        if (tags.isEmpty()) {
            layout.setVisibility(LinearLayout.GONE);
            return;
        }
        layout.setVisibility(LinearLayout.VISIBLE);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        float density = context.getResources().getDisplayMetrics().density;
        int padH = (int) ((small ? 3 : 5) * density);
        int padV = (int) ((small ? 1 : 2) * density);
        int gap = (int) ((small ? 3 : 5) * density);
        for (int i = 0; i < tags.size(); i++) {
            Tag tag = tags.get(i);
            TextView view = new TextView(context);
            view.setText(tag.text);
            view.setTextColor(Color.WHITE);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, small ? 10 : 12);
            view.setGravity(Gravity.CENTER);
            view.setPadding(padH, padV, padH, padV);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(tag.color);
            bg.setCornerRadius(3 * density);
            view.setBackgroundDrawable(bg);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i > 0) {
                lp.leftMargin = gap;
            }
            layout.addView(view, lp);
        }
    }
}
