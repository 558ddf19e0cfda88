/*
 * Runs once a second: it reports elapsedSeconds, then either stops the recorder at the limit or
 * counts up and reposts itself. With maxDuration 3000, ticks report 1, 2 and 3, and the third
 * reports max reached and stops without reposting.
 */
package com.elvavan.cnmeach.newpack.util.audio.aac.recorder;

class ProgressTicker implements Runnable {
    final AdtsMixRecoder recorder;

    ProgressTicker(AdtsMixRecoder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        if (this.recorder.callback != null) {
            this.recorder.callback.onAudioProgressChanged(this.recorder.elapsedSeconds);
        }
        // Exact equality, so a maxDuration that isn't a whole number of seconds never triggers the
        // stop.
        if (this.recorder.elapsedSeconds * 1000 == this.recorder.maxDuration) {
            if (this.recorder.callback != null) {
                this.recorder.callback.onAudioMaxDurationReached();
            }
            this.recorder.stopWorking();
            return;
        }
        this.recorder.elapsedSeconds++;
        this.recorder.handler.postDelayed(this, 1000);
    }
}
