/*
 * Audio player on top of IjkMediaPlayer: each play call releases the current player and records
 * the new source and its kind, and build() then makes a fresh player that prepares asynchronously
 * and starts itself from onPrepared. Events go to an IMusicPlayerCallback, which is wrapped to
 * drive MusicControlService unless it is a NoMusicControlCallBackFormPlayer. A Runnable on a
 * main-looper Handler reports a counter once per second while playing, counting up, or in
 * count-down mode down from the duration in seconds. Stop, completion without looping and errors
 * all go through doStop, which halts that Runnable and releases the player.
 */
package com.talrera.lib.media.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 音乐播放器类
 *
 */
public class MusicPlayer implements IMusicPlayerEngine {

    /**
     * Delay in milliseconds between progress reports, so each step of current stands for one
     * second.
     */
    private final int UPDATE_MUSIC_TIME_PERIOD = 1000;

    /**
     * While true, isPlaying reports false and doPlay, doPause and doResume do nothing; the
     * prepared listener clears it before starting playback.
     */
    public boolean isPreparing = false;

    /**
     * Picks which of mPath, mUri or resId build() reads; each play method sets it together with
     * that field.
     */
    private MusicSourceType mType = MusicSourceType.AL_MUSIC_TYPE_STRING_PATH;
    private String mPath;
    private Uri mUri;
    private int resId;
    private boolean isLooping;
    private Context mContext;
    /** The m player. */
    IjkMediaPlayer mPlayer;

    /** The m callback. */
    IMusicPlayerCallback mCallback;

    /**
     * Value handed to onMusicProgressChanged on each tick; it is a tick count set by doPlay, not
     * read from the player's position.
     */
    int current = 0;
    /**
     * 是否为倒数播放时 为ture
     */
    boolean isCountDownRequest =false;

    Handler mHandler;

    /**
     * Instantiates a new music player.
     *
     * @param context the context
     */
    public MusicPlayer(Context context, IMusicPlayerCallback callback) {
        mContext = context;
        // Bound to the main looper, so progress callbacks run on the main thread whichever thread
        // calls play.
        mHandler = new Handler(Looper.getMainLooper());
        // A NoMusicControlCallBackFormPlayer is kept as is, so no service is started; any other
        // callback, null included, is wrapped in HasMusicControlCallBackFormPlayer.
        if (callback instanceof NoMusicControlCallBackFormPlayer) {
            mCallback = callback;
        } else {
            mCallback = new HasMusicControlCallBackFormPlayer(context, callback);
        }
    }

    public void setCountDownRequest(boolean isCountDownRequest) {
        this.isCountDownRequest = isCountDownRequest;
    }

    public void setCallback(IMusicPlayerCallback callback) {
        if (callback instanceof NoMusicControlCallBackFormPlayer) {
            this.mCallback = callback;
        } else {
            mCallback = new HasMusicControlCallBackFormPlayer(mContext, callback);
        }
    }

    /**
     * Adopts a player made elsewhere and attaches looping plus the completion and error listeners,
     * but sets no data source and no prepared listener, so nothing here prepares or starts it.
     */
    public MediaPlayer build(IjkMediaPlayer player, IMusicPlayerCallback callback) {
        mPlayer = player;
        if (mPlayer != null) {
            try {
                mPlayer.setLooping(isLooping);
                mPlayer.setOnCompletionListener(new MusicCompletionListener());
                mPlayer.setOnErrorListener(new MusicErrorListener());
            } catch (Exception e) {
                e.printStackTrace();
                if (mCallback != null) {
                    mCallback.onMusicError();
                }
            }
        }
        return null;
    }

