/*
 * Drives a popup for recording a voice clip, playing it back and saving it. Pressing the talk view
 * starts a recorder, and releasing or cancelling stops it; if the press lasted long enough, the
 * popup swaps the talk view for save and play controls. Recorder callbacks update the timer and
 * the level bar, and playback runs through an ALAudioPlayTask with this object as its listener.
 * Saving hands the path and seconds to RecordedAudio or a broadcast and then to the
 * RecordListener. Dismissing the popup resets the view and releases any recorder and player, and
 * activity pause and finish stop playback or release everything.
 */
package com.elvavan.cnmeach.common.util.audio.record;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.MyConstants;
import com.elvavan.cnmeach.common.util.PermissionUtil;
import com.elvavan.cnmeach.common.util.SdCardUtil;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.common.util.android.AndroidFileUtil;
import com.elvavan.cnmeach.common.util.android.media.audio.recorder.AudioRecordCallback;
import com.elvavan.cnmeach.common.util.android.media.audio.recorder.ALAudioRecorder;
import com.elvavan.cnmeach.common.util.audio.play.ALAudioPlayTask;
import com.elvavan.cnmeach.common.util.popup.PopupWindowFactory;
import com.elvavan.cnmeach.common.util.image.ActivityManager;
import com.elvavan.cnmeach.common.util.net.download.ALHttpDownloadTask;
import com.elvavan.cnmeach.module.piazza.PlazaFragment;
import com.elvavan.cnmeach.newpack.util.audio.aac.recorder.AdtsMixRecoder;
import com.yanzhenjie.permission.Permission;

