/*
 * Restyles the button's background on every drawable state change. A disabled button gets half
 * alpha and no filter, a pressed one gets full alpha under a translucent black overlay, and
 * otherwise it gets full alpha with no filter.
 */
package com.alstudio.view.image;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button that darkens its own background while pressed or disabled, so one image serves every state.
 */
public class AutoBgButton extends Button {

    public AutoBgButton(Context context) {
        super(context);
    }

    public AutoBgButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoBgButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        Drawable bg = getBackground();
        if (bg == null) {
            return;
        }
        if (!isEnabled()) {
            // mutate() gives this button its own copy of the drawable state, so changing alpha or
            // filter does not also change other views that share the same background resource.
            bg.mutate().setAlpha(128);
            bg.clearColorFilter();
        } else if (isPressed()) {
            bg.mutate().setAlpha(255);
            bg.setColorFilter(Color.argb(60, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
        } else {
            bg.mutate().setAlpha(255);
            bg.clearColorFilter();
        }
        invalidate();
    }
}
