/*
 * Error codes a recorder reports: recorder init failure, no external storage, or unknown.
 */
package com.elvavan.cnmeach.newpack.util.audio.aac.recorder;

public class ALAudioRecorder {
    public enum ALAudioRecordErroCode {
        AL_AUDIO_RECORD_TYPE_ERROR_INIT_RECORDER_FAIL,
        AL_AUDIO_RECORD_TYPE_ERROR_NO_EXTENAL_STORAGE,
        AL_AUDIO_RECORD_TYPE_ERROR_UNKONW
    }
}
