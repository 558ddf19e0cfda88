/*
 * Plays the frames of a view's AnimationDrawable background by hand, setting the view's background
 * to each frame in turn and timing every step with a Handler. start resets the counters and calls
 * nextLoop. scheduleNextFrame shows one frame and posts the FrameTicker after that frame's
 * duration. The ticker adds the duration to elapsedTime and calls scheduleNextFrame again. After
 * the last frame, finishOrRepeat either starts another pass or calls finish, which restores the
 * first frame unless keepLastFrame is set and then notifies the listener.
 */
package com.elvavan.cnmeach.common.util.animation.frame;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;

public class FrameAnimationPlayer {
    private AnimationDrawable animationDrawable;

    private Drawable[] frames;
    private int frameCount;
    private View view;

    /**
     * Package-private so FrameTicker can read running, durations and currentFrame and update
     * elapsedTime.
     */
    boolean running;
    private boolean infinite;
    private boolean noLoop;
    int[] durations;
    private int loopCount;
    private int currentLoop;
    int currentFrame;
    int elapsedTime;
    // 为 false 时，结束后恢复显示第一帧
    private boolean keepLastFrame;
    private Runnable frameTicker = new FrameTicker(this);
    private Handler handler;
    private AnimationListener animationListener;

    public FrameAnimationPlayer(View view) {
        // Without an AnimationDrawable background the fields stay unset and frameCount is 0. start
        // then goes straight to finishOrRepeat, because currentFrame -1 equals frameCount - 1, so
        // the listener gets start and stop back to back.
        if (view == null || view.getBackground() == null
                || !(view.getBackground() instanceof AnimationDrawable))
            return;
        this.view = view;
        this.handler = new Handler();
        init();
    }

    private void init() {
        animationDrawable = (AnimationDrawable) view.getBackground();
        frameCount = animationDrawable.getNumberOfFrames();
        frames = new Drawable[frameCount];
        durations = new int[frameCount];

        running = false;
        keepLastFrame = false;
        // With noLoop true, finishOrRepeat ends after the first pass whatever loopCount holds.
        noLoop = true;
        infinite = false;
        loopCount = 2;
        int totalDuration = 0;
        for (int i = 0; i < frameCount; i++) {
            frames[i] = animationDrawable.getFrame(i);
            durations[i] = animationDrawable.getDuration(i);
            totalDuration += durations[i];
        }

    }

    public void start() {
        // The guard keeps a second start from posting a second ticker chain.
        if (running)
            return;
        running = true;
        currentLoop = -1;
        currentFrame = -1;
        elapsedTime = 0;
        if(animationListener != null){
            animationListener.onAnimationStart();
        }
        nextLoop();
    }

    /**
     * Removing the callback ends the ticker chain without calling finish, so the view keeps its
     * current frame and onAnimationStop is not sent.
     */
    public void stop() {
        // handler is null when the constructor found no AnimationDrawable.
        if (handler != null) {
            handler.removeCallbacks(frameTicker);
        }
        running = false;
    }

    private void nextLoop() {
        currentFrame = -1;
        elapsedTime = 0;
        currentLoop++;
        scheduleNextFrame();
    }

    private void finishOrRepeat() {
        if (noLoop || (!infinite && currentLoop >= loopCount - 1)
                || !running) {
            finish();
            return;
        }
        nextLoop();
    }

    final void finish() {
        if (!keepLastFrame && frameCount > 0) {
            view.setBackgroundDrawable(frames[0]);
        }
        if(animationListener != null){
            animationListener.onAnimationStop();
        }
        running = false;
    }

    final void scheduleNextFrame() {
        // Example with three frames of 100 ms: frames 0, 1 and 2 show at 0, 100 and 200 ms. The
        // tick at 300 ms raises elapsedTime to 300, finds currentFrame at 2 and goes to
        // finishOrRepeat.
        if (currentFrame == frameCount - 1) {
            finishOrRepeat();
            return;
        }
        currentFrame++;

        showFrame(currentFrame);
        handler.postDelayed(frameTicker, durations[currentFrame]);
    }

    private void showFrame(int frame) {
        view.setBackgroundDrawable(frames[frame]);
    }
    
    public void setAnimationListener(AnimationListener listener){
        this.animationListener = listener;
    }
    
    public interface AnimationListener{
        public void onAnimationStart();
        
        public void onAnimationStop();
    }

}
