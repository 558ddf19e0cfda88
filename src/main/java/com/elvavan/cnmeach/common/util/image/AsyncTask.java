/*
 * Runs doInBackground on a shared pool of four threads and posts every callback to the main looper
 * through one static Handler. execute moves status from PENDING to RUNNING, calls onPreExecute on
 * the calling thread, then submits the work. The worker posts a main-thread Runnable that calls
 * onPostExecute or onCancelled, and status becomes FINISHED after that. The cancelled flag is
 * checked on the worker before the work starts and again on the main thread when the result is
 * delivered.
 */
package com.elvavan.cnmeach.common.util.image;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 与系统 AsyncTask 同样用法的后台任务: 任务在应用自己的线程池里并行执行,
 * onPreExecute / onProgressUpdate / onPostExecute / onCancelled 在主线程回调.
 */
public abstract class AsyncTask<Params, Progress, Result> {

    public enum Status {
        PENDING, RUNNING, FINISHED
    }

    /**
     * Shared by every task, so at most four doInBackground calls run at the same time; later ones
     * wait in the pool's queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Volatile because the main thread writes it and getStatus may be called from any thread.
     */
    private volatile Status status = Status.PENDING;
    private final AtomicBoolean cancelled = new AtomicBoolean();
    private Future<?> future;

    protected abstract Result doInBackground(Params... params);

    protected void onPreExecute() {
    }

    protected void onPostExecute(Result result) {
    }

    protected void onProgressUpdate(Progress... values) {
    }

    protected void onCancelled() {
    }

    public final Status getStatus() {
        return status;
    }

    public final boolean isCancelled() {
        return cancelled.get();
    }

    /**
     * The flag is set first, so the main-thread delivery switches to onCancelled even when the
     * future can no longer be cancelled. Returns false before execute has run, because there is no
     * future yet.
     */
    public final boolean cancel(boolean mayInterruptIfRunning) {
        cancelled.set(true);
        return future != null && future.cancel(mayInterruptIfRunning);
    }

    /** 须在主线程调用, 每个任务只能执行一次 */
    public final AsyncTask<Params, Progress, Result> execute(final Params... params) {
        if (status != Status.PENDING) {
            throw new IllegalStateException("Cannot execute task: the task is " + status);
        }
        status = Status.RUNNING;
        onPreExecute();
        future = EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
                Result result = null;
                // A task cancelled before a pool thread picks it up skips doInBackground and is
                // delivered with a null result, which ends in onCancelled.
                if (!isCancelled()) {
                    try {
                        result = doInBackground(params);
                    } catch (final Throwable t) {
                        // The exception is rethrown from a main-thread Runnable, so it surfaces on
                        // the main thread instead of staying inside the Future. Neither
                        // onPostExecute nor onCancelled runs on this path.
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                status = Status.FINISHED;
                                throw new RuntimeException("doInBackground() failed", t);
                            }
                        });
                        return;
                    }
                }
                final Result r = result;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isCancelled()) {
                            onCancelled();
                        } else {
                            onPostExecute(r);
                        }
                        // Set only after the callback returns, so getStatus called inside
                        // onPostExecute still reports RUNNING.
                        status = Status.FINISHED;
                    }
                });
            }
        });
        return this;
    }

    protected final void publishProgress(final Progress... values) {
        // Progress published after cancel is dropped, but updates that were already posted still
        // reach onProgressUpdate.
        if (!isCancelled()) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    onProgressUpdate(values);
                }
            });
        }
    }
}
