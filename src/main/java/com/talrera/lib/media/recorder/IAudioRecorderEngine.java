/*
 * Recorder lifecycle (start, stop, release) plus the output path, the recording state and a
 * maximum duration in milliseconds.
 */
package com.talrera.lib.media.recorder;

/**
 * An audio recorder writing to a file.
 */
public interface IAudioRecorderEngine {

    void start();

    void stop();

    void release();

    String getFilePath();

    boolean isRecording();

    void setMaxDuration(int durationInMs);

    int getMaxDuration();
}
