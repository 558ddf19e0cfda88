/*
 * Records microphone audio into a new AAC ADTS file with Android's MediaRecorder and reports its
 * status through IAudioRecordCallback. start builds and prepares a recorder on demand, then
 * schedules two self-reposting tasks on a Handler: elapsed seconds every second and peak amplitude
 * every 250 ms. A stop call, an error or an info event from MediaRecorder all go through doStop,
 * which releases the recorder, cancels both tasks and reports the file. The next start then builds
 * a fresh recorder and file.
 */
package com.talrera.lib.media.recorder;

import android.media.MediaRecorder;
import android.os.Handler;

import com.talrera.lib.utils.ALFileManager;
import com.talrera.lib.utils.ALSdcardManager;
import com.talrera.lib.utils.XXLog;

import java.io.File;

/*
 * 录音机类，录音、停止录音、回调
 *
 * 使用方法：
 * 接口实现 IAudioRecordCallback
 *           onRecording --> 录音中回调
 *           onRecordStop --> 录音停止回调
 *           onAudioError --> 录音错误回调
 *           onAudioAmplitudeChanged --> 录音的声音大小的回调, 用来显示声音大小的view
 *           onAudioProgressChanged --> 录音的进度回调
 *           onAudioMaxDurationReached --> 录音的时长达到回调, 但是在onRecordStop之后回调
 *           isRecording --> 正在录音
 */

public class AudioRecorder implements IAudioRecorderEngine{

    /**
     * In milliseconds, -1 meaning no limit; because the field is static, the three-argument
     * constructor or setMaxDuration on any instance changes it for all instances.
     */
    public static int mMaxDuration = -1;
    private final int UPDATE_AUDIO_TIME_PERIOD = 1000;
    private final int UPDATE_AUDIO_AMPLITUDE_PERIOD = 250;
    private static final int INVALID_MAX_DURATION = -1;
    private final int BEGIN_SECOND = 1;

    Handler mHandler;
    MediaRecorder mRecorder;
    int currentRecordTime;
    long startRecordTime;
    private boolean isRecording;
    private String mPath;
    private String mName;
    private String outputPath;

    private final String OUTPUT_FILE_NAME_PREFIX = "audio_";
    private final String OUTPUT_FILE_NAME_SUFFIX = ".aac";

    IAudioRecordCallback mCallback;

    public enum ALAudioRecordErroCode {
        AL_AUDIO_RECORD_TYPE_ERROR_INIT_RECORDER_FAIL,
        AL_AUDIO_RECORD_TYPE_ERROR_NO_EXTENAL_STORAGE,
        AL_AUDIO_RECORD_TYPE_ERROR_UNKONW
    }

    public AudioRecorder(String path, IAudioRecordCallback callback) {
        super();
        this.mPath = path;
        // Created on the constructing thread's looper, so the timer tasks and their callbacks run
        // there, and that thread must have a Looper.
        mHandler = new Handler();
        mCallback = callback;
    }

    public AudioRecorder(String path, int maxTime,IAudioRecordCallback callback) {
        super();
        this.mPath = path;
        mHandler = new Handler();
        mCallback = callback;
        mMaxDuration = maxTime;
    }


