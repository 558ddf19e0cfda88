/*
 * While this service exists, it holds transient audio focus on the music stream, which asks other
 * apps to pause their playback; destroying the service gives the focus back. Start and stop it
 * with intents, because binding returns null.
 */
package com.talrera.lib.utils;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.IBinder;

/**
 * 运行期间占用音频焦点, 使其它应用的音乐暂停; 停止时归还
 */
public class MusicControlService extends Service {
    private AudioManager audioManager;
    /**
     * The same listener object goes to both requestAudioFocus and abandonAudioFocus, because the
     * system matches the release to the request by listener. Focus changes themselves are ignored.
     */
    private final AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    @Override
    public void onDestroy() {
        // Skips the release when onCreate never obtained the manager.
        if (audioManager != null) {
            audioManager.abandonAudioFocus(focusListener);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
