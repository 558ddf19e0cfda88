/*
 * Plays one audio clip through ALMusicPlayer, either from a path given at construction or from a
 * file id served by the media server. The path constructors build the player at once. The file-id
 * constructors leave it null, and startPlayback first resolves the local save path, builds the
 * server URL if none is set and then creates the player from that URL. Player events reach
 * AudioPlayListener through PlayCallbackAdapter. Download events arrive through the
 * DownloadListener2 methods, which keep the downloading, fileReady and downloadTask state and pass
 * simpler values to the same listener.
 */
package com.elvavan.cnmeach.common.util.audio.play;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.android.AndroidFileUtil;
import com.elvavan.cnmeach.common.util.android.media.audio.player.ALMusicPlayer;
import com.elvavan.cnmeach.common.util.android.media.audio.player.MusicPlayerCallback;
import com.elvavan.cnmeach.common.util.net.download.ALHttpDownloadTask;
import com.elvavan.cnmeach.common.util.net.download.DownloadListener2;

import java.io.File;

public class ALAudioPlayTask implements DownloadListener2 {

    private Context context;
    private String fileId;
    private String audioUrl;
    private String savePath;
    private String audioPath;
    private String token;
    private String searchPath;
    private ALMusicPlayer player;
    private ALHttpDownloadTask downloadTask;
    /**
     * Set by prepareSavePath and by a finished download. It is true when the saved file exists
     * with a non-zero length, or when only a path was given.
     */
    private boolean fileReady = false;
    private final String TAG = "ALAudioPlayTask";

    private boolean downloading = false;
    public boolean isNet;
    private boolean countDownRequest = false;//是否需要倒计时

    /**
     * Set by stop and pause; once it is set, onDownloadFinish neither notifies the listener nor
     * starts playback.
     */
    private boolean userStopped;

    /**
     * Written by PlayCallbackAdapter: true after a pause event, false after play, stop or error.
     */
    boolean paused = false;

    private MusicPlayerCallback musicListener = new PlayCallbackAdapter(this);


    public void setCountDownRequest(boolean countDownRequest) {
        this.countDownRequest = countDownRequest;
        // In file-id mode the player may not exist yet, so the flag is also kept here and applied
        // when startPlayback creates the player.
        if(player != null){
            player.setCountDownRequest(countDownRequest);
        }
    }

    /**
     * 播放进度和资源下载回调的接口
     */
    AudioPlayListener listener;

    /**
     * 传网址的构造函数
     *
     * @param context
     * @param audioPath
     */
    public ALAudioPlayTask(Context context, String audioPath) {
        this.context = context;
        this.audioPath = audioPath;
        // The player is created from the path string here, so startPlayback does not create one in
        // this mode.
        player = new ALMusicPlayer(context, audioPath, musicListener);
    }

    /**
     * 传网址的构造函数
     *
     * @param context
     * @param audioPath
     * @param listener
     */
    public ALAudioPlayTask(Context context, String audioPath,
                           AudioPlayListener listener) {
        this(context, audioPath);
        this.listener = listener;
    }

    /**
     * 传fileId,savePath的构造函数
     *
     * @param context
     * @param fileId
     * @param savePath
     */
    public ALAudioPlayTask(Context context, String fileId, String savePath) {
        this.context = context;
        this.fileId = fileId;
        this.savePath = savePath;
    }

    /**
     * 传fileId,savePath的构造函数
     *
     * @param context
     * @param fileId
     * @param savePath
     */
    public ALAudioPlayTask(Context context, String fileId, String savePath, AudioPlayListener listener) {
        this(context, fileId, savePath);
        this.listener = listener;
    }

    public void setFildId(String id) {
        this.fileId = id;
    }

    public String getFildId() {
        return this.fileId;
    }

    public void setSearchPath(String path) {
        this.searchPath = path;
    }

    public String getSearchPath() {
        return this.searchPath;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String url) {
        this.audioUrl = url;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String path) {
        this.audioPath = path;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String path) {
        this.savePath = path;
    }

    public void setAudioPlayCallback(AudioPlayListener listener) {
        this.listener = listener;
    }

    /**
     * Reports false until a player exists, which in file-id mode means until the first
     * startPlayback.
     */
    public synchronized boolean isPlaying() {
        if (player == null)
            return false;
        else
            return player.isPlaying();
    }

    public synchronized boolean isDownloading() {
        return downloading;
    }

    public boolean isPause() {
        return paused;
    }

    /**
     * This getter and getCurrentPosition return 0 while no player exists.
     */
    public int getDuration() {
        int duration = 0;
        if (player != null) {
            duration = player.getMusicDuration();
        }
        return duration;
    }

    public int getCurrentPosition() {
        int position = 0;
        if (player != null) {
            position = player.getCurrentPosition();
        }
        return position;
    }

    public void Play() {
        startPlayback();
    }

    public void stop() {
        stopPlayback();
    }

    public void resume() {
        resumePlayback();
    }

