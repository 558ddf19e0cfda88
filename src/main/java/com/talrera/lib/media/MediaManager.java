/*
 * Static factory and file helper for the media library: recorders and players are created here,
 * and recordings and downloads share one folder, MEDIA_SAVE_PATH, on external storage. The
 * recorder factories differ only in the engine class, time limit and folder they pass on. init
 * stores an application Context in a public static field; createMusicPlayer takes its own Context
 * instead.
 */
package com.talrera.lib.media;

import android.content.Context;
import android.os.Environment;

import com.talrera.lib.http.CommonDownloadListener;
import com.talrera.lib.http.TalreraHttp;
import com.talrera.lib.media.player.IMusicPlayerCallback;
import com.talrera.lib.media.player.IMusicPlayerEngine;
import com.talrera.lib.media.player.MusicPlayer;
import com.talrera.lib.media.recorder.AACAudioRecorder;
import com.talrera.lib.media.recorder.AudioRecorder;
import com.talrera.lib.media.recorder.IAudioRecordCallback;
import com.talrera.lib.media.recorder.IAudioRecorderEngine;

import java.io.File;

public class MediaManager {

    /**
     * Built once when the class loads, from the external storage root at that moment; the default
     * recorders, delete and download all use it.
     */
    public static final String MEDIA_SAVE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Talrera/Lib/Media";

    public static Context appContext = null;

    public static IAudioRecorderEngine createRecoder(IAudioRecordCallback callback) {
        return new AudioRecorder(MEDIA_SAVE_PATH, AudioRecorder.mMaxDuration, callback);
    }

    public static void init(Context appContext) {
        MediaManager.appContext = appContext;
    }

    /**
     * Shares its name with the one-argument overload, but this one builds an AACAudioRecorder
     * while that one builds an AudioRecorder.
     */
    public static IAudioRecorderEngine createRecoder(int recordTime,IAudioRecordCallback callback) {
        return new AACAudioRecorder(MEDIA_SAVE_PATH, recordTime, callback);
    }

    public static IAudioRecorderEngine createAmrRecoder(int recordTime, IAudioRecordCallback callback) {
        return new AudioRecorder(MEDIA_SAVE_PATH, recordTime, callback);
    }

    /**
     * Only factory that lets the caller pick the folder; delete below looks only in
     * MEDIA_SAVE_PATH, so it finds these files only when mPath matches it.
     */
    public static IAudioRecorderEngine createAmrRecoder(String mPath, int recordTime, IAudioRecordCallback callback) {
        return new AudioRecorder(mPath,recordTime, callback);
    }

    public static IMusicPlayerEngine createMusicPlayer(Context appContext, IMusicPlayerCallback callback) {
        return new MusicPlayer(appContext, callback);
    }

    /**
     * Deletes the file from MEDIA_SAVE_PATH right away, so it no longer exists after this returns.
     */
    public static void delete(String recordFileName) {
        // recordFileName is resolved relative to MEDIA_SAVE_PATH, so it must be the bare name used
        // when saving there.
        File file = new File(MEDIA_SAVE_PATH, recordFileName);
        file.delete();
    }

    /**
     * The file lands in MEDIA_SAVE_PATH under fileName; the two boolean flags are passed straight
     * to TalreraHttp.
     */
    public static void download(String url, String fileName, CommonDownloadListener listener) {
        TalreraHttp.createHttp().download(url, MEDIA_SAVE_PATH, fileName, true, true, listener);
    }
}
