// Stand-in for cretin WheelSurfView: a lucky wheel of coloured sectors with a GO button in the middle that spins to a chosen sector.
package com.cretin.www.wheelsruflibrary.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cretin.www.wheelsruflibrary.listener.RotateListener;

public class WheelSurfView extends FrameLayout {

    /**
     * These are fixed here; the library reads the sector count, minimum turns and spin time from
     * the view's attributes.
     */
    private static final int TYPE_NUM = 8;
    private static final int MIN_TURNS = 4;
    private static final long DURATION = 5000;

    private final Pan pan;
    private final ImageView goImg;
    private RotateListener rotateListener;
    private boolean rotating;

    public WheelSurfView(Context context) {
        this(context, null);
    }

    public WheelSurfView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pan = new Pan(context);
        addView(pan, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        goImg = new ImageView(context);
        goImg.setImageDrawable(new android.graphics.drawable.ShapeDrawable(new android.graphics.drawable.shapes.OvalShape()));
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        addView(goImg, new LayoutParams(size, size, Gravity.CENTER));
        goImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rotateListener != null && !rotating) {
                    rotateListener.rotateBefore(goImg);
                }
            }
        });
    }

    public void setRotateListener(RotateListener rotateListener) {
        this.rotateListener = rotateListener;
    }

    /** Spins the wheel and stops with sector {@code position} (1..8, counted clockwise from the top) under the pointer. */
    public void startRotate(final int position) {
        if (rotating) {
            return;
        }
        rotating = true;
        float sector = 360f / TYPE_NUM;
        float start = pan.getRotation() % 360;
        float target = 360f * MIN_TURNS + (360 - (position - 1) * sector) % 360;
        ObjectAnimator anim = ObjectAnimator.ofFloat(pan, "rotation", start, target);
        anim.setDuration(DURATION);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (rotateListener != null) {
                    rotateListener.rotating(animation);
                }
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                rotating = false;
                if (rotateListener != null) {
                    // In this stub des is only the position as text; the library hands back the
                    // description set for that sector.
                    rotateListener.rotateEnd(position, String.valueOf(position));
                }
            }
        });
        anim.start();
    }

    /** The disc: TYPE_NUM sectors in two alternating colours, sector 1 centred at the top. */
    private static final class Pan extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF oval = new RectF();
        private final int[] colors = {Color.parseColor("#FFD75E"), Color.parseColor("#FF9F00")};

        Pan(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float r = Math.min(getWidth(), getHeight()) / 2f;
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            oval.set(cx - r, cy - r, cx + r, cy + r);
            float sweep = 360f / TYPE_NUM;
            for (int i = 0; i < TYPE_NUM; i++) {
                paint.setColor(colors[i % 2]);
                // Only plain coloured arcs are drawn; the library also draws each sector's text
                // and icon.
                canvas.drawArc(oval, -90 - sweep / 2 + i * sweep, sweep, true, paint);
            }
        }
    }
}
