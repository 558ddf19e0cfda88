/*
 * Adapts a recorder engine obtained from MediaManager to the AudioRecorderCallback interface.
 * startWorking builds a new engine from savePath and the stored maximum duration, then starts it.
 * It translates the engine's IAudioRecordCallback events, keeps the reported file for getGetFile,
 * and stops itself when the maximum duration is reached. isWorking and stopWorking act only on the
 * most recently built engine.
 */
package com.talrera.lib.media.recorder;

import android.content.Context;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;

import com.elvavan.cnmeach.newpack.util.audio.aac.recorder.AdtsEncoder;
import com.elvavan.cnmeach.newpack.util.audio.aac.recorder.AudioRecorderCallback;
import com.talrera.lib.media.MediaManager;

import java.io.File;

public class AdtsMixRecoder {

    private static final int DEFAULT_AAC_ENCODER_SAMPLES = 24000;
    public static final String TAG = AdtsMixRecoder.class.getSimpleName();
    private int blockSizeInBytes = 0x1000;
    private boolean isWorking = false;
    private int recordBlockSizeInBytes = blockSizeInBytes / 2;
    private boolean isRecording = false;

    private AudioRecord audioRecord = null;
    private AdtsEncoder encoder = null;

    private final int UPDATE_AUDIO_TIME_PERIOD = 1000;
    private final int UPDATE_AUDIO_AMPLITUDE_PERIOD = 250;
    private final int INVALID_MAX_DURATION = -1;
    private final int BEGIN_SECOND = 1;
    /**
     * In milliseconds, -1 by default; it is read when startWorking creates the engine and when
     * amplitude reports are checked.
     */
    int mMaxDuration = -1;
    private Handler mHandler = new Handler();
    private int currentRecordTime;
    private Context mContext;
    private MediaRecorder mRecorder;

    private final String OUTPUT_FILE_NAME_PREFIX = "audio_";
    private final String OUTPUT_FILE_NAME_SUFFIX = ".aac";
    private String mPath;
    private String mName;
    private String outputPath;
    AudioRecorderCallback mCallback;
    /**
     * Null until the first startWorking, so before then isWorking is false and stopWorking does
     * nothing.
     */
    IAudioRecorderEngine recoder;

    public AdtsMixRecoder(
                          AudioRecorderCallback callBack) {
        this.mCallback = callBack;

    }

    public AdtsMixRecoder(
            String save,AudioRecorderCallback callBack) {
          savePath=save;
        this.mCallback = callBack;

    }

    public void setCallback(AudioRecorderCallback callback) {
        this.mCallback = callback;
    }

    public void setMaxDuration(int ms) {
        mMaxDuration = ms;
    }

    public int getMaxDuration() {
        return mMaxDuration;
    }

    File recordFile;

    /**
     * Null until an engine has reported a stop; it is set after mCallback.onRecordStop, so it is
     * not yet updated while that callback runs.
     */
    public File getGetFile(){
      return recordFile;
    }

    public void setRecordFile(File f){
        recordFile=f;
    }
    public int getmMaxDuration() {
        return mMaxDuration;
    }

    public void setmMaxDuration(int mMaxDuration) {
        this.mMaxDuration = mMaxDuration;
    }

    /**
     * @return 是否正在工作
     */
    public boolean isWorking() {
        return recoder != null && recoder.isRecording();
    }


    /**
     * Set only by the two-argument constructor; with the other constructor it stays null and is
     * passed to the engine as it is.
     */
    public String savePath;

    /**
     * 启动工作
     */
    public void startWorking() {

        // The inner callback extends NoMusicControlCallBackFromRecorder, whose methods do nothing,
        // so the super calls add no behaviour. Each event is forwarded only while mCallback is
        // non-null, since setCallback may clear it.
        recoder = MediaManager.createAmrRecoder(savePath, getMaxDuration(), new NoMusicControlCallBackFromRecorder() {

            @Override
            public void onRecording() {
                super.onRecording();
                if(mCallback!=null)
                    mCallback.onRecording();
            }

            @Override
            public void onRecordStop(File file) {
                super.onRecordStop(file);
                if(mCallback!=null)
                    mCallback.onRecordStop();

                setRecordFile(file);
            }

            @Override
            public void onAudioError(AudioRecorder.ALAudioRecordErroCode code) {
                super.onAudioError(code);

                if(mCallback!=null)
                    mCallback.onAudioError(AudioRecorder.ALAudioRecordErroCode.AL_AUDIO_RECORD_TYPE_ERROR_UNKONW);
            }

            @Override
            public void onAudioAmplitudeChanged(int posion) {
                super.onAudioAmplitudeChanged(posion);

                if(mCallback!=null)
                    mCallback.onAudioAmplitudeChanged(posion);


                if(posion==mMaxDuration) {

                    if(mCallback!=null)
                        mCallback.onAudioMaxDurationReached();

                    stopWorking();
                }
            }

            @Override
            public void onAudioProgressChanged(int duration) {
                super.onAudioProgressChanged(duration);

                if(mCallback!=null)
                    mCallback.onAudioProgressChanged(duration);
            }

            @Override
            public void onAudioMaxDurationReached() {
                super.onAudioMaxDurationReached();

                if(mCallback!=null)
                    mCallback.onAudioMaxDurationReached();

                stopWorking();

            }
        });

        recoder.start();
    }

    /**
     * 停止工作
     */
    public void stopWorking() {
       // Only stops the engine; recoder stays set, so isWorking falls back to the engine's own
       // isRecording.
       if(recoder!=null)
           recoder.stop();


    }


}
