/*
 * Shows a full-size background image with a corner countdown icon, plays one scene audio track,
 * and in preview runs a five-second countdown that hides the view. startCountDown creates a
 * single-thread scheduler, and its CountDownTask sends a message to sceneHandler once a second.
 * onCountDownTick counts down and, at zero, shuts the scheduler, hides the view and calls the
 * listener. Subclasses must call initViews before anything touches backgroundView or
 * countDownView. Hiding the view with GONE also stops the music.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.audio.play.ALAudioPlayTask;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 聊天场景: 铺满的背景图和场景音乐. 预览时倒数 PREVIEW_SECONDS 秒后隐藏自己并通知 SceneViewListener.
 * 子类在构造的最后调用 initViews.
 */
public class BaseSceneView extends FrameLayout {

    public interface SceneViewListener {
        /** 预览的场景已经消失 */
        void onSceneGoneCallBack();
    }

    /** 预览时长(秒) */
    public static final int PREVIEW_SECONDS = 5;

    protected Context context;
    protected NetworkedCacheableImageView backgroundView;
    protected ImageView countDownView;
    protected ScheduledExecutorService scheduler;
    protected SceneViewListener sceneViewListener;
    /**
     * CountDownTask reaches this handler through the package-private field, which is how ticks
     * leave the scheduler thread.
     */
    final Handler sceneHandler = new HotelSceneHandler(this);
    private int countDown;
    private ALAudioPlayTask sceneAudio;

    public BaseSceneView(Context context) {
        super(context);
        this.context = context;
    }

    public BaseSceneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public BaseSceneView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * The background is added first so it draws under the countdown icon, which is pinned
     * top-right and starts hidden.
     */
    protected void initViews() {
        backgroundView = new NetworkedCacheableImageView(context);
        backgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(backgroundView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        countDownView = new ImageView(context);
        countDownView.setVisibility(GONE);
        addView(countDownView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.RIGHT));
    }

    /** 预览结束时的回调 */
    public void setDynamicSceneGone(SceneViewListener listener) {
        sceneViewListener = listener;
    }

    /** 场景自带的动画; 只有背景的场景没有动画 */
    public void startAnimation() {
    }

    public void playSceneMusic(String fileId) {
        // The player is created only on the first call; later calls replay that same track
        // whatever fileId they pass, until clear drops it.
        if (sceneAudio == null) {
            sceneAudio = new ALAudioPlayTask(context, fileId, App.AUDIO_PATH);
        }
        sceneAudio.Play();
    }

    public void startCountDown() {
        countDown = PREVIEW_SECONDS;
        countDownView.setVisibility(VISIBLE);
        scheduler = Executors.newSingleThreadScheduledExecutor();
        // The first tick comes after one second and then one per second, so countDown goes 5, 4,
        // 3, 2, 1, 0 and the view hides about five seconds after this call.
        scheduler.scheduleAtFixedRate(new CountDownTask(this), 1, 1, TimeUnit.SECONDS);
    }

    /** 倒数的一秒, 在主线程调用 */
    void onCountDownTick() {
        countDown--;
        // Ticks before zero only decrement the count; the countdown image itself is not changed
        // here.
        if (countDown > 0) {
            return;
        }
        if (scheduler != null) {
            // shutdownNow stops further ticks; the null check covers the case where no scheduler
            // was started.
            scheduler.shutdownNow();
            scheduler = null;
        }
        goneCount();
        setVisibility(GONE);
        if (sceneViewListener != null) {
            sceneViewListener.onSceneGoneCallBack();
        }
    }

    public void goneCount() {
        countDownView.setVisibility(GONE);
    }

    public void clear() {
        // Drops the bitmap and releases the player, so the next playSceneMusic builds a fresh
        // player for its fileId.
        backgroundView.setImageBitmap(null);
        if (sceneAudio != null) {
            sceneAudio.stop();
            sceneAudio = null;
        }
    }

    public boolean isPlay() {
        return sceneAudio != null && sceneAudio.isPlaying();
    }

    public boolean isPause() {
        return sceneAudio != null && sceneAudio.isPause();
    }

    public void stopMusic() {
        // Only a playing track is stopped; a paused one stays paused.
        if (isPlay()) {
            sceneAudio.stop();
        }
    }

    public void playMusic() {
        // Restarts the kept track after stopMusic or a GONE, and does nothing before
        // playSceneMusic has run.
        if (sceneAudio != null && !sceneAudio.isPlaying()) {
            sceneAudio.Play();
        }
    }

    public void resumeMusic() {
        if (isPause()) {
            sceneAudio.resume();
        }
    }

    public void pauseMusic() {
        if (isPlay()) {
            sceneAudio.pause();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Stops the track but keeps sceneAudio, so playMusic can start it again once the view is
        // shown.
        if (visibility == View.GONE && sceneAudio != null) {
            sceneAudio.stop();
        }
    }

    public ImageView getBackgroundView() {
        return backgroundView;
    }

    public void loadImage(String imageUrl) {
        backgroundView.loadImage(App.getBareFileId(imageUrl), 0f, false, App.commonImageDisplayOpt);
    }
}
