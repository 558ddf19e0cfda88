/*
 * Builds one guide page in code: a vertical, horizontally centred funcLayout along the bottom and
 * a hidden enter button centred on the same bottom edge. Both fields are public final, so callers
 * fill funcLayout and show btnEnter on the page that needs it.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * 引导页的一页: 整页背景图, 底部的功能说明区和最后一页的"进入"按钮.
 */
public class GuideItem extends FrameLayout {

    public final LinearLayout funcLayout;
    public final Button btnEnter;

    public GuideItem(Context context) {
        super(context);
        // 40 dp converted to pixels, so a density of 2.0 gives 80 px; both bottom margins use it.
        int margin = (int) (40 * getResources().getDisplayMetrics().density);
        funcLayout = new LinearLayout(context);
        funcLayout.setOrientation(LinearLayout.VERTICAL);
        funcLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutParams funcParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        funcParams.bottomMargin = margin;
        addView(funcLayout, funcParams);
        btnEnter = new Button(context);
        btnEnter.setText("立即进入");
        // The button is hidden by default and sits in the same bottom band as funcLayout.
        btnEnter.setVisibility(GONE);
        LayoutParams enterParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        enterParams.bottomMargin = margin;
        addView(btnEnter, enterParams);
    }
}
