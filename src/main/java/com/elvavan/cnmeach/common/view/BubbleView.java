/*
 * Draws white, roughly 35%-opaque circles that rise from below the bottom edge and vanish past the
 * top. startBubble posts a frame runnable that reposts itself, moving the bubbles every 40 ms and
 * redrawing; stopBubble and detaching from the window end the loop and clear the bubbles.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Random;

/**
 * 从底部往上冒的半透明气泡, startBubble 开始, stopBubble 停下.
 */
public class BubbleView extends View {

    private static final int MAX_BUBBLES = 12;
    private static final int FRAME_MS = 40;

    private final ArrayList<float[]> bubbles = new ArrayList<float[]>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    /**
     * Starts true so the first startBubble posts the frame; the check there keeps a second call
     * from running two loops at once.
     */
    private boolean stopped = true;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (stopped) {
                return;
            }
            step();
            invalidate();
            postDelayed(this, FRAME_MS);
        }
    };

    public BubbleView(Context context) {
        super(context);
        paint.setColor(Color.argb(90, 255, 255, 255));
    }

    public BubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.argb(90, 255, 255, 255));
    }

    public boolean getIsStop() {
        return stopped;
    }

    public void startBubble() {
        if (stopped) {
            stopped = false;
            post(frame);
        }
    }

    public void stopBubble() {
        stopped = true;
        removeCallbacks(frame);
        bubbles.clear();
        invalidate();
    }

    /** 每个气泡: x, y, 半径, 上升速度 */
    private void step() {
        // Before layout the size is 0, and nextInt(0) would throw, so the step is skipped while
        // the frame keeps reposting.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // At most 12 bubbles; a 1-in-5 chance per 40 ms frame adds one about every 200 ms on
        // average.
        if (bubbles.size() < MAX_BUBBLES && random.nextInt(5) == 0) {
            float r = 6 + random.nextInt(20);
            // Radius is 6–25 px and speed 2–5 px per frame; y = height + r starts the bubble fully
            // below the view.
            bubbles.add(new float[] { random.nextInt(getWidth()), getHeight() + r, r, 2 + random.nextInt(4) });
        }
        // Runs backwards so remove(i) does not skip the next bubble; a bubble goes once its bottom
        // (y + r) is above the top.
        for (int i = bubbles.size() - 1; i >= 0; i--) {
            float[] b = bubbles.get(i);
            b[1] -= b[3];
            if (b[1] + b[2] < 0) {
                bubbles.remove(i);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (float[] b : bubbles) {
            canvas.drawCircle(b[0], b[1], b[2], paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopBubble();
    }
}
