/*
 * Lays a translucent black filter over the image, not the background, while the view is pressed,
 * and removes it otherwise; this is recomputed on every drawable state change.
 */
package com.alstudio.view.image;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that darkens its image while pressed, so one image serves as a button.
 */
public class AutoBgImageView extends ImageView {

    public AutoBgImageView(Context context) {
        super(context);
    }

    public AutoBgImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoBgImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (isPressed()) {
            // Alpha 60 of 255 is about 24% black, and SRC_ATOP draws it only over the image's
            // opaque pixels, so transparent areas stay clear.
            setColorFilter(Color.argb(60, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
        } else {
            clearColorFilter();
        }
    }
}