    public MediaPlayer build() {
        // A new player on each build; the play methods call doStop first, so the previous one is
        // already released.
        mPlayer = new IjkMediaPlayer();
        IjkMediaPlayer.native_setLogLevel(3);
        mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0);
        mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0);
        mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
        mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);
        // Keeps the player from starting on its own once prepared; playback starts only through
        // doPlay in the prepared listener, which also fires onMusicPlay and the progress task.
        mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);
        //网络相关的设置
        mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);
        mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);
        mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzemaxduration", 100L);
        mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 10240L);
        mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1L);
        mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0L);
        mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);

        try {
            FileInputStream fis;
            switch (mType) {
                case AL_MUSIC_TYPE_RAW_SOURCE:
                    break;
                case AL_MUSIC_TYPE_URI:
                    mPlayer.setDataSource(mContext, mUri);
                    break;
                case AL_MUSIC_TYPE_STRING_PATH:
                    File file = new File(mPath);
                    // A missing or unreadable file throws here and ends in the catch below, which
                    // reports onMusicError.
                    fis = new FileInputStream(file);
                    mPlayer.setDataSource(fis.getFD());
                    break;
                default:
                    break;
            }

            // Looping chosen earlier through setLooping is reapplied to each new player.
            mPlayer.setLooping(isLooping);
            mPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(IMediaPlayer iMediaPlayer) {
                    isPreparing = false;
                    doPlay();
                }
            });
            mPlayer.setOnCompletionListener(new MusicCompletionListener());
            mPlayer.setOnErrorListener(new MusicErrorListener());
            // Returns at once; isPlaying stays false until preparation finishes and start is
            // called.
            mPlayer.prepareAsync();

        } catch (Exception e) {
            e.printStackTrace();
            if (mCallback != null) {
                mCallback.onMusicError();
            }
        }
        return null;
    }

    @Override
    public void play(String path) {
        // Releases any current player without firing onMusicStop, so switching tracks does not
        // report a stop.
        doStop();
        mPath = path;
        mType = MusicSourceType.AL_MUSIC_TYPE_STRING_PATH;
        build();
    }

    @Override
    public void play(Uri uri) {
        doStop();
        mUri = uri;
        mType = MusicSourceType.AL_MUSIC_TYPE_URI;
        build();
    }

    @Override
    public void play(int resId) {
        doStop();
        this.resId = resId;
        mType = MusicSourceType.AL_MUSIC_TYPE_RAW_SOURCE;
        build();
    }

    @Override
    public void seekTo(int millisecond) {
        if (mPlayer != null) {
            mPlayer.seekTo(millisecond);
        }
    }

    @Override
    public void resume() {
        doResume();
    }

    @Override
    public boolean isPlaying() {
        // Reports false during preparation even though a player object exists.
        if (mPlayer != null && isPreparing)
            return false;

        return mPlayer != null ? mPlayer.isPlaying() : false;
    }

    @Override
    public void stop() {
        doStop();
        if (mCallback != null) {
            mCallback.onMusicStop();
        }
    }

    public void stopNoCallback() {
        doStop();
    }

    @Override
    public void pause() {
        doPause();
    }

    @Override
    public int getMusicDuration() {
        // Whole seconds: the millisecond duration is divided by 1000 before rounding, so 125400 ms
        // gives 125.
        return mPlayer != null ? Math.round(mPlayer.getDuration() / 1000L) : 0;
    }

    @Override
    public int getCurrentPosition() {
        // Unlike getMusicDuration, this stays in milliseconds.
        return mPlayer != null ? Math.round((mPlayer.getCurrentPosition())) : 0;
    }

    @Override
    public String getMusicPath() {
        switch (mType) {
            case AL_MUSIC_TYPE_STRING_PATH:
                return mPath;
            case AL_MUSIC_TYPE_URI:
                // Only the path component of the URI comes back, so scheme and host are dropped.
                return mUri.getPath();
            default:
                return null;
        }
    }

    @Override
    public void setLooping(boolean looping) {
        isLooping = looping;
        if (mPlayer != null) {
            mPlayer.setLooping(isLooping);
        }
    }

    @Override
    public boolean isLooping() {
        // Reads the player, not the isLooping field, so it is false before build even after
        // setLooping(true).
        return mPlayer != null ? mPlayer.isLooping() : false;
    }

    /**
     * Do stop.
     */
    private void doStop() {
        if (mPlayer != null) {
            try {
                // If stop throws IllegalStateException the catch returns, but the finally block
                // still runs, so the player is reset, released and cleared either way.
                mPlayer.stop();
            } catch (IllegalStateException e) {
                // Do nothing here
                return;
            } finally {
                // Removing the progress task stops further ticks from being posted for the
                // released player.
                mHandler.removeCallbacks(mUpdateTimeTask);
                mPlayer.reset();
                mPlayer.release();
                mPlayer = null;
            }
        }
    }

    /**
     * Do play.
     */
    final void doPlay() {
        // Skips when already playing or still preparing, so a second call neither restarts
        // playback nor double-posts the progress task.
        if (!isPlaying()) {
            if (mPlayer != null && !isPreparing) {
                mPlayer.start();
                if (mCallback != null) {
                    mCallback.onMusicPlay();
                }
                // The counter restarts on each fresh start: 1 when counting up, or the duration in
                // seconds when counting down, so a 90 s track reports 90, 89, 88 at one-second
                // steps.
                current = 1;
                if (isCountDownRequest) {
                    current = getMusicDuration();
                }
                // Removing before posting keeps a single copy of the task in the queue.
                mHandler.removeCallbacks(mUpdateTimeTask);
                mHandler.post(mUpdateTimeTask);
            }
        }
    }

    /**
     * Do pause.
     */
    private void doPause() {
        if (mPlayer != null && !isPreparing) {
            // Only a playing player is paused, so a second pause fires no onMusicPause.
            if (mPlayer.isPlaying()) {
                mPlayer.pause();
                mHandler.removeCallbacks(mUpdateTimeTask);
                if (mCallback != null) {
                    mCallback.onMusicPause();
                }
            }
        }
    }

    /**
     * Do resume.
     */
    private void doResume() {
        if (mPlayer != null && !isPreparing) {
            // Starts and reports onMusicPlay whether or not the player was paused; current is not
            // reset, so counting carries on from where the pause left it.
            if (mPlayer != null && !isPreparing) {
                mPlayer.start();
                if (mCallback != null) {
                    mCallback.onMusicPlay();
                }
                mHandler.removeCallbacks(mUpdateTimeTask);
                mHandler.post(mUpdateTimeTask);
            }
        }
    }

    private Runnable mUpdateTimeTask = new Runnable() {

        public void run() {
            // Reports the counter, then steps it; the task reposts itself every second even when
            // callback or player is null, and ends only when doStop or doPause removes it.
            if (mCallback != null && mPlayer != null) {
                mCallback.onMusicProgressChanged(current);
                if (isCountDownRequest) {
                    current--;
                } else {
                    current++;
                }
            }
            // Delay 1 s
            mHandler.postDelayed(this, UPDATE_MUSIC_TIME_PERIOD);
        }
    };

    /**
     * The type of music data source
     */
    enum MusicSourceType {
        AL_MUSIC_TYPE_STRING_PATH,

        AL_MUSIC_TYPE_URI,

        /**
         * Raw resource id.
         */
        AL_MUSIC_TYPE_RAW_SOURCE
    }

    /**
     * The listener interface for receiving MusicCompletion events.
     */
    public class MusicCompletionListener implements IMediaPlayer.OnCompletionListener {

        @Override
        public void onCompletion(IMediaPlayer mp) {
            // With looping on, nothing is reported; otherwise the player is released and
            // onMusicStop is sent.
            if (!isLooping) {
                doStop();
                if (mCallback != null) {
                    mCallback.onMusicStop();
                }
            }
        }
    }

    /**
     * The listener interface for receiving MusicError events.
     */
    public class MusicErrorListener implements IMediaPlayer.OnErrorListener {

        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            // Releases the player before telling the callback, so inside onMusicError the player
            // is already gone.
            doStop();
            if (mCallback != null) {
                mCallback.onMusicError();
            }
            return false;
        }

    }

    /**
     * Changes only the source kind; the matching path, URI or resource id must be set before build
     * reads it.
     */
    public void setmType(MusicSourceType mType) {
        this.mType = mType;
    }
}