public class ALAudioRecordTask implements PopupWindow.OnDismissListener,
        AudioRecordCallback, ALAudioPlayTask.AudioPlayListener,
        ActivityManager.ActivityLifeCycleListener {

    BaseActivity activity;
    /**
     * Holds the popup window and its child views; PopupWindowFactory creates it in the
     * constructor.
     */
    ALAudioRecordTaskInfo info;
    private final String TAG = "ALAudioRecordTask";
    /* 音频格式*/
    private final String AAC_EXTENSION = ".aac";
    /* 语音保存路径*/
    private final String audioDir = App.AUDIO_PATH;
    /* 录音操作对象*/
    private ALAudioRecorder recorder;
    private AdtsMixRecoder aacRecorder;
    /**
     * Path of the last finished recording. It is set to null when a recording starts, filled when
     * recording stops and emptied by resetView.
     */
    private String recordedPath;

    /* 录音时间的显示格式*/
    private String timeFormat;
    /* 最大录音时长*/
    private final int DEFAULT_MAX_DURATION = 300000;// 默认为300秒
    /**
     * Passed unchanged to whichever recorder startRecording creates.
     */
    private int maxDuration = DEFAULT_MAX_DURATION;
    private String recordedName;
    private ALAudioPlayTask playTask;
    private String saveDir = audioDir;
    private long startTime = 0;// 记录开始录音的时间
    /**
     * Static, so the choice of the AAC mixing recorder applies to every instance and must be made
     * before recording starts.
     */
    public static boolean isRecordingAacRequest = false;
    private String aacPath;
    /**
     * resetView sets this before it stops playback, so the stop event that follows skips the usual
     * play-button refresh. onMusicStop clears it again, and so does a long enough stopRecording.
     */
    boolean suppressStopHandling = false;

    /* 录音结束的回调方法*/
    RecordListener callback;
    /**
     * Seconds of the current recording, taken from recorder progress; shown in the timer and
     * passed on as the duration when saving.
     */
    private int elapsedSeconds = 0;
    /**
     * autoProcess makes saveRecording store the clip in RecordedAudio; autoDismiss closes the
     * popup after saving.
     */
    private boolean autoProcess = true;
    private boolean autoDismiss = true;

    public void showRecordWindow(final View v) {
        // A null view does nothing. The permission result goes to a ShowRecordWindowCallback built
        // with this task and the view.
        if (v != null) {
            PermissionUtil.setCallback(new ShowRecordWindowCallback(this, v));
            PermissionUtil.requestPermissions(activity,
                    MyConstants.PERMISSION_HINT_MICROPHONE,
                    MyConstants.PERMISSION_GROUP_MICROPHONE_RESULT_CODE,
                    Permission.Group.MICROPHONE);
        }
    }


    public void release() {
        // Stops playback first and then any recorder, and drops both recorder references so a
        // later start builds new ones.
        stopPlayback();
        if (recorder != null && recorder.isRecording()) {
            recorder.stop();
        }
        recorder = null;
        if (aacRecorder != null) {
            aacRecorder.stopWorking();
        }
        aacRecorder = null;
    }

    public void setSaveCallback(RecordListener listener) {
        this.callback = listener;
    }

    /**
     * 设置录音最大时长
     *
     * @param maxDuration
     */
    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public int getMaxDuration() {
        return this.maxDuration;
    }

    public void dismiss() {
        if (info != null && info.getWindow() != null) {
            info.getWindow().dismiss();
        }
    }

    public boolean isShowing() {
        return info != null ? info.getWindow().isShowing() : false;
    }

    public ALAudioRecordTask(BaseActivity activity) {
        this.activity = activity;
        info = PopupWindowFactory.createAudioRecordWindow(this.activity,
                false);
        initViews();
    }

    public ALAudioRecordTask(BaseActivity activity, RecordListener callback) {
        this(activity);
        this.callback = callback;
    }

    public void setAutoProccess(boolean autoProccess) {
        this.autoProcess = autoProccess;
    }

    public boolean isAutoProccess() {
        return this.autoProcess;
    }

    public boolean isAutoDismissRequest() {
        return autoDismiss;
    }

    public void setAutoDismissRequest(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    private void initViews() {
        // Each optional view is checked for null before wiring; the window and the time view are
        // used without a check.
        if (info.getPlayView() != null) {
            info.getPlayView().setOnClickListener(playListener);
        }

        if (info.getPressToRecallView() != null) {
            info.getPressToRecallView().setOnClickListener(recallListener);
        }

        if (info.getPressToSaveView() != null) {
            info.getPressToSaveView().setOnClickListener(saveListener);
        }

        if (info.getCloseIconView() != null) {
            info.getCloseIconView().setOnClickListener(closeListener);
        }

        if (info.getPressToTalkView() != null) {
            info.getPressToTalkView().setOnTouchListener(touchListener);
        }
        info.getWindow().setOnDismissListener(this);
        timeFormat = activity.getResources().getString(R.string.timer_format);
        // Registers this task for the activity lifecycle callbacks below.
        ActivityManager.getActivityManager().setActivityLifeCycleListener(this);
    }

    private void showPressToTalk() {
        showView(info.getPressToTalkView());
    }

    private void hidePressToTalk() {
        hideView(info.getPressToTalkView());
    }

    private void showSaveButton() {
        showView(info.getSaveButtonLayout());
    }

    private void hideSaveButton() {
        hideView(info.getSaveButtonLayout());
    }

    private void showPlayButton() {
        showView(info.getPlayView());
        setViewBackground(info.getPlayView(), R.drawable.bomb_botton_play);
    }

    private void refreshTimeText() {
        // Example: 125 seconds gives 2 and 5 as the minute and second arguments to timer_format.
        String recTimeText = String.format(timeFormat, elapsedSeconds / 60,
                elapsedSeconds % 60);
        info.getRecordTimeView().setText(recTimeText);
    }

    private void hidePlayButton() {
        hideView(info.getPlayView());
    }

    private void showStopButton() {
        showView(info.getPlayView());
        setViewBackground(info.getPlayView(), R.drawable.bomb_botton_stop);
    }

    private void setBeatProgress(int level) {
        info.getRecordingBeatView().setProgress(level);
    }

    /**
     * Uses the same formatting as refreshTimeText, but for the value passed in rather than
     * elapsedSeconds.
     */
    private void showTime(int elapsedSeconds) {
        String recTimeText = String.format(timeFormat, elapsedSeconds / 60,
                elapsedSeconds % 60);
        info.getRecordTimeView().setText(recTimeText);
    }

    private void clearTime() {
        info.getRecordTimeView().setText("");
    }

    /** 收听语音按钮的点击事件 */
    private View.OnClickListener playListener = new View.OnClickListener() {
        public void onClick(View v) {
            togglePlayback();
        }
    };

    /** 重新录制按钮的点击事件 */
    private View.OnClickListener recallListener = new View.OnClickListener() {
        public void onClick(View v) {
            resetView();
        }
    };

    /** 保存语音按钮的点击事件 */
    private View.OnClickListener saveListener = new View.OnClickListener() {
        public void onClick(View v) {
            saveRecording();
        }
    };

    /** close语音按钮的点击事件 */
    private View.OnClickListener closeListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (info.getWindow() != null) {
                info.getWindow().dismiss();
            }
        }
    };

    public void setSecondInfo(String info) {
        this.info.setSecondInfo(info);
    }

    public void setPostiveButtonName(String name) {
        this.info.setPostiveButtonName(name);
    }

    public void setNegativeButtonName(String name) {
        this.info.setNegativeButtonName(name);
    }

    /** 说话按钮的触屏事件 */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        public boolean onTouch(View view, MotionEvent ev) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // State 0 starts recording on press and 1 stops it on release; a cancelled
                    // gesture is handled like a release.
                    handlePlayerState(0);
                    return true;
                // Moves are consumed without effect, so sliding the finger does not stop
                // recording; only up or cancel does.
                case MotionEvent.ACTION_MOVE:
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    handlePlayerState(1);
                    return true;
            }

            // Any other action is also consumed, so the view keeps the whole gesture.
            return true;
        }
    };

    /**
     * 录音时用
     */
    public void onRecording() {
        // Resets the shown time to zero at the start of a recording.
        elapsedSeconds = 0;
        showTime(elapsedSeconds);
    }

    public void onRecordStop() {
        stopRecording();
    }

    @Override
    public void onAudioError(ALAudioRecorder.ALAudioRecordErroCode error) {
        elapsedSeconds = 0;
        clearTime();
    }

    @Override
    public void onAudioAmplitudeChanged(int amplitude) {
        // Scales the amplitude to 0–100 against 32768: 16384 gives 50 and 32767 gives 99. The cap
        // at 100 only matters for values of 32768 or more.
        int max = 32768;
        int level = amplitude * 100 / max;
        setBeatProgress(level > 100 ? 100 : level);
    }

    @Override
    public void onAudioProgressChanged(int progressInSeconds) {
        // These seconds become the saved duration.
        elapsedSeconds = progressInSeconds;
        showTime(progressInSeconds);
    }

    @Override
    public void onAudioMaxDurationReached() {
    }

    private void showView(View view) {
        if (view != null)
            view.setVisibility(View.VISIBLE);
    }

    private void hideView(View view) {
        if (view != null)
            view.setVisibility(View.GONE);
    }

    /** 设置view的背景 */
    private void setViewBackground(View v, int resid) {
        if (v != null)
            v.setBackgroundResource(resid);
    }

    /** 保存录音文件 */
    final void saveRecording() {
        // Playback of the clip is stopped before anything is handed on.
        stopPlayback();// 关闭当前播放的音频
        if (autoProcess) {
            RecordedAudio.setPath(recordedPath);
            RecordedAudio.setDuration(elapsedSeconds);
            // When sending data is enabled, the path, name and length in seconds go out in a
            // broadcast; otherwise the clip is only marked saved in RecordedAudio.
            if (App.isSendDataEnable()) {
                Intent intent = new Intent(
                        Events.ACTION_REQUEST_SET_VOICE_FILE_SCORE);
                intent.putExtra("fileUrl",recordedPath);
                intent.putExtra("fileName",recordedName);
                intent.putExtra("viewId", recordedPath);
                intent.putExtra("len", "" + elapsedSeconds);
                activity.sendBroadcast(intent);
            } else {
                RecordedAudio.setSaved(true);
            }
        } else {
            App.isSendDataEnable();
        }

        // The callback runs whether or not autoProcess is set, after any RecordedAudio update.
        if (callback != null) {
            callback.onAudioSaved(recordedPath, elapsedSeconds);
        }
        // Dismissing triggers onDismiss, which resets the view and clears recordedPath, so the
        // callback above is the last point where this task still holds the path.
        if (autoDismiss) {
            info.getWindow().dismiss();
        }
    }

    /** 播放录音文件 */
    final void togglePlayback() {
        // A playing task is stopped and dropped. With no task, a new one plays recordedPath and
        // sends its events to this object.
        if (playTask != null) {
            if (playTask.isPlaying()) {
                playTask.stop();
                playTask = null;
            }
        } else {
            // 开始播放录音文件
            playTask = new ALAudioPlayTask(activity, recordedPath, this);
            playTask.Play();
        }
    }

    /**
     * Drops the task whether or not it was playing.
     */
    private void stopPlayback() {
        if (playTask != null) {
            if (playTask.isPlaying()) {
                playTask.stop();
            }
            playTask = null;
        }
    }

    /** 处理录音机状态值 */
    final void handlePlayerState(int state) {
        // State 0 starts the music control service and recording, states 1 and 3 stop both, and
        // other values are ignored.
        switch (state) {
            case 0:
                App.startMusicControlService();
                startRecording();
                break;
            case 1:
            case 3:
                App.stopMusicControlService();
                stopRecording();
                break;
        }
    }

    /** 开始录音 */
    private void startRecording() {
        // Without an available SD card nothing starts and startTime stays 0, so the following
        // release counts as too short.
        if (SdCardUtil.isAvailable()) {
            PlazaFragment.stopPlazaAudioPlay();
            if (!AndroidFileUtil.exists(saveDir)) {
                AndroidFileUtil.mkdirs(saveDir);
            }

            // Clearing both paths keeps an earlier clip from being taken as this recording's
            // result.
            recordedPath = null;
            aacPath = null;

            // The current time in milliseconds plus .aac names the file. The AAC recorder writes
            // the same name with an "aac" prefix in saveDir.
            recordedName = System.currentTimeMillis() + AAC_EXTENSION;
            startTime = System.currentTimeMillis();

            if (isRecordingAacRequest) {
                // The trailing slash is needed only on the AAC branch; ALAudioRecorder gets the
                // directory and the name separately.
                if (!saveDir.endsWith("/")) {
                    saveDir = saveDir + "/";
                }

                aacPath = saveDir + "aac" + recordedName;

                aacRecorder = new AdtsMixRecoder(aacPath, this);
                aacRecorder.setMaxDuration(maxDuration);
                aacRecorder.startWorking();
            } else {
                recorder = new ALAudioRecorder(activity, saveDir, recordedName,
                        maxDuration, this);
                recorder.start();
            }

            showTime(0);
        }

    }

    /**
     * 停止录音
     */
    private void stopRecording() {
        if (recorder != null) {
            recordedPath = recorder.getFilePath();
            recorder.stop();
            recorder = null;
        }

        if (aacRecorder != null) {
            aacRecorder.stopWorking();
            aacRecorder = null;
        }

        // 判断录制音频的文件路径
        if (isRecordingAacRequest) {
            if (AndroidFileUtil.exists(aacPath)) {
                recordedPath = aacPath;
            }
        }

        setBeatProgress(0);

        // Whole seconds by integer division, so recordTime > 1 needs at least two full seconds. A
        // 1.9 s press gives 1 and shows the too-short toast; a 2.3 s press gives 2 and shows save
        // and play.
        long recordTime = startTime > 0 ? (System.currentTimeMillis() - startTime) / 1000 : 0;
        startTime = 0;// 未开始录音(如SD卡不可用)时不算时长
        if (recordTime > 1) {
            showSaveButton();
            hidePressToTalk();
            showPlayButton();
            // Clears any leftover suppression so the next playback stop refreshes the play button.
            suppressStopHandling = false;
        } else {
            ToastUtil.getInstance().showCenterToast(activity.getString(R.string.string_record_less_time));
            clearTime();
        }

    }

    @Override
    public void onMusicPlay() {

        // Playback restarts the timer at zero and turns the play view into a stop button.
        showTime(0);
        showStopButton();
    }

    @Override
    public void onMusicStop() {
        // A stop caused by resetView only clears the flag. Any other stop restores the play
        // button, drops the play task and shows the recorded length again.
        if (suppressStopHandling) {
            suppressStopHandling = false;
        } else {
            showPlayButton();
            stopPlayback();

            refreshTimeText();
        }
    }

    @Override
    public void onMusicPause() {
    }

    @Override
    public void onMusicError() {
        // On error the play button and the recorded length are shown again.
        showPlayButton();

        refreshTimeText();
    }

    @Override
    public void onMusicProgressChanged(int position) {
        showTime(position);
    }

    @Override
    public void onUpdateProcess(int process) {
    }

    /** 下载完成 */
    @Override
    public void onDownloadFinish(String savePath) {
    }

    /** 音频下载之前 */
    @Override
    public void onPreDownload() {
    }

    /** 下载失败 */
    @Override
    public void onDownloadFail(ALHttpDownloadTask.ALHttpDownloadErrorCode errorCode) {
    }

    /**
     * Runs on every dismissal, including the one saveRecording triggers. It tells the callback,
     * resets the view, stops playback, ends the activity's blur and stops any recorder still
     * present.
     */
    private void cleanUp() {
        if (callback != null) {
            callback.onWindowDismissed();
        }
        resetView();
        stopPlayback();
        activity.exitBlur();
        if (recorder != null) {
            if (recorder.isRecording()) {
                recorder.stop();
            }
            recorder = null;
        }

        if (aacRecorder != null) {
            aacRecorder.stopWorking();
            aacRecorder = null;
        }
    }

    @Override
    public void onDismiss() {
        cleanUp();
    }

    public void resetView() {
        suppressStopHandling = true;
        stopPlayback();
        clearTime();
        hideSaveButton();
        showPressToTalk();
        hidePlayButton();
        recordedPath = "";
        recordedName = "";
    }

    // =======================生命周期回调===========================================
    @Override
    public void onActivityCreate(BaseActivity activity) {
    }

    @Override
    public void onActivityStart(BaseActivity activity) {
    }

    @Override
    public void onActivityResume(BaseActivity activity) {
    }

    @Override
    public void onActivityPause(BaseActivity activity) {
        // Leaving the activity stops playback and, if a length was recorded, puts it back in the
        // timer.
        stopPlayback();
        if (elapsedSeconds > 0)
            showTime(elapsedSeconds);
    }

    @Override
    public void onActivityStop(BaseActivity activity) {

    }

    @Override
    public void onActivityFinish(BaseActivity activity) {
        // Finishing the activity releases playback and recorders; the popup itself is not
        // dismissed here.
        release();
    }

    @Override
    public void onActivityDestroy(BaseActivity activity) {
    }

    /**
     * onAudioSaved receives the recorded path and the length in seconds, and onWindowDismissed
     * fires from cleanUp.
     */
    public interface RecordListener {
        public abstract void onAudioSaved(String fileUri, int duration);

        public abstract void onWindowDismissed();

        public abstract void onWindowShowed();
    }

}
