/*
 * Listener that a player notifies when playback starts, stops, pauses or fails, and as the
 * position moves.
 */
package com.talrera.lib.media.player;

/**
 * Receives the state changes of a music player.
 */
public interface IMusicPlayerCallback {

    void onMusicPlay();

    void onMusicStop();

    void onMusicPause();

    void onMusicError();

    /** currentTime: the playing position in milliseconds. */
    void onMusicProgressChanged(int currentTime);
}
