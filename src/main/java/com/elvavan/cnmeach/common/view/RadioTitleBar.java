/*
 * Title bar built entirely in code. It has a back button on the left; a centred strip of two
 * clickable tab labels, each followed by a red count badge; a hidden single title; and a hidden
 * right-hand button. Tab clicks restyle the labels and then tell mTabChangeListener, while
 * setTabChange restyles only. The widgets are public fields, so callers set images, text and
 * visibility directly. The tabs have no text until setTabNames is called.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 两个标签页的标题栏: 左侧返回, 中间两个可切换的标题(各带新消息数), 右侧一个图标按钮.
 * 点标题切换时回调 mTabChangeListener.
 */
public class RadioTitleBar extends FrameLayout {

    public interface OnTabChangeListener {
        void onTabChanged(int index);
    }

    /**
     * Adds nothing to OnTabChangeListener; an implementation of this alias or the next one can be
     * stored in mTabChangeListener.
     */
    public interface TabChangeListener extends OnTabChangeListener {
    }

    public interface OnTabChangedListener extends OnTabChangeListener {
    }

    /**
     * Public and may be null; a tab click with no listener only changes the styling.
     */
    public OnTabChangeListener mTabChangeListener;

    /** 左侧区域和其中的返回按钮 */
    public FrameLayout fl_left;
    public ImageView view_back;
    /** 两个标签所在的区域 */
    public LinearLayout layout_title;
    /** 发现页用的单一标题 */
    public TextView faixan_title;
    /** 右侧按钮 */
    public ImageView square_button;
    /** 两个标签上的新消息数 */
    public TextView menu_num;
    public TextView plaza_num;

    /**
     * Index 0 is the left tab and 1 the right, matching setTabNames and the index passed to
     * onTabChanged.
     */
    private final TextView[] tabs = new TextView[2];
    private int current;

    public RadioTitleBar(Context context) {
        this(context, null);
    }

    public RadioTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (10 * density);

        fl_left = new FrameLayout(context);
        view_back = new ImageView(context);
        view_back.setImageResource(android.R.drawable.ic_media_previous);
        view_back.setPadding(pad, pad, pad, pad);
        fl_left.addView(view_back);
        addView(fl_left, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.LEFT | Gravity.CENTER_VERTICAL));

        layout_title = new LinearLayout(context);
        layout_title.setGravity(Gravity.CENTER);
        menu_num = newNum(context);
        plaza_num = newNum(context);
        // Pairs each tab with its badge, so the strip reads left tab, menu_num, right tab,
        // plaza_num from left to right.
        TextView[] nums = { menu_num, plaza_num };
        for (int i = 0; i < tabs.length; i++) {
            // Copied into a final local so each click handler reports its own tab, 0 or 1.
            final int index = i;
            tabs[i] = new TextView(context);
            tabs[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            // The smaller right padding keeps each badge close to its label.
            tabs[i].setPadding(pad, pad, pad / 4, pad);
            tabs[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTabChange(index);
                    if (mTabChangeListener != null) {
                        mTabChangeListener.onTabChanged(index);
                    }
                }
            });
            layout_title.addView(tabs[i]);
            layout_title.addView(nums[i]);
        }
        addView(layout_title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        faixan_title = new TextView(context);
        faixan_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        faixan_title.setVisibility(GONE);
        addView(faixan_title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        square_button = new ImageView(context);
        square_button.setPadding(pad, pad, pad, pad);
        square_button.setVisibility(GONE);
        addView(square_button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.RIGHT | Gravity.CENTER_VERTICAL));
        // The left tab is styled as selected from the start, without a callback.
        toggleTitleCheckedState(0);
    }

    private static TextView newNum(Context context) {
        TextView num = new TextView(context);
        num.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        num.setTextColor(Color.WHITE);
        num.setBackgroundColor(Color.RED);
        // Badges start hidden; callers show them when there is a count.
        num.setVisibility(GONE);
        return num;
    }

    public void setTabNames(String left, String right) {
        tabs[0].setText(left);
        tabs[1].setText(right);
    }

    /** 选中第 index 个标签(只改样式, 不回调) */
    public void setTabChange(int index) {
        toggleTitleCheckedState(index);
    }

    public void toggleTitleCheckedState(int index) {
        current = index;
        for (int i = 0; i < tabs.length; i++) {
            // The selected label is full white and the other is white at alpha 0x99, about 60%. An
            // index outside 0-1 leaves both labels dimmed.
            tabs[i].setTextColor(i == current ? Color.WHITE : Color.parseColor("#99ffffff"));
        }
    }
}
