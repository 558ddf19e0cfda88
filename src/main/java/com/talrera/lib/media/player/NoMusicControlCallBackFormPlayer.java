/*
 * Callback whose every method does nothing; MusicPlayer keeps an instance unwrapped, so passing
 * one plays without starting MusicControlService or reporting any event.
 */
package com.talrera.lib.media.player;

public class NoMusicControlCallBackFormPlayer implements IMusicPlayerCallback {

    @Override
    public void onMusicPlay() {

    }

    @Override
    public void onMusicStop() {

    }

    @Override
    public void onMusicPause() {

    }

    @Override
    public void onMusicError() {

    }

    @Override
    public void onMusicProgressChanged(int currentTime) {

    }
}
