/*
 * Row view built in code for a flower-sender list. It holds an avatar inside its own wrapper
 * layout, a column with name above time, and the flower count at the right. The fields are public
 * and final, so a list adapter fills them directly.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

/**
 * 送花人列表的一行: 头像, 昵称和时间, 送的花数.
 */
public class SenderItem extends LinearLayout {

    public final LinearLayout iconLayout;
    public final NetworkedCacheableImageView tvAvatar;
    public final TextView tvUsername;
    public final TextView tvTime;
    public final TextView tvFlowerCount;

    public SenderItem(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The same App.dip2px(8) value pads the whole row and both sides of the text column.
        int pad = App.dip2px(8);
        setPadding(pad, pad, pad, pad);
        iconLayout = new LinearLayout(context);
        tvAvatar = new NetworkedCacheableImageView(context);
        iconLayout.addView(tvAvatar, new LayoutParams(App.dip2px(44), App.dip2px(44)));
        addView(iconLayout);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(pad, 0, pad, 0);
        tvUsername = new TextView(context);
        tvTime = new TextView(context);
        texts.addView(tvUsername);
        texts.addView(tvTime);
        // Zero width with weight 1 makes the text column take all the leftover width, pushing the
        // count to the right edge.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        tvFlowerCount = new TextView(context);
        addView(tvFlowerCount);
    }
}
