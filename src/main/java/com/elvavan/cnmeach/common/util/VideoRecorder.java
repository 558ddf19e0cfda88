/*
 * Wraps one MediaRecorder for AAC voice recording and one MediaPlayer for playback, each held in a
 * field and released before a new one is made. startRecording writes to the given file or to a
 * per-user file under App.AUDIO_PATH, and stopRecording and getMaxAmplitude act on that current
 * recorder. playAudio stops plaza audio and starts the music control service, which completion or
 * stopAudo stops again. pauseAudio and startAudio pause and resume the same player. Errors are
 * printed and swallowed rather than passed to the caller.
 */
package com.elvavan.cnmeach.common.util;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.util.Log;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.module.piazza.PlazaFragment;

import java.io.File;
import java.io.IOException;

public class VideoRecorder {

    private MediaRecorder recorder = null;
    private String tag = "VideoRecorder";
    private long recordStartTime = 0;
    private MediaPlayer player = null;
    private long playStartTime = 0;
    long pauseTime = 0;
    private int amplitude = 0;
    ResultCallback callback;
    public int State;

    final private int stateIdle = 1;
    final private int stateRecording = 2;
    final private int statePaused = 3;
    final private int statePlaying = 4;
    final private int stateStopped = 5;

    /**
     * Plain string read and written through setViewId and getViewId; it starts empty.
     */
    private String viewId = "";

    public VideoRecorder() {

    }

    public VideoRecorder(ResultCallback callback) {
        this.callback = callback;
    }

    /**
     * @param audioFile 如果为null，自动会生成音频文件
     * @throws Exception
     */
    public void startRecording(File audioFile) throws Exception {
        try {
            // 释放之前的录音器
            if (recorder != null) {
                // Reset and then release an earlier recorder so its microphone and output file are
                // freed before a new one is configured.
                recorder.reset();
                recorder.release();
                recorder = null;
            }

            if (recorder == null) {
                recorder = new MediaRecorder();
                // MediaRecorder needs source, then output format, then encoder, all before
                // setOutputFile and prepare; calling these out of that order throws
                // IllegalStateException.
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

                // With no file given, the name is "videorecorder" plus
                // StringEncodeUtils.substringBeforeAt of the user's JID plus ".aac", so one
                // account reuses the same file name each time.
                if (audioFile == null) {
                    String audioPath = App.AUDIO_PATH;

                    File path = new File(audioPath);
                    // mkdirs also creates any missing parent folders; the log line shows whether
                    // the folder exists afterwards.
                    if (!path.exists()) {
                        path.mkdirs();
                        Log.v(tag, "创建录音文件！" + path.exists());
                    }
                    // 自定义文件路径
                    audioFile = new File(audioPath,
                            "videorecorder" + StringEncodeUtils.substringBeforeAt(App.myVcard.getJid()) + ".aac");
                }

                recorder.setOutputFile(audioFile.getAbsolutePath());
                // A failed prepare or start is only printed; the method still sets the listener
                // and start time and returns normally.
                try {
                    recorder.prepare();
                    recorder.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The error listener is empty, so recorder errors raised after start produce no
                // reaction here.
                recorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
                    @Override
                    public void onError(MediaRecorder mr, int what, int extra) {

                    }
                });
                recordStartTime = System.currentTimeMillis();
                Log.e(tag, "filepath:" + audioFile.getAbsolutePath());
            }
        } catch (Exception e) {
            // Anything thrown while building the recorder is printed here, so this body itself
            // never throws the declared Exception.
            e.printStackTrace();
        }
    }

    public void stopRecording() {
        State = stateRecording;
        try {
            if (recorder != null) {
                // stop throws if nothing was recorded; the recorder is released either way.
                try {
                    recorder.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Release runs whether or not stop threw. Clearing the field makes getMaxAmplitude
                // return 0 and lets the next startRecording build a fresh recorder.
                recorder.release();
                recorder = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playAudio(String playFilePath) {
        PlazaFragment.stopPlazaAudioPlay();
        try {
            // An earlier player is stopped, reset and released before a new one is created, so at
            // most one player is held at a time.
            if (player != null) {
                player.stop();
                player.reset();
                player.release();
                player = null;
            }
            player = new MediaPlayer();
            Log.v(tag, "文件playingFile:" + playFilePath);
            try {
                player.setDataSource(playFilePath);
                player.prepare();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            player.setLooping(false);
            player.start();
            playStartTime = System.currentTimeMillis();

            // The music control service started here is stopped again by the completion listener
            // below or by stopAudo.
            App.startMusicControlService();

            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    if (player != null && State == statePlaying) {
                        State = stateIdle;
                    }
                    App.stopMusicControlService();
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    // Returning false tells MediaPlayer the error was not handled, so it then
                    // calls the completion listener, which also stops the music control service.
                    return false;
                }
            });


            // When ring mode is off, a centred toast with the silent-mode notice appears once
            // playback has been started.
            if(!App.isRingModeEnable) {
                ToastUtil.getInstance().showCenterToast(App.ctx.getString(R.string.TxtSlientModeNotice));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopAudo() {
        try {
            if (player != null) {
                player.stop();
                player.reset();
                player.release();
                player = null;

                // The service is stopped only when a player existed, matching the start done in
                // playAudio.
                App.stopMusicControlService();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void pauseAudio() {
        if (player != null) {
            // The isPlaying check means pause is only called in the Started state, where
            // MediaPlayer accepts it.
            if (player.isPlaying()) {
                player.pause();
            }
        }
    }

    public void startAudio() {
        try {
            if (player != null) {
                // Resumes the same player after pauseAudio; it does not start the music control
                // service again.
                player.start();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isPlayAudio() {
        if (player != null) {
            return player.isPlaying();
        }
        return false;
    }

    public int getMaxAmplitude() {
        int max = 0;
        // MediaRecorder reports the peak amplitude since the previous read, so polling callers get
        // fresh values; without a recorder, or on error, the result is 0.
        if (recorder != null) {
            try {
                max = recorder.getMaxAmplitude();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return max;
    }


    public void setViewId(String viewId) {
        this.viewId = viewId;
    }

    public String getViewId() {
        return viewId;
    }
}