    private void build() {
        if (!ALSdcardManager.isExtStorageAvailable()) {
            if (mCallback != null) {
                mCallback.onAudioError(ALAudioRecordErroCode.AL_AUDIO_RECORD_TYPE_ERROR_NO_EXTENAL_STORAGE);
            }
            return;
        }

        // Source, output format and encoder are set in the order MediaRecorder requires, before
        // the output file is set and prepare is called.
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

        if (AudioRecorder.mMaxDuration != INVALID_MAX_DURATION) {
            mRecorder.setMaxDuration(mMaxDuration);
        }


        File dir = new File(mPath);
        if (!ALFileManager.isFileExsit(mPath)) {
            dir.mkdirs();
        }

        // The name is audio_ plus the current time in milliseconds plus .aac, so each build writes
        // a new file inside the directory mPath.
        mName = OUTPUT_FILE_NAME_PREFIX + System.currentTimeMillis() + OUTPUT_FILE_NAME_SUFFIX;

        File audioFile = new File(dir, mName);
        audioFile.deleteOnExit();
        outputPath = audioFile.getAbsolutePath();
        mRecorder.setOutputFile(audioFile.getAbsolutePath());

        mRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
            @Override
            public void onError(MediaRecorder mr, int what, int extra) {
                // doStop runs first, so onRecordStop reaches the callback before onAudioError.
                AudioRecorder.this.doStop();
                if (mCallback != null) {
                    mCallback.onAudioError(ALAudioRecordErroCode.AL_AUDIO_RECORD_TYPE_ERROR_UNKONW);
                }
            }
        });

        mRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
            @Override
            public void onInfo(MediaRecorder mr, int what, int extra) {

                // Any info event stops recording; only the maximum-duration event adds reports,
                // and they come after onRecordStop. The final progress is the limit in whole
                // seconds, so a limit of 60000 ms gives 60.
                AudioRecorder.this.doStop();

                switch (what) {
                    case MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED:
                        if (mCallback != null) {
                            mCallback.onAudioProgressChanged(mMaxDuration / 1000);
                            mCallback.onAudioMaxDurationReached();
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        try {
            mRecorder.prepare();
        } catch (Exception e) {
            // prepare failed
            mRecorder.release();
            // With mRecorder null again, doStart finds no recorder and starts nothing, so the
            // error callback is the only result.
            mRecorder = null;
            if (mCallback != null) {
                mCallback.onAudioError(ALAudioRecordErroCode.AL_AUDIO_RECORD_TYPE_ERROR_INIT_RECORDER_FAIL);
            }
        }
    }

    @Override
    public void start() {
        doStart();
    }

    @Override
    public void stop() {
        doStop();
    }

    @Override
    public void release() {
        // Unlike doStop, this sends no onRecordStop and drops the callback, so a later start on
        // this instance reports nothing.
        isRecording = false;
        if (mRecorder != null) {
            try {
                // MediaRecorder.stop throws if recording never started or captured no data; the
                // exception is only logged, so the release below still runs.
                mRecorder.stop();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            try {
                mRecorder.release();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            mRecorder = null;
        }

        mHandler.removeCallbacks(mUpdateTimeTask);
        mHandler.removeCallbacks(mUpdateAmpTask);
        mCallback = null;
    }

    @Override
    public String getFilePath() {

        return outputPath;
    }

    @Override
    public boolean isRecording() {
        return isRecording;
    }

    @Override
    public void setMaxDuration(int durationInMs) {
        AudioRecorder.mMaxDuration = durationInMs;
    }

    @Override
    public int getMaxDuration() {
        return mMaxDuration;
    }

    private void doStart() {
        if (isRecording) {
            return;
        }

        if (mRecorder == null) {
            // Rebuilt after every stop because doStop releases and clears mRecorder; if the build
            // fails, the recorder stays null and nothing below runs.
            build();
        }

        if (mRecorder != null) {
            XXLog.e("the path is:" + mPath + mName);
            isRecording = true;
            mRecorder.start();
            if (mCallback != null) {
                mCallback.onRecording();
            }
            // Removing pending tasks first keeps only one copy of each timer running.
            mHandler.removeCallbacks(mUpdateTimeTask);
            mHandler.removeCallbacks(mUpdateAmpTask);

            // The first progress report comes after one second and the first amplitude report
            // after 250 ms.
            currentRecordTime = BEGIN_SECOND;
            startRecordTime = System.currentTimeMillis();
            mHandler.postDelayed(mUpdateTimeTask, UPDATE_AUDIO_TIME_PERIOD);

            mHandler.postDelayed(mUpdateAmpTask, UPDATE_AUDIO_AMPLITUDE_PERIOD);
        }
    }

    final void doStop() {
        // Returns without any callback when the recorder was already stopped, released or never
        // built, so onRecordStop fires at most once for each built recorder.
        if (mRecorder == null) {
            return;
        }

        isRecording = false;

        if (mRecorder != null) {
            try {
                mRecorder.stop();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            try {
                mRecorder.release();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            mRecorder = null;
        }

        mHandler.removeCallbacks(mUpdateTimeTask);
        mHandler.removeCallbacks(mUpdateAmpTask);
        if (mCallback != null) {
            mCallback.onRecordStop(new File(getFilePath()));
        }
    }

    private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {

            // Clamped to the limit when one is set, then truncated to whole seconds: with a 60000
            // ms limit, 2500 ms elapsed reports 2 and 61234 ms reports 60.
            long duration = System.currentTimeMillis() - startRecordTime;

            if (AudioRecorder.mMaxDuration != -1 && duration > mMaxDuration) {
                duration = mMaxDuration;
            }
            currentRecordTime = (int) (duration / 1000);
            if (mCallback != null && mRecorder != null) {
                mCallback.onAudioProgressChanged(currentRecordTime);
            }

            // Reposts itself until doStop or release removes it; a tick that runs after the
            // recorder is gone reports nothing.
            mHandler.postDelayed(this, UPDATE_AUDIO_TIME_PERIOD);
        }
    };

    private Runnable mUpdateAmpTask = new Runnable() {
        public void run() {
            if (mCallback != null && mRecorder != null) {
                // getMaxAmplitude returns the peak since its previous call, so each report covers
                // the last 250 ms.
                mCallback.onAudioAmplitudeChanged(mRecorder.getMaxAmplitude());
            }

            mHandler.postDelayed(this, UPDATE_AUDIO_AMPLITUDE_PERIOD);
        }
    };

}
