// Stand-in for NoHttp 1.0: runs requests on worker threads and reports to the listener on the main thread.
package com.yolanda.nohttp;

import android.os.Handler;
import android.os.Looper;

import java.net.HttpURLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {

    private final ExecutorService executor;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public RequestQueue(int threadPoolSize) {
        executor = Executors.newFixedThreadPool(threadPoolSize);
    }

    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (request.isCanceled()) {
                    return;
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onStart(what);
                    }
                });
                long start = System.currentTimeMillis();
                int code = -1;
                Exception error = null;
                Response<T> response = null;
                try {
                    HttpURLConnection conn = ((BasicRequest<T>) request).connect(null);
                    code = conn.getResponseCode();
                    Headers headers = BasicRequest.readHeaders(conn);
                    byte[] body = BasicRequest.readAll(code >= 400 ? conn.getErrorStream() : conn.getInputStream());
                    conn.disconnect();
                    T result = request.parseResponse(request.url(), headers, body);
                    response = new Response<T>(request.url(), request.getRequestMethod(), code, headers, body,
                            request.getTag(), result, System.currentTimeMillis() - start, null);
                } catch (Exception e) {
                    error = e;
                }
                if (request.isCanceled()) {
                    return;
                }
                final Response<T> ok = response;
                final Exception failure = error;
                final int responseCode = code;
                final long millis = System.currentTimeMillis() - start;
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok != null) {
                            listener.onSucceed(what, ok);
                        } else {
                            listener.onFailed(what, request.url(), request.getTag(), failure, responseCode, millis);
                        }
                        listener.onFinish(what);
                    }
                });
            }
        });
    }

    private void post(Runnable r) {
        handler.post(r);
    }

    public void stop() {
        executor.shutdownNow();
    }
}
