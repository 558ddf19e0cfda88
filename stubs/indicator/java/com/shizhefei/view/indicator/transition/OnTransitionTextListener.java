// Stand-in for shizhefei ViewPagerIndicator: colours and sizes a tab's text between its selected and unselected look.
package com.shizhefei.view.indicator.transition;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.shizhefei.view.indicator.Indicator;

public class OnTransitionTextListener implements Indicator.OnTransitionListener {

    private int selectColor = 0xFF000000;
    private int unSelectColor = 0xFF888888;
    private float selectSize = -1;
    private float unSelectSize = -1;

    public OnTransitionTextListener setColor(int selectColor, int unSelectColor) {
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
        return this;
    }

    public OnTransitionTextListener setSize(float selectSize, float unSelectSize) {
        this.selectSize = selectSize;
        this.unSelectSize = unSelectSize;
        return this;
    }

    public TextView getTextView(View tabItemView, int position) {
        return findText(tabItemView);
    }

    private TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView t = findText(group.getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    @Override
    public void onTransition(View view, int position, float selectPercent) {
        TextView text = getTextView(view, position);
        if (text == null) {
            return;
        }
        text.setTextColor(mix(unSelectColor, selectColor, selectPercent));
        if (selectSize > 0 && unSelectSize > 0) {
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, unSelectSize + (selectSize - unSelectSize) * selectPercent);
        }
    }

    private static int mix(int from, int to, float p) {
        int a = (int) (((from >>> 24) & 0xff) + (((to >>> 24) & 0xff) - ((from >>> 24) & 0xff)) * p);
        int r = (int) (((from >> 16) & 0xff) + (((to >> 16) & 0xff) - ((from >> 16) & 0xff)) * p);
        int g = (int) (((from >> 8) & 0xff) + (((to >> 8) & 0xff) - ((from >> 8) & 0xff)) * p);
        int b = (int) ((from & 0xff) + ((to & 0xff) - (from & 0xff)) * p);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}
