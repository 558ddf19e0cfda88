/*
 * Downloads one URL to a file on its own thread. The body is streamed into savePath plus ".tmp",
 * and that file is renamed to savePath only after the whole body has been read. run reports
 * through the listener in this order: onPreDownload with the host, onUpdateProcess after each
 * chunk, then onDownloadFinish or onDownloadFail with an error code. The progress fields are
 * volatile so another thread can poll them while run updates them.
 */
package com.elvavan.cnmeach.common.util.net.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 把一个 HTTP 地址下载到本地文件, 先写临时文件, 完成后改名; 过程经 DownloadListener2 通知.
 */
public class ALHttpDownloadTask implements Runnable {

    public enum ALHttpDownloadErrorCode {
        AL_HTTP_DOWNLOAD_TYPE_ERROR_NETWORK,
        AL_HTTP_DOWNLOAD_TYPE_ERROR_SERVER,
        AL_HTTP_DOWNLOAD_TYPE_ERROR_EXTENAL_STORAGE_OUT_OF_RANGE,
        AL_HTTP_DOWNLOAD_TYPE_ERROR_FILE
    }

    private final String url;
    private final String savePath;
    /**
     * Copied into a local before each use, so setDownloadListener can swap or clear it in the
     * middle of a download without a race between the null check and the call.
     */
    private volatile DownloadListener2 listener;
    private volatile int progress;
    private volatile long downloadedSize;
    private volatile long totalSize;

    public ALHttpDownloadTask(String url, String savePath, DownloadListener2 listener) {
        this.url = url;
        this.savePath = savePath;
        this.listener = listener;
    }

    public void setDownloadListener(DownloadListener2 listener) {
        this.listener = listener;
    }

    public String getUrl() {
        return url;
    }

    public String getSavePath() {
        return savePath;
    }

    /** 0-100 */
    public int getProgress() {
        return progress;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void start() {
        new Thread(this, "ALHttpDownloadTask").start();
    }

    @Override
    public void run() {
        // Stays empty when URL parsing fails. A malformed URL, which is an IOException, is then
        // reported with an empty host and without onPreDownload.
        String host = "";
        try {
            host = new URL(url).getHost();
        } catch (IOException e) {
            fail(ALHttpDownloadErrorCode.AL_HTTP_DOWNLOAD_TYPE_ERROR_NETWORK, host);
            return;
        }
        DownloadListener2 l = listener;
        if (l != null) {
            l.onPreDownload(host);
        }
        HttpURLConnection connection = null;
        File target = new File(savePath);
        File temp = new File(savePath + ".tmp");
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                fail(ALHttpDownloadErrorCode.AL_HTTP_DOWNLOAD_TYPE_ERROR_SERVER, host);
                return;
            }
            // getContentLength gives -1 when the length is unknown. totalSize then stays negative,
            // progress stays 0 during the loop and jumps to 100 on success.
            totalSize = connection.getContentLength();
            if (target.getParentFile() != null) {
                target.getParentFile().mkdirs();
            }
            InputStream in = connection.getInputStream();
            OutputStream out;
            try {
                // If the temp file cannot be opened, this is reported with the storage error code
                // instead of the network code. The input stream is closed here because the outer
                // finally only disconnects.
                out = new FileOutputStream(temp);
            } catch (IOException e) {
                in.close();
                fail(ALHttpDownloadErrorCode.AL_HTTP_DOWNLOAD_TYPE_ERROR_EXTENAL_STORAGE_OUT_OF_RANGE, host);
                return;
            }
            try {
                byte[] buf = new byte[8192];
                int n;
                // read returns -1 at the end of the stream. A return of 0 would also end the loop.
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    downloadedSize += n;
                    if (totalSize > 0) {
                        // Multiplying before dividing keeps precision in long arithmetic: 4096 of
                        // 8192 bytes gives 409600 / 8192 = 50.
                        progress = (int) (downloadedSize * 100 / totalSize);
                    }
                    l = listener;
                    if (l != null) {
                        l.onUpdateProcess(this);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            // A failed rename keeps the complete data in the .tmp file and reports the file error
            // code.
            if (!temp.renameTo(target)) {
                fail(ALHttpDownloadErrorCode.AL_HTTP_DOWNLOAD_TYPE_ERROR_FILE, host);
                return;
            }
            // Set to 100 explicitly because progress never moves in the loop when the length is
            // unknown.
            progress = 100;
            l = listener;
            if (l != null) {
                l.onDownloadFinish(this);
            }
        } catch (IOException e) {
            // A connection or read error deletes the partial temp file. A target file that already
            // existed is not touched.
            temp.delete();
            fail(ALHttpDownloadErrorCode.AL_HTTP_DOWNLOAD_TYPE_ERROR_NETWORK, host);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void fail(ALHttpDownloadErrorCode code, String host) {
        DownloadListener2 l = listener;
        if (l != null) {
            l.onDownloadFail(code, host, this);
        }
    }
}
