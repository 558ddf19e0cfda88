/*
 * Records a voice clip with MediaRecorder into the cache directory, using one button to start and
 * stop. A non-null recorder is the only sign that recording is in progress. Stopping fixes the
 * length in whole seconds and enables sending only when it is at least 1. Sending first checks the
 * gold balance against VOICE_PRICE, then uploads the file with this activity as the
 * IUploadCallback. On success it sets the result, broadcasts the file id and length, and finishes;
 * on failure it re-enables sending.
 */
package com.elvavan.cnmeach.module.piazza;

import java.io.File;
import java.io.IOException;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.GoldBalanceUtil;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.talrera.lib.upload.IUploadCallback;
import com.talrera.lib.upload.TalreraUploadManager;
import com.talrera.lib.upload.Type;

/**
 * 给广场录一段语音：点一下开始，再点一下停止；发送时先看余额，够了才上传。
 * 上传完成后广播 NOTIFY_UI_THE_UPLOAD_VOICE_FILE_RESULT，发言页收到后把语音发出去。
 */
public class NewPlazaAudioRecordActivity extends TitleBarActivity implements IUploadCallback {

    /** 语音发言的价格（金币） */
    private static final long VOICE_PRICE = 200L;
    /** 最长 60 秒 */
    private static final int MAX_SECONDS = 60;

    /**
     * Non-null only between a successful start and the next stop or destroy.
     */
    private MediaRecorder recorder;
    /**
     * Gets a new file name for each recording, so re-recording does not overwrite the previous
     * file.
     */
    private File audioFile;
    /**
     * Taken from elapsedRealtime, which keeps counting through deep sleep and ignores wall-clock
     * changes.
     */
    private long startTime;
    /**
     * Whole seconds of the last stopped recording, capped at MAX_SECONDS, and reported to other
     * screens as a string.
     */
    private int seconds;
    private Button recordButton;
    private Button sendButton;
    private TextView timeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "NewPlazaAudioRecordActivity");
        setTitleBarContentView(R.layout.plaza_audio_record);
        setCenterTextViewMessage("录语音");
        timeText = (TextView) findViewById(R.id.plaza_record_time);
        recordButton = (Button) findViewById(R.id.plaza_record_button);
        sendButton = (Button) findViewById(R.id.plaza_record_send);
        recordButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A null recorder means idle, so the same button both starts and stops.
        if (v == recordButton) {
            if (recorder == null) {
                startRecord();
            } else {
                stopRecord();
            }
        } else if (v == sendButton) {
            sendVoice();
        } else {
            // Clicks from any other view, such as title bar buttons, go to the base class.
            super.onClick(v);
        }
    }

    private void startRecord() {
        // The millisecond timestamp in the name keeps successive files apart.
        audioFile = new File(getCacheDir(), "plaza_voice_" + System.currentTimeMillis() + ".aac");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // The recorder stops by itself after 60 000 ms, and the elapsed time computed on stop
            // is also capped at 60.
            recorder.setMaxDuration(MAX_SECONDS * 1000);
            recorder.setOutputFile(audioFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            recorder.release();
            recorder = null;
            ToastUtil.getInstance().showCenterToast("无法录音");
            return;
        }
        // Set only after start succeeds, so the timer matches what was actually recorded.
        startTime = SystemClock.elapsedRealtime();
        recordButton.setText("停止录音");
        // Disabled while recording so an unfinished file is not uploaded.
        sendButton.setEnabled(false);
    }

    private void stopRecord() {
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // 录得太短，没有数据
        }
        // The recorder is released even when stop threw.
        recorder.release();
        recorder = null;
        // Truncates toward zero: 4500 ms gives 4, 900 ms gives 0 and keeps sending disabled, and
        // 75 000 ms is capped to 60.
        seconds = (int) Math.min(MAX_SECONDS, (SystemClock.elapsedRealtime() - startTime) / 1000L);
        timeText.setText(seconds + "\"");
        recordButton.setText("重新录音");
        sendButton.setEnabled(seconds > 0);
    }

    /** 余额够才上传，不够时提示去钱包 */
    private void sendVoice() {
        // The balance check comes before any upload, so a short balance never starts one.
        if (!GoldBalanceUtil.hasEnough(VOICE_PRICE)) {
            AlertDialogUtil dialog = new AlertDialogUtil(this, false, false,
                    getString(R.string.string_no_money_alert), getString(R.string.string_no_money_alert_content), null);
            dialog.setLeftKeyListener(new PlazaAudioRecordWalletListener(this, dialog));
            dialog.showDialog();
            return;
        }
        // Disabled during the upload so a second tap cannot start a duplicate; onUploadFail turns
        // it back on.
        sendButton.setEnabled(false);
        showLoadingProgress();
        // The remote key is "voice/" plus the local file name.
        TalreraUploadManager.createQiniuUpload(App.qiNiuUploadUrl, new Type("VoiceServlet", "aac", "imeach"))
                .upload("voice/" + audioFile.getName(), audioFile.getAbsolutePath(), this);
    }

    @Override
    public void onComplete(String fileId) {
        dismissLoadingProgress();
        Intent data = new Intent();
        // The length goes into both the activity result and the broadcast, as a string.
        data.putExtra("audioLen", "" + seconds);
        setResult(Activity.RESULT_OK, data);
        // The broadcast carries the uploaded file id under "fileUrl".
        Intent result = new Intent(Events.NOTIFY_UI_THE_UPLOAD_VOICE_FILE_RESULT);
        result.putExtra("fileUrl", fileId);
        result.putExtra("audioLen", "" + seconds);
        sendBroadcast(result);
        finish();
    }

    @Override
    public void onUploadFail(int errorCode) {
        dismissLoadingProgress();
        sendButton.setEnabled(true);
        ToastUtil.getInstance().showCenterToast("语音上传失败，请重试");
    }

    @Override
    protected void onDestroy() {
        // Releases a recorder still running when the screen closes; the cached file is left in
        // place.
        super.onDestroy();
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
