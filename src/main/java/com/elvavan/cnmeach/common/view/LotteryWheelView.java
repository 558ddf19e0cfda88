/*
 * Draws a wheel of seven coloured, numbered sectors under a fixed red pointer at the top.
 * startAnimation rotates the canvas from 0 to a target angle with a decelerating animator, so that
 * the sector chosen by setStopPlace ends under the pointer. When a run ends normally the listener
 * receives that sector index. release, which startAnimation also calls first, cancels a run
 * without sending the callback.
 */
package com.elvavan.cnmeach.common.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * 探险转盘: SECTORS 块扇形, 顶部有指针. startAnimation 后转若干圈停在 setStopPlace 指定的块, 然后回调.
 */
public class LotteryWheelView extends View {

    public interface OnCompleteListener {
        void onComplete(int index);
    }

    private static final int SECTORS = 7;
    private static final int[] COLORS = { 0xFFFFC107, 0xFFFF7043, 0xFF66BB6A, 0xFF42A5F5, 0xFFAB47BC, 0xFFEC407A,
            0xFF26C6DA };

    private final OnCompleteListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float rotateDegree;
    private int stopPlace;
    private ValueAnimator animator;

    public LotteryWheelView(Context context, int width, OnCompleteListener listener) {
        super(context);
        this.listener = listener;
        setMinimumWidth(width);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setRotateDegree(int degree) {
        rotateDegree = degree;
        invalidate();
    }

    public void setStopPlace(int place) {
        // Wraps any int, including a negative one, into 0..6. For example, -1 becomes ((-1 % 7) +
        // 7) % 7 = 6 and 9 becomes 2.
        stopPlace = ((place % SECTORS) + SECTORS) % SECTORS;
    }

    /**
     * speed 为每秒转过的度数, rounds 为停下前整转的圈数, factor 放慢(大于 1)或加快(小于 1)整个过程.
     */
    public void startAnimation(int speed, int rounds, float factor) {
        // Cancels any earlier run first, so only one animator drives rotateDegree and the
        // cancelled run cannot report completion.
        release();
        float sector = 360f / SECTORS;
        // 让第 stopPlace 块的中间停在顶部指针下
        float target = rounds * 360f + (360f - (stopPlace * sector + sector / 2)) % 360f;
        // Speed is clamped to at least 1 to avoid dividing by zero or a negative rate. For
        // example, 1311.43° at 360°/s with factor 1 gives about 3643 ms.
        long duration = (long) (target / Math.max(1, speed) * 1000 * factor);
        // Every run starts again from 0°, not from the angle where the last run stopped.
        animator = ValueAnimator.ofFloat(0f, target);
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rotateDegree = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Cancelling also fires onAnimationEnd. release clears the field before
                // cancelling, so this identity check skips the callback for cancelled or replaced
                // runs.
                if (animator == animation && listener != null) {
                    listener.onComplete(stopPlace);
                }
            }
        });
        animator.start();
    }

    /** 停止转动, 不回调 */
    public void release() {
        if (animator != null) {
            ValueAnimator a = animator;
            // The field is cleared before cancel() because cancel synchronously triggers the end
            // listener, which must already see a different animator.
            animator = null;
            a.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The wheel fills 90% of the smaller side and is centred in the view.
        float size = Math.min(getWidth(), getHeight()) * 0.9f;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        oval.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
        float sector = 360f / SECTORS;
        canvas.save();
        // Sectors and labels are drawn inside the rotated canvas. Labels 1..7 sit at a third of
        // the size from the centre, in the middle of each sector.
        canvas.rotate(rotateDegree, cx, cy);
        for (int i = 0; i < SECTORS; i++) {
            paint.setColor(COLORS[i % COLORS.length]);
            canvas.drawArc(oval, -90 + i * sector, sector, true, paint);
        }
        paint.setColor(Color.WHITE);
        for (int i = 0; i < SECTORS; i++) {
            double a = Math.toRadians(-90 + i * sector + sector / 2);
            canvas.drawText(String.valueOf(i + 1), cx + (float) Math.cos(a) * size / 3,
                    cy + (float) Math.sin(a) * size / 3, paint);
        }
        // The pointer is drawn after restore(), so it stays fixed at the wheel's top edge while
        // the sectors turn beneath it.
        canvas.restore();
        paint.setColor(Color.RED);
        canvas.drawCircle(cx, cy - size / 2, size / 30, paint);
    }
}