    public void pause() {
        pausePlayback();
    }

    private void stopPlayback() {
        userStopped = true;
        if (player != null) {
            player.stop();

        }
        // Only an active download is detached: the task stops listening to it, forgets it and sets
        // downloading back to false.
        if (downloading) {
            downloading = false;
            if (downloadTask != null) {
                downloadTask.setDownloadListener((DownloadListener2) null);
                downloadTask = null;
            }
        }
    }

    private void startPlayback() {
        // prepareSavePath runs first so that audioPath and fileReady reflect the local file before
        // the URL is built.
        prepareSavePath();
        if (TextUtils.isEmpty(audioUrl)) {
            buildAudioUrl();
        }

        if (player == null) {
            // Reached only in file-id mode. The URL comes from buildAudioUrl unless setAudioUrl
            // supplied one.
            player = new ALMusicPlayer(context, Uri.parse(audioUrl), musicListener);
            player.setCountDownRequest(countDownRequest);
        }
        player.play();
        downloading = false;
    }

    private void pausePlayback() {
        userStopped = true;
        if (player != null) {
            player.pause();
        }
        if (downloading) {
            downloading = false;
            if (downloadTask != null) {
                downloadTask.setDownloadListener((DownloadListener2) null);
                downloadTask = null;
            }
        }
    }

    private void resumePlayback() {
        if (player != null)
            player.resume();
    }

    private void buildAudioUrl() {
        String ip = null;
        String port = null;
        if (App.serverInfo == null) {
            // Fixed fallback host and port, used when App.serverInfo is null.
            ip = "media.example";
            port = "8080";
        } else {
            ip = App.serverInfo.getMediaServerIp();
            port = App.serverInfo.getMediaServerPort();
        }

        audioUrl = "http://" + ip + ":" + port
                + "/MediaServerMblove/servlet/Proxy/AudioServlet/" + fileId;
        token = App.myAccount.getToken();
    }

    /**
     * With a file id and a save path, an existing directory is checked for the saved file, and a
     * missing or empty file leaves fileReady false. Without a file id, a non-empty audioPath alone
     * marks the file ready.
     */
    private void prepareSavePath() {
        if (!TextUtils.isEmpty(fileId)) {
            if (!TextUtils.isEmpty(savePath)) {
                // 没有的话创建文件夹
                if (!AndroidFileUtil.exists(savePath)) {
                    // A missing directory is only created here; fileReady keeps its previous
                    // value.
                    AndroidFileUtil.mkdirs(savePath);
                } else {
                    // Appends the separator so the file id forms its own path segment, e.g. "/a/b"
                    // and id "x" give "/a/b/x".
                    if (!savePath.endsWith("/")) {
                        savePath = savePath + "/";
                    }
                    String fileFullPath = savePath + fileId;
                    // 有目录就检查文件是否存在
                    if (!AndroidFileUtil.exists(fileFullPath)
                            || new File(fileFullPath).length() == 0)// 没有文件需要继续下载
                    {
                        fileReady = false;
                    } else {
                        fileReady = true;
                    }
                }
                audioPath = savePath + fileId;// 音乐播放路径等于记录的音乐保存路径
            }
        } else {
            if (!TextUtils.isEmpty(audioPath)) {
                fileReady = true;
            }
        }
    }

    /**
     * Extends the player callbacks with download progress, finish, start and failure, so one
     * object can follow both playback and download.
     */
    public interface AudioPlayListener extends MusicPlayerCallback {
        public abstract void onUpdateProcess(int process);

        public abstract void onDownloadFinish(String savePath);

        public abstract void onPreDownload();

        public abstract void onDownloadFail(
                ALHttpDownloadTask.ALHttpDownloadErrorCode errorCode);
    }

    @Override
    public void onUpdateProcess(ALHttpDownloadTask task) {
        if (listener != null) {
            listener.onUpdateProcess(task.getProgress());
        }
    }

    @Override
    public void onDownloadFinish(ALHttpDownloadTask task) {
        fileReady = true;
        downloading = false;
        downloadTask = null;

        if (!userStopped) {
            if (listener != null) {
                listener.onDownloadFinish(task.getSavePath());
            }
            // Matching the URL ties playback to this task's own clip; a download of any other URL
            // only reports its save path.
            if (!TextUtils.isEmpty(task.getUrl())
                    && task.getUrl().equals(audioUrl)) {
                startPlayback();
            }
        }
    }

    @Override
    public void onPreDownload(String serverIp) {
        // downloading stays true until the download finishes or fails, or until stop, pause or
        // startPlayback clears it.
        downloading = true;
        if (listener != null) {
            listener.onPreDownload();
        }
    }

    @Override
    public void onDownloadFail(
            ALHttpDownloadTask.ALHttpDownloadErrorCode errorCode, String serverIp,
            ALHttpDownloadTask task) {
        downloading = false;
        downloadTask = null;
        if (listener != null) {
            listener.onDownloadFail(errorCode);
        }
    }

}
