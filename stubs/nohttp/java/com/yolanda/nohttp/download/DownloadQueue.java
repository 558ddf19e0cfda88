// Stand-in for NoHttp 1.0: runs downloads on worker threads, writing to a temp file then renaming it, and reports on the main thread.
package com.yolanda.nohttp.download;

import android.os.Handler;
import android.os.Looper;

import com.yolanda.nohttp.Headers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadQueue {

    private final ExecutorService executor;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<DownloadRequest> requests = Collections.synchronizedList(new ArrayList<DownloadRequest>());

    public DownloadQueue(int threadPoolSize) {
        executor = Executors.newFixedThreadPool(threadPoolSize);
    }

    public void add(final int what, final DownloadRequest request, final DownloadListener listener) {
        requests.add(request);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    download(what, request, listener);
                } finally {
                    requests.remove(request);
                }
            }
        });
    }

    public void cancelAll() {
        synchronized (requests) {
            for (DownloadRequest r : requests) {
                r.cancel(true);
            }
        }
    }

    public void stop() {
        cancelAll();
        executor.shutdownNow();
    }

    private void download(final int what, DownloadRequest request, final DownloadListener listener) {
        if (request.isCanceled()) {
            post(new Runnable() { public void run() { listener.onCancel(what); } });
            return;
        }
        try {
            File dir = new File(request.getFileDir());
            dir.mkdirs();
            final File target = new File(dir, request.getFileName());
            if (target.exists()) {
                if (!request.isDeleteOld()) {
                    post(new Runnable() { public void run() { listener.onFinish(what, target.getAbsolutePath()); } });
                    return;
                }
                target.delete();
            }
            File temp = new File(dir, request.getFileName() + ".nohttp");
            long range = request.isRange() && temp.exists() ? temp.length() : 0;
            if (!request.isRange()) {
                temp.delete();
            }
            Map<String, String> extra = new HashMap<String, String>();
            if (range > 0) {
                extra.put("Range", "bytes=" + range + "-");
            }
            HttpURLConnection conn = request.open(extra);
            int code = conn.getResponseCode();
            if (code >= 400) {
                throw new java.io.IOException("HTTP " + code + " for " + request.url());
            }
            final boolean resume = code == 206;
            if (!resume) {
                range = 0;
            }
            final long rangeSize = range;
            final Headers headers = DownloadRequest.headersOf(conn);
            long length = conn.getContentLength();
            final long allCount = length < 0 ? 0 : length + rangeSize;
            post(new Runnable() { public void run() { listener.onStart(what, resume, rangeSize, headers, allCount); } });
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(temp, resume);
            long done = rangeSize;
            int lastProgress = -1;
            byte[] buf = new byte[8192];
            int n;
            try {
                while ((n = in.read(buf)) != -1) {
                    if (request.isCanceled()) {
                        post(new Runnable() { public void run() { listener.onCancel(what); } });
                        return;
                    }
                    out.write(buf, 0, n);
                    done += n;
                    if (allCount > 0) {
                        final int progress = (int) (done * 100 / allCount);
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            post(new Runnable() { public void run() { listener.onProgress(what, progress, allCount); } });
                        }
                    }
                }
            } finally {
                out.close();
                in.close();
                conn.disconnect();
            }
            if (!temp.renameTo(target)) {
                throw new java.io.IOException("Cannot rename " + temp + " to " + target);
            }
            post(new Runnable() { public void run() { listener.onFinish(what, target.getAbsolutePath()); } });
        } catch (final Exception e) {
            post(new Runnable() { public void run() { listener.onDownloadError(what, e); } });
        }
    }

    private void post(Runnable r) {
        handler.post(r);
    }
}
