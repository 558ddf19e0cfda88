/*
 * ImageView that flips through frame resources on a repeating posted tick, then optionally settles
 * on a result image. init must come before start. start restarts from the first frame, and stop
 * cancels the tick.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 逐帧滚动的游戏结果图(骰子, 猜拳): 在 duration 毫秒内每 interval 毫秒换一帧, 最后停在结果图上.
 */
public class RunGigImageView extends ImageView {

    private int duration;
    private int interval;
    private int[] frames;
    private int resultRes;
    private int elapsed;
    private int frameIndex;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            elapsed += interval;
            // elapsed advances before a frame is shown. With duration 1000 and interval 100,
            // frames show on ticks 1 to 9 and tick 10 stops. Null or empty frames stop on the
            // first tick.
            if (elapsed >= duration || frames == null || frames.length == 0) {
                stop();
                return;
            }
            // Frames repeat in order when the run outlasts them.
            setImageResource(frames[frameIndex++ % frames.length]);
            postDelayed(this, interval);
        }
    };

    public RunGigImageView(Context context) {
        super(context);
    }

    public RunGigImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** resultRes 为 -1 时停在最后一帧 */
    public void init(int duration, int interval, int[] frames, int resultRes) {
        this.duration = duration;
        // Ticks are never closer than 16ms apart.
        this.interval = Math.max(16, interval);
        this.frames = frames;
        this.resultRes = resultRes;
    }

    public void start() {
        running = true;
        elapsed = 0;
        frameIndex = 0;
        // Drops any pending tick, so calling start twice does not run two loops.
        removeCallbacks(tick);
        post(tick);
    }

    public void stop() {
        running = false;
        removeCallbacks(tick);
        // A resultRes of 0 or below leaves the last shown frame in place.
        if (resultRes > 0) {
            setImageResource(resultRes);
        }
    }
}
