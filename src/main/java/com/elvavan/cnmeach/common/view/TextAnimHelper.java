/*
 * Stateless helper that slides a view up into place while fading it in over 800ms. It uses one
 * shared instance, and play makes the same call.
 */
package com.elvavan.cnmeach.common.view;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

/**
 * 引导页的文字动画: 文字从下方淡入.
 */
public class TextAnimHelper {

    private static final TextAnimHelper instance = new TextAnimHelper();

    public static TextAnimHelper getInstance() {
        return instance;
    }

    /** 播放 root 里 id 为 viewId 的文字的动画; 找不到时什么也不做 */
    public void startTextAnim(View root, int viewId) {
        View text = root == null ? null : root.findViewById(viewId);
        if (text == null) {
            return;
        }
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new AlphaAnimation(0f, 1f));
        // The view starts one view height below, or 60px below when it has not been laid out and
        // reports height 0.
        set.addAnimation(new TranslateAnimation(0, 0, text.getHeight() > 0 ? text.getHeight() : 60, 0));
        set.setDuration(800);
        // Made visible first; otherwise a hidden view would animate unseen.
        text.setVisibility(View.VISIBLE);
        text.startAnimation(set);
    }

    public void play(View root, int viewId) {
        startTextAnim(root, viewId);
    }
}
