/*
 * A vertical cell with a 48 dp icon above a name, filled from a GiftCategory. A null category
 * makes the whole cell INVISIBLE so it still holds its place in a grid. A category without a file
 * id collapses only the icon.
 */
package com.elvavan.cnmeach.common.view.gift;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import net.dalrira.GiftCategory;

/**
 * 礼物分类格子: 分类图标(礼物图地址)和名称; null 时整格留空.
 */
public class GiftCategoryItem extends LinearLayout {

    private final NetworkedCacheableImageView icon;
    private final TextView name;

    public GiftCategoryItem(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int size = App.dip2px(48);
        icon = new NetworkedCacheableImageView(context);
        addView(icon, new LayoutParams(size, size));
        name = new TextView(context);
        name.setGravity(Gravity.CENTER);
        addView(name);
    }

    public void showGift(GiftCategory category) {
        if (category == null) {
            setVisibility(View.INVISIBLE);
            return;
        }
        // Set back every time, because a reused cell may have been hidden by an earlier null.
        setVisibility(View.VISIBLE);
        name.setText(category.getName());
        if (TextUtils.isEmpty(category.getFileid())) {
            // Clearing the drawable keeps a reused cell from showing the previous category's icon.
            icon.setImageDrawable(null);
            icon.setVisibility(View.GONE);
        } else {
            icon.setVisibility(View.VISIBLE);
            // Loaded with the gift prefix, no rounding and no tag.
            icon.loadImage(App.getBareFileId(category.getFileid()), true, 0f, null);
        }
    }
}
