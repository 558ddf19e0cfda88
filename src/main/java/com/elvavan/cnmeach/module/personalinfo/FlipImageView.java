/*
 * An ImageView that loops a list of bitmaps as an AnimationDrawable, showing each frame for 150
 * ms.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.List;

/**
 * 主页特效图片：把收到的各帧轮流播放
 */
public class FlipImageView extends ImageView {

    public FlipImageView(Context context) {
        super(context);
    }

    public FlipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Null bitmaps are skipped. For example, four bitmaps with one null give three frames and a
     * 450 ms loop. Each call replaces the previous animation, and an empty list yields a drawable
     * with no frames.
     */
    public void setImageBitmaps(List<Bitmap> bitmaps) {
        AnimationDrawable frames = new AnimationDrawable();
        for (Bitmap bitmap : bitmaps) {
            if (bitmap != null) {
                frames.addFrame(new BitmapDrawable(getResources(), bitmap), 150);
            }
        }
        // false makes the frames repeat instead of stopping on the last one.
        frames.setOneShot(false);
        setImageDrawable(frames);
        // Started explicitly; setImageDrawable alone leaves an AnimationDrawable on its first
        // frame.
        frames.start();
    }
}
