/*
 * Holds one lazily created instance that downloads an intro video from the media server into
 * App.VIDEO_PATH and answers whether to show it. Availability depends only on the file existing on
 * disk. A stored boolean preference records that it was played, so isNeedShow is true only while
 * the file exists and save() has not yet been called.
 */
package com.elvavan.cnmeach.common.util;

import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.talrera.lib.http.TalreraHttp;

import java.io.File;

public class VideoIntroduceManager {

    private static VideoIntroduceManager instance;
    public static String AUDIO_INTRODECE_URL_SUFIX = "moblove_worldview4.mp4";


    public static VideoIntroduceManager getInstance() {

        if (instance == null) {
            instance = new VideoIntroduceManager();
        }

        return instance;

    }


    /**
     * 开启音频介绍视频下载
     */
    public void downLoad() {
        // The URL is built from the server's media IP and port plus the fixed file name, and that
        // same name is the local file name that getResFilePath checks.
        TalreraHttp.createHttp().download("http://" + App.serverInfo.getMediaServerIp() + ":" + App.serverInfo.getMediaServerPort() + "/MediaServerMblove/servlet/Proxy/PhotoServlet/" + AUDIO_INTRODECE_URL_SUFIX,
                App.VIDEO_PATH, AUDIO_INTRODECE_URL_SUFIX, true, true, new VideoDownloadListener(this));
    }


    /**
     * 获取资源文件路径：原则上为播放文件路径
     */
    public String getResFilePath() {

        File videoFile = new File(App.VIDEO_PATH + "/" + AUDIO_INTRODECE_URL_SUFIX);

        if (videoFile.exists()) {
            return videoFile.getAbsolutePath();
        }

        // An empty string stands for "file absent", which is what isNeedShow and isExist test for.
        return "";

    }


    /**
     * 是否需要显示
     */
    public boolean isNeedShow() {
        return !TextUtils.isEmpty(getResFilePath()) && !isPlayed();
    }

    public boolean isExist() {
        return !TextUtils.isEmpty(getResFilePath());
    }


    /**
     * 是否已播放过
     */
    public boolean isPlayed() {
        // isPlayed and save share this key; a change to one has to be made to the other.
        return PreferenceUtils.getBooleanVal("audio_introdece_played", false);
    }

    public void save() {
        PreferenceUtils.saveBooleanVal("audio_introdece_played", true);
    }
}
