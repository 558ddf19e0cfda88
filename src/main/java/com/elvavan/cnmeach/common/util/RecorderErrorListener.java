/*
 * MediaRecorder error handler that only sets the owning VideoRecorder's State to 2 and ignores the
 * what and extra codes.
 */
package com.elvavan.cnmeach.common.util;

import android.media.MediaRecorder;

class RecorderErrorListener implements MediaRecorder.OnErrorListener {
    final VideoRecorder recorder;

    RecorderErrorListener(VideoRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        recorder.State = 2;
    }
}
