/*
 * Draws a horizontal, centred row of dotCount dots, using copies of a custom drawable or else a 6
 * dp white circle. Changing the drawable or the count rebuilds every dot and then applies the
 * active index again. setActiveDot only changes alpha, 1 for the active dot and 0.4 for the rest,
 * and it does not clamp the index.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 翻页的小圆点: 当前页的点不透明, 其余半透明.
 */
public class PageIndicator extends LinearLayout {

    private int dotCount;
    private int activeDot;
    private Drawable dotDrawable;

    public PageIndicator(Context context) {
        super(context);
        init();
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setDotDrawable(Drawable drawable) {
        dotDrawable = drawable;
        rebuild();
    }

    public void setDotCount(int count) {
        dotCount = count;
        rebuild();
    }

    public int getDotCount() {
        return dotCount;
    }

    public void setActiveDot(int index) {
        activeDot = index;
        // An index outside 0..count-1, such as 5 with three dots, leaves every dot at 0.4 alpha,
        // with none highlighted.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setAlpha(i == activeDot ? 1f : 0.4f);
        }
    }

    private void rebuild() {
        removeAllViews();
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < dotCount; i++) {
            ImageView dot = new ImageView(getContext());
            if (dotDrawable != null) {
                // Each dot gets its own drawable from the constant state. Without a constant
                // state, every dot shares the one instance.
                dot.setImageDrawable(dotDrawable.getConstantState() != null
                        ? dotDrawable.getConstantState().newDrawable() : dotDrawable);
            } else {
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(Color.WHITE);
                circle.setSize(size, size);
                dot.setImageDrawable(circle);
            }
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Each dot gets half its size as a margin on both sides, so two dots sit 6 dp apart.
            lp.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, lp);
        }
        // Puts back the highlight the new dots would otherwise lack, so a count change keeps the
        // current active index.
        setActiveDot(activeDot);
    }
}
