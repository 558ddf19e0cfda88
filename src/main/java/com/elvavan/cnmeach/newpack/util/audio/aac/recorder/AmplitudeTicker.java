/*
 * Reports the recorder's amplitude every 250 ms and then raises it by 2000, wrapping to 0 once it
 * passes 32768, so values run 0, 2000, …, 32000, 0; it reposts itself even without a callback
 * until the recorder removes it.
 */
package com.elvavan.cnmeach.newpack.util.audio.aac.recorder;

class AmplitudeTicker implements Runnable {
    final AdtsMixRecoder recorder;

    AmplitudeTicker(AdtsMixRecoder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        if (this.recorder.callback != null) {
            this.recorder.callback.onAudioAmplitudeChanged(this.recorder.amplitude);
            this.recorder.amplitude = this.recorder.amplitude + 2000;
            if (this.recorder.amplitude > 32768) {
                this.recorder.amplitude = 0;
            }
        }
        this.recorder.handler.postDelayed(this, 250);
    }
}
