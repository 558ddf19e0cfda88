/*
 * Adds no behaviour to ImageView except declaring AnimEndListener; nothing in this class calls
 * onGifEvent.
 */
package com.elvavan.cnmeach.common.view.gifplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 播放 GIF 动画的 View; 动画放完时通知 AnimEndListener.
 */
public class TypegifView extends ImageView {

    public interface AnimEndListener {
        void onGifEvent();
    }

    public TypegifView(Context context) {
        super(context);
    }

    public TypegifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
