/*
 * Sets the background from a drawable named by the view's string tag, looked up by name in the
 * app's package once inflation finishes.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 背景图由 tag 指定的 TextView: tag 为 drawable 的名字, onFinishInflate 时(或改了 tag 后再调)换上.
 */
public class CbyTextView extends TextView {

    public CbyTextView(Context context) {
        super(context);
    }

    public CbyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        Object tag = getTag();
        if (tag instanceof String) {
            int id = getResources().getIdentifier((String) tag, "drawable", getContext().getPackageName());
            // getIdentifier returns 0 for an unknown name, which leaves the background as it was.
            if (id != 0) {
                setBackgroundResource(id);
            }
        }
    }
}
