/*
 * Process-wide static registry for plaza voice playback. The one audioPlayTaskCallback dispatcher
 * is what gets handed to the play task, and it relays each event to every AudioCallback registered
 * here. The playing flag is set only through the package-private notify methods and read through
 * isPlaying. Because all state is static, a callback stays referenced until removeListener is
 * called for it.
 */
package com.elvavan.cnmeach.module.piazza;

import java.util.ArrayList;

import com.elvavan.cnmeach.common.util.android.media.audio.player.MusicPlayerCallback;
import com.elvavan.cnmeach.common.util.audio.play.ALAudioPlayTask;
import com.elvavan.cnmeach.common.util.net.download.ALHttpDownloadTask;

/**
 * 广场语音播放回调的登记处：播放任务只挂一个分发器，分发器把事件转给这里登记的每个回调。
 */
public class PlazaFragmentAudioCallbackManager {

    /**
     * Kept in registration order; addListener keeps out nulls and duplicates.
     */
    static final ArrayList<AudioCallback> callbacks = new ArrayList<AudioCallback>();

    /**
     * A single shared dispatcher instance, so every play task reports through the same object no
     * matter how many callbacks are registered.
     */
    static final ALAudioPlayTask.AudioPlayListener audioPlayTaskCallback = new MusicCallbackDispatcher();

    /**
     * Changed only by notifyPlayStarted and notifyPlayStopped within this package; isPlaying just
     * reads it.
     */
    private static boolean playing = false;

    public static void addListener(AudioCallback callback) {
        // contains uses equals, so a callback already in the list is not added twice and cannot be
        // notified twice.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public static void removeListener(AudioCallback callback) {
        // Removing a callback that was never added, or null, leaves the list unchanged.
        callbacks.remove(callback);
    }

    static void notifyPlayStarted() {
        playing = true;
    }

    static void notifyPlayStopped() {
        playing = false;
    }

    public static boolean isPlaying() {
        return playing;
    }

    public interface AudioCallback extends MusicPlayerCallback {
        void onMusicDuration(int time);

        void onMusicLoading();

        void onMusicDownload(String path);

        void onMusicDownloadError(ALHttpDownloadTask.ALHttpDownloadErrorCode error);

        // 播放任务的下载事件转成上面的回调：开始下载即在加载，下载完成、下载失败各对应一个
        default void onUpdateProcess(int process) {
        }

        default void onPreDownload() {
            onMusicLoading();
        }

        default void onDownloadFinish(String path) {
            onMusicDownload(path);
        }

        default void onDownloadFail(ALHttpDownloadTask.ALHttpDownloadErrorCode error) {
            onMusicDownloadError(error);
        }
    }
}
