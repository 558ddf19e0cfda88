/*
 * Image and background-task helpers. centerCropBitmap scales and crops a bitmap to an exact target
 * size, and closeQuietly closes a stream while ignoring errors. runWithProgressDialog shows an
 * indeterminate, non-cancelable progress dialog on the calling thread and runs the task on a new
 * thread. ProgressTask joins the two: it registers as a lifecycle listener of the activity, runs
 * the task, then posts a DismissDialogTask to the handler to unregister and dismiss; if the
 * activity is destroyed first, the dismissal runs at once and the pending post is removed.
 */
package com.elvavan.cnmeach.common.util;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Handler;

import com.elvavan.cnmeach.common.base.MonitoredActivity;

import java.io.Closeable;

public class ImageUtils {
    /**
     * The caller's matrix is overwritten by setScale when scaling happens. Scaling only runs when
     * allowR is true or the source is at least as large as the target in both dimensions;
     * otherwise the source is drawn unscaled onto a blank target.
     */
    public static Bitmap centerCropBitmap(Matrix matrix, Bitmap bm, int dstWidth, int dstHeight, boolean allowR) {
            Bitmap cropBm = null;

            int width = bm.getWidth();
            int height = bm.getHeight();
            int diffWidth = width - dstWidth;
            int diffHeight = height - dstHeight;
            if (allowR || (diffWidth >= 0 && diffHeight >= 0)) {
                    // A source that is relatively wider is scaled to match the target height, so
                    // its width overflows and is cropped; otherwise it is scaled to match the
                    // width. Example: 400x200 to 100x100 gives 2 > 1, scale 0.5, a 200x100 copy,
                    // and a crop from x = 50.
                    if ((float) width / height > (float) dstWidth / dstHeight) {
                            float scale = dstHeight / (float) height;
                            // Scales from 0.9 to 1.0 inclusive skip the copy and set matrix to
                            // null, so the crop takes the centre of the unscaled source.
                            if (scale < 0.9F || scale > 1.0F) {
                                    matrix.setScale(scale, scale);
                            } else {
                                    matrix = null;
                            }
                    } else {
                            float scale = dstWidth / (float) width;
                            if (scale < 0.9F || scale > 1.0F) {
                                    matrix.setScale(scale, scale);
                            } else {
                                    matrix = null;
                            }
                    }
                    Bitmap scaledBm = bm;
                    if (matrix != null) {
                            width = bm.getWidth();
                            height = bm.getHeight();
                            scaledBm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
                    }
                    diffWidth = Math.max(0, scaledBm.getWidth() - dstWidth);
                    diffHeight = Math.max(0, scaledBm.getHeight() - dstHeight);
                    // The offsets are half the overflow on each axis, which centres the crop
                    // window in the scaled image.
                    cropBm = Bitmap.createBitmap(scaledBm, diffWidth / 2, diffHeight / 2, dstWidth, dstHeight);
                    // the crop may hand back the scaled copy itself, which must then stay usable
                    if (scaledBm != bm && scaledBm != cropBm) {
                            scaledBm.recycle();
                    }
            } else {
                    // Padding path, example: a 60x200 source into 100x100 gives dx 0, dy 50, src
                    // (0,50,60,150), then left 20, top 0, dst (20,0,80,100). The middle strip is
                    // drawn at its own size, centred, with transparent pixels around it.
                    cropBm = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(cropBm);

                    int dx = Math.max(0, diffWidth / 2);
                    int dy = Math.max(0, diffHeight / 2);
                    int x = Math.min(dstWidth, bm.getWidth()) + dx;
                    int y = Math.min(dstHeight, bm.getHeight()) + dy;
                    Rect src = new Rect(dx, dy, x, y);
                    
                    int left = (dstWidth - src.width()) / 2;
                    int top = (dstHeight - src.height()) / 2;
                    Rect dst = new Rect(left, top, dstWidth - left, dstHeight - top);
                    
                    canvas.drawBitmap(bm, src, dst, null);
            }

            return cropBm;
    }
    
    /**
     * Null is skipped and any Throwable from close is swallowed, so a call in a finally block
     * cannot replace an earlier exception.
     */
    public static void closeQuietly(Closeable obj) {
            if (obj != null) {
                    try {
                            obj.close();
                    } catch (Throwable t) {
                    }
            }
    }
    
    public static void runWithProgressDialog(MonitoredActivity activity, String title, String msg, Runnable task, Handler handler) {
            ProgressDialog dialog = ProgressDialog.show(activity, title, msg, true, false);
            new Thread(new ProgressTask(activity, task, dialog, handler)).start();
    }
    
    /**
     * One object is both the worker Runnable and a lifecycle listener. It hides the dialog while
     * the activity is stopped and shows it again when the activity starts.
     */
    static class ProgressTask extends MonitoredActivity.LifeCycleAdapter implements Runnable {
        
        final ProgressDialog dialog;
        
        final MonitoredActivity activity;
        
        private final Runnable task;
        
        private final Handler handler;
        
        /**
         * One DismissDialogTask instance is kept so that the object posted in run is the same one
         * that removeCallbacks matches in onActivityDestroyed.
         */
        private final Runnable headRunnable;
        
        public ProgressTask(MonitoredActivity activity, Runnable task, ProgressDialog dialog, Handler handler) {
            headRunnable = new DismissDialogTask(this);
            this.activity = activity;
            this.dialog = dialog;
            this.task = task;
            // The listener is registered at construction, before the worker thread starts, so stop
            // and destroy events are seen from the start.
            activity.addLifeCycleListener(this);
            this.handler = handler;
        }
        
        @Override
        public void run() {
            try {
                task.run();
            } finally {
                // Because this sits in finally, the dismissal is posted even when the task throws.
                handler.post(headRunnable);
            }
        }
        
        @Override
        public void onActivityDestroyed(MonitoredActivity activity) {
            // The dismissal runs directly while the activity is still being torn down, and any
            // copy already queued on the handler is dropped.
            headRunnable.run();
            handler.removeCallbacks(headRunnable);
        }
        
        @Override
        public void onActivityStopped(MonitoredActivity activity) {
            // hide rather than dismiss keeps the dialog alive so that onActivityStarted can show
            // it again.
            dialog.hide();
        }
        
        @Override
        public void onActivityStarted(MonitoredActivity activity) {
            dialog.show();
        }
    }
}
