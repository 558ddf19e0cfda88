/*
 * Controls a music player: start from a path, a uri or a resource id; then seek in milliseconds,
 * pause, resume or stop; and query the duration, position, path and looping.
 */
package com.talrera.lib.media.player;

import android.net.Uri;

/**
 * A music player: plays a file path, a uri or a raw resource.
 */
public interface IMusicPlayerEngine {

    void play(String path);

    void play(Uri uri);

    void play(int resId);

    void seekTo(int millisecond);

    void resume();

    boolean isPlaying();

    void stop();

    void pause();

    int getMusicDuration();

    int getCurrentPosition();

    String getMusicPath();

    void setLooping(boolean looping);

    boolean isLooping();
}
