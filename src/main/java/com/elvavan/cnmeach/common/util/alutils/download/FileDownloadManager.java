/*
 * Keeps the same media file from downloading twice at once. requestDownload builds the server URL,
 * registers it in a synchronized set and hands it to DownloadTaskManager. That manager calls
 * finished when the task ends, which takes the URL out of the set.
 */
package com.elvavan.cnmeach.common.util.alutils.download;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.net.download.DownloadListener2;

import java.util.HashSet;

/**
 * 按文件 id 从媒体服务器下载场景图片或音乐到本地目录; 同一个文件同时只下载一次.
 */
public class FileDownloadManager {

    private static final FileDownloadManager instance = new FileDownloadManager();

    private final HashSet<String> downloading = new HashSet<String>();

    public static FileDownloadManager getInstance() {
        return instance;
    }

    /** 这个文件现在没有在下载 */
    public synchronized boolean canDownload(String fileId) {
        // Both the image and the audio URL are checked, so an id is blocked while either kind is
        // downloading; a null id always gives false.
        return fileId != null && !downloading.contains(url(fileId, true)) && !downloading.contains(url(fileId, false));
    }

    /** 图片存到 ICON_PATH, 音乐存到 AUDIO_PATH; 进度交给 listener */
    public void requestDownload(DownloadListener2 listener, String fileId, boolean isImage) {
        String url = url(fileId, isImage);
        synchronized (this) {
            // add returns false when the URL is already present, so a repeat request returns
            // without touching the listener or starting a task.
            if (!downloading.add(url)) {
                return;
            }
        }
        String dir = isImage ? App.ICON_PATH : App.AUDIO_PATH;
        // Sets the listener on the shared DownloadTaskManager, replacing any earlier one, so the
        // latest requester receives callbacks for all running tasks.
        DownloadTaskManager.getInstance().setDownloadListener(listener);
        DownloadTaskManager.getInstance().start(url, dir + "/" + App.getBareFileId(fileId));
    }

    synchronized void finished(String url) {
        downloading.remove(url);
    }

    private static String url(String fileId, boolean isImage) {
        String base = App.getPicDownloadUrl(true);
        if (!isImage) {
            // Audio shares the photo base URL with PhotoServlet swapped for AudioServlet; the bare
            // file id is appended in both cases.
            base = base.replace("PhotoServlet", "AudioServlet");
        }
        return base + App.getBareFileId(fileId);
    }
}
