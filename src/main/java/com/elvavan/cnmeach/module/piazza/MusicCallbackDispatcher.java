/*
 * Relays every audio playback and download event to all callbacks in the static
 * PlazaFragmentAudioCallbackManager.callbacks list, in list order. Stop and pause first call
 * notifyPlayStopped, and play first calls notifyPlayStarted, so the manager's own play state is
 * updated before any callback hears the event. Progress, error and download events are forwarded
 * unchanged. The list is shared with the manager and is read by index on each pass of each loop.
 */
package com.elvavan.cnmeach.module.piazza;

import com.elvavan.cnmeach.common.util.audio.play.ALAudioPlayTask;
import com.elvavan.cnmeach.common.util.net.download.ALHttpDownloadTask;

/**
 * 音乐播放回调分发器
 */
final class MusicCallbackDispatcher implements ALAudioPlayTask.AudioPlayListener {
    @Override
    public void onMusicStop() {
        // This runs before the loop so that any callback reading the manager's state already sees
        // playback marked as stopped.
        PlazaFragmentAudioCallbackManager.notifyPlayStopped();

        if (PlazaFragmentAudioCallbackManager.callbacks.size() > 0) {
            // Each registered callback is called once, in the order it sits in the list.
            for (int i = 0;
                 i < PlazaFragmentAudioCallbackManager.callbacks.size();
                 i++) {
                PlazaFragmentAudioCallbackManager.callbacks.get(i).onMusicStop();
            }
        }
    }

    @Override
    public void onMusicProgressChanged(int seconds) {
        if (PlazaFragmentAudioCallbackManager.callbacks.size() > 0) {
            for (int i = 0;
                 i < PlazaFragmentAudioCallbackManager.callbacks.size();
                 i++) {
                // The seconds value is passed on exactly as the play task reported it.
                PlazaFragmentAudioCallbackManager.callbacks.get(i).onMusicProgressChanged(seconds);
            }
        }
    }

    @Override
    public void onMusicPlay() {
        // Playback is marked as started before the callbacks run, mirroring the stop handling
        // above.
        PlazaFragmentAudioCallbackManager.notifyPlayStarted();

        if (PlazaFragmentAudioCallbackManager.callbacks.size() > 0) {
            for (int i = 0;
                 i < PlazaFragmentAudioCallbackManager.callbacks.size();
                 i++) {
                PlazaFragmentAudioCallbackManager.callbacks.get(i).onMusicPlay();
            }
        }
    }

    @Override
    public void onMusicPause() {
        // A pause is reported to the manager the same way as a stop; only the callbacks receive
        // the distinct onMusicPause.
        PlazaFragmentAudioCallbackManager.notifyPlayStopped();

        if (PlazaFragmentAudioCallbackManager.callbacks.size() > 0) {
            for (int i = 0;
                 i < PlazaFragmentAudioCallbackManager.callbacks.size();
                 i++) {
                PlazaFragmentAudioCallbackManager.callbacks.get(i).onMusicPause();
            }
        }
    }

    @Override
    public void onMusicError() {
        // An error leaves the manager's play state untouched; only the callbacks are told.
        if (PlazaFragmentAudioCallbackManager.callbacks.size() > 0) {
            for (int i = 0;
                 i < PlazaFragmentAudioCallbackManager.callbacks.size();
                 i++) {
                PlazaFragmentAudioCallbackManager.callbacks.get(i).onMusicError();
            }
        }
    }

    @Override
    public void onUpdateProcess(int process) {
        if (PlazaFragmentAudioCallbackManager.callbacks.size() > 0) {
            for (int i = 0;
                 i < PlazaFragmentAudioCallbackManager.callbacks.size();
                 i++) {
                // The process value is forwarded as received, so its scale is whatever the play
                // task uses.
                PlazaFragmentAudioCallbackManager.callbacks.get(i).onUpdateProcess(process);
            }
        }
    }

    @Override
    public void onPreDownload() {
        if (PlazaFragmentAudioCallbackManager.callbacks.size() > 0) {
            for (int i = 0;
                 i < PlazaFragmentAudioCallbackManager.callbacks.size();
                 i++) {
                PlazaFragmentAudioCallbackManager.callbacks.get(i).onPreDownload();
            }
        }
    }

    @Override
    public void onDownloadFinish(String absoutePath) {
        if (PlazaFragmentAudioCallbackManager.callbacks.size() > 0) {
            for (int i = 0;
                 i < PlazaFragmentAudioCallbackManager.callbacks.size();
                 i++) {
                // absoutePath is the location of the downloaded file, passed through unchanged.
                PlazaFragmentAudioCallbackManager.callbacks.get(i).onDownloadFinish(absoutePath);
            }
        }
    }

    @Override
    public void onDownloadFail(ALHttpDownloadTask.ALHttpDownloadErrorCode errorCode) {
        if (PlazaFragmentAudioCallbackManager.callbacks.size() > 0) {
            for (int i = 0;
                 i < PlazaFragmentAudioCallbackManager.callbacks.size();
                 i++) {
                // The download error code goes to every callback without being interpreted here.
                PlazaFragmentAudioCallbackManager.callbacks.get(i).onDownloadFail(errorCode);
            }
        }
    }
}
