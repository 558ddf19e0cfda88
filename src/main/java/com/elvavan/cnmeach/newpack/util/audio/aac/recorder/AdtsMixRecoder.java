/*
 * Records microphone PCM through AudioRecord, encodes it with AdtsEncoder on a background thread
 * and writes each encoded chunk to the file at filePath. A Handler on the creating thread drives a
 * progress tick each second and an amplitude tick every 250 ms. startWorking builds the encoder,
 * sizes reads from it, creates the record and starts the thread. stopWorking clears the flags,
 * closes the file and cancels the ticks; the thread then leaves its loop and frees the record and
 * encoder. The output stream is shared by the thread and stopWorking and guarded by this object's
 * monitor.
 */
package com.elvavan.cnmeach.newpack.util.audio.aac.recorder;

import android.media.AudioRecord;
import android.os.Handler;

import com.elvavan.cnmeach.common.util.android.media.audio.recorder.AudioRecordCallback;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;

public class AdtsMixRecoder {
    public static final String TAG = AdtsMixRecoder.class.getSimpleName();
    private AudioRecord audioRecord = null;
    /**
     * Starts at 4096 but startWorking replaces it with the encoder's input size in bytes.
     */
    private int bufferSize = 4096;
    AudioRecordCallback callback;
    private EncodeThread encodeThread = null;
    private AdtsEncoder encoder = null;
    private String filePath;
    /**
     * Not measured from the audio; AmplitudeTicker steps it, and stopWorking resets it to 0.
     */
    int amplitude;
    private final int amplitudeIntervalMs;
    private Runnable amplitudeTask;
    private final int audioSource;
    private AudioParameter audioParameter;
    private final String fileSuffix;
    /**
     * Seconds counter read and advanced by ProgressTicker; onRecordingStarted resets it to 1.
     */
    int elapsedSeconds;
    /**
     * Built with no Looper argument, so it posts to the thread that constructed the recorder,
     * which must have a Looper.
     */
    Handler handler;
    private final String filePrefix;
    private final int progressIntervalMs;
    private Runnable progressTask;
    /**
     * Bytes per AudioRecord read and size of both thread buffers, always half of bufferSize, e.g.
     * 4096 gives 2048.
     */
    private int readSize;
    /**
     * True while the record is running; the thread reads and writes only when this is set.
     */
    private boolean recording;
    /**
     * True for the whole session; the encode thread loops while it holds and exits once it is
     * cleared.
     */
    private boolean working;
    private final int noMaxDuration;
    /**
     * In milliseconds; -1 never equals elapsedSeconds * 1000 (at least 1000), so it means no
     * limit, and other values stop the recording only when they are whole seconds.
     */
    int maxDuration;
    /**
     * Opened lazily by the encode thread on its first encoded chunk and closed by
     * stopRecordingInternal, always under this object's lock.
     */
    FileOutputStream outputStream;

    /**
     * Uses default parameters: 44100 Hz, two channels, 16 bits per sample.
     */
    public AdtsMixRecoder(String filePath, AudioRecordCallback callback) {
        this.audioParameter = null;
        this.bufferSize = 4096;
        this.recording = false;
        this.audioRecord = null;
        this.encodeThread = null;
        this.encoder = null;
        this.progressIntervalMs = 1000;
        this.amplitudeIntervalMs = 250;
        this.noMaxDuration = -1;
        this.audioSource = 1;
        this.maxDuration = -1;
        this.handler = new Handler();
        this.filePrefix = "audio_";
        this.fileSuffix = ".aac";
        this.amplitude = 0;
        this.progressTask = new ProgressTicker(this);
        this.amplitudeTask = new AmplitudeTicker(this);
        this.outputStream = null;
        this.audioParameter = new AudioParameter();
        this.working = false;
        // 2048 until startWorking recomputes it from the encoder.
        this.readSize = this.bufferSize / 2;
        this.filePath = filePath;
        this.callback = callback;
    }

    /**
     * Like the path constructor, but records with the given audio parameters instead of the
     * defaults.
     */
    public AdtsMixRecoder(String filePath, AudioParameter audioParameter, AudioRecordCallback callback) {
        this.audioParameter = null;
        this.bufferSize = 4096;
        this.recording = false;
        this.audioRecord = null;
        this.encodeThread = null;
        this.encoder = null;
        this.progressIntervalMs = 1000;
        this.amplitudeIntervalMs = 250;
        this.noMaxDuration = -1;
        this.audioSource = 1;
        this.maxDuration = -1;
        this.handler = new Handler();
        this.filePrefix = "audio_";
        this.fileSuffix = ".aac";
        this.amplitude = 0;
        this.progressTask = new ProgressTicker(this);
        this.amplitudeTask = new AmplitudeTicker(this);
        this.outputStream = null;
        this.audioParameter = audioParameter;
        this.working = false;
        this.readSize = this.bufferSize / 2;
        this.filePath = filePath;
        this.callback = callback;
    }

    public void setCallback(AudioRecordCallback callback) {
        this.callback = callback;
    }

    public void setMaxDuration(int duration) {
        this.maxDuration = duration;
    }

    public int getMaxDuration() {
        return this.maxDuration;
    }

    public int getmMaxDuration() {
        return this.maxDuration;
    }

    public void setmMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    /**
     * Turns audioParameter into an AudioRecord: channel counts 1 and 2 and bit depths 16 and 8
     * each pick a setting value, and any other count or depth throws IllegalArgumentException.
     */
    private void createAudioRecord() {
        int channelConfig;
        if (this.audioParameter.channels == 1) {
            channelConfig = 16;
        } else if (this.audioParameter.channels == 2) {
            channelConfig = 12;
        } else {
            throw new IllegalArgumentException("only suport MONO and STEREO.");
        }
        int audioEncoding = 2;
        if (this.audioParameter.bitPerSample == 16) {
            audioEncoding = 2;
        } else if (this.audioParameter.bitPerSample == 8) {
            audioEncoding = 3;
        } else {
            throw new IllegalArgumentException("only suport 8bit and 16bit pcm encoding.");
        }
        // The system minimum is raised to readSize when smaller, so one read always fits; e.g. a
        // minimum of 1024 with readSize 2048 gives 2048, and a negative error result is replaced
        // the same way.
        int minfrequency = AudioRecord.getMinBufferSize(this.audioParameter.sampleRate, channelConfig, audioEncoding);
        if (minfrequency < this.readSize) {
            minfrequency = this.readSize;
        }
        this.audioRecord = new AudioRecord(1, this.audioParameter.sampleRate, channelConfig, audioEncoding, minfrequency);
    }

    /**
     * stop can throw IllegalStateException on a record that never started; it is swallowed and the
     * field is nulled anyway, so repeated calls do nothing and the encode thread sees null and
     * exits.
     */
    private void releaseAudioRecord() {
        if (this.audioRecord != null) {
            try {
                this.audioRecord.stop();
                this.audioRecord.release();
            } catch (IllegalStateException e) {
            }
            this.audioRecord = null;
        }
    }

    /**
     * startWorking reads the encoder's input size right after this, so the encoder must exist
     * before any record is created.
     */
    private void initEncoder() {
        this.encoder = new AdtsEncoder();
        if (this.encoder.init(this.audioParameter.getSampleRateInHz(), this.audioParameter.getChannels(), this.audioParameter.getBitPerSample(), 1, 24000) != 0) {
            // an encoder init failure is ignored here
        }
    }

    private void releaseEncoder() {
        if (this.encoder != null) {
            this.encoder.close();
            this.encoder = null;
        }
    }

    public boolean isWorking() {
        return this.working;
    }

    /**
     * No-op while already working. The encoder comes first because bufferSize and readSize derive
     * from it. If record setup throws, an EventBus error event is posted and working stays true,
     * so another call does nothing until stopWorking runs.
     */
    public void startWorking() {
        if (!this.working) {
            this.working = true;
            initEncoder();
            this.bufferSize = this.encoder.getInputSizeInBytes();
            this.readSize = this.bufferSize / 2;
            try {
                createAudioRecord();
                startRecordingInternal();
            } catch (Exception e) {
                e.printStackTrace();
                EventBus.getDefault().post(new ALXmppEvent(ALXmppEventType.UI_EVENT_RECORDE_AUDIO_ERROR));
            }
        }
    }

    /**
     * Amplitude is reset even when no session is running; clearing working also makes the encode
     * thread release the record and encoder.
     */
    public void stopWorking() {
        this.amplitude = 0;
        if (this.working) {
            this.working = false;
            try {
                stopRecordingInternal();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The thread is started before startRecording; it only spins until recording turns true. If
     * startRecording throws IllegalStateException, the record is rebuilt and tried once more; a
     * second failure releases the record and reports an unknown error to the callback, and the
     * thread then exits on the null record.
     */
    private void startRecordingInternal() {
        if (this.working && !this.recording) {
            if (this.audioRecord == null) {
                createAudioRecord();
            }
            this.encodeThread = new EncodeThread();
            this.encodeThread.start();
            this.recording = true;
            try {
                this.audioRecord.startRecording();
                onRecordingStarted();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                releaseAudioRecord();
                createAudioRecord();
                try {
                    this.audioRecord.startRecording();
                    onRecordingStarted();
                } catch (IllegalStateException e2) {
                    releaseAudioRecord();
                    if (this.callback != null) {
                        this.callback.onAudioError(com.elvavan.cnmeach.common.util.android.media.audio.recorder.ALAudioRecorder.ALAudioRecordErroCode.AL_AUDIO_RECORD_TYPE_ERROR_UNKONW);
                    }
                }
            }
        }
    }

    /** Tells the callback and starts the progress and amplitude ticks once the record runs. */
    private void onRecordingStarted() {
        if (this.callback != null) {
            this.callback.onRecording();
        }
        // Pending ticks are cleared first so a restart never leaves two copies of each task
        // queued.
        this.handler.removeCallbacks(this.progressTask);
        this.handler.removeCallbacks(this.amplitudeTask);
        // Starts at 1 so the first progress tick, 1000 ms later, reports one second.
        this.elapsedSeconds = 1;
        this.handler.postDelayed(this.progressTask, 1000);
        this.handler.postDelayed(this.amplitudeTask, 250);
    }

    private void stopRecordingInternal() {
        // Cleared before the stream is closed so the encode thread stops reopening the file.
        this.recording = false;
        if (this.audioRecord != null) {
            this.audioRecord.stop();
        }
        // Closing under the same lock as the thread's write keeps a close from landing in the
        // middle of a write.
        synchronized (this) {
            if (this.outputStream != null) {
                try {
                    this.outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                this.outputStream = null;
            }
        }
        this.handler.removeCallbacks(this.progressTask);
        this.handler.removeCallbacks(this.amplitudeTask);
        if (this.callback != null) {
            this.callback.onRecordStop();
        }
    }

    private class EncodeThread extends Thread {
        private EncodeThread() {
        }

        @Override
        public void run() {
            // The encoded-output buffer is the same size as the PCM read buffer.
            byte[] _buffer = new byte[AdtsMixRecoder.this.readSize];
            byte[] _aac = new byte[AdtsMixRecoder.this.readSize];
            while (AdtsMixRecoder.this.working) {
                if (AdtsMixRecoder.this.recording) {
                    if (AdtsMixRecoder.this.audioRecord == null) {
                        return;
                    }
                    int _size = AdtsMixRecoder.this.audioRecord.read(_buffer, 0, AdtsMixRecoder.this.readSize);
                    int _aacSize = AdtsMixRecoder.this.encoder.encode(_aac, _buffer, _size);
                    // Zero or negative encoder results write nothing.
                    if (_aacSize > 0) {
                        try {
                            synchronized (AdtsMixRecoder.this) {
                                if (AdtsMixRecoder.this.outputStream == null) {
                                    // Rechecked under the lock: a chunk encoded just as
                                    // stopRecordingInternal ran is dropped instead of reopening
                                    // and truncating the file after it was closed.
                                    if (!AdtsMixRecoder.this.recording) {
                                        continue;
                                    }
                                    AdtsMixRecoder.this.outputStream = new FileOutputStream(new File(AdtsMixRecoder.this.filePath));
                                }
                                AdtsMixRecoder.this.outputStream.write(_aac, 0, _aacSize);
                                AdtsMixRecoder.this.outputStream.flush();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (AdtsMixRecoder.this.callback != null) {
                                AdtsMixRecoder.this.callback.onAudioError(com.elvavan.cnmeach.common.util.android.media.audio.recorder.ALAudioRecorder.ALAudioRecordErroCode.AL_AUDIO_RECORD_TYPE_ERROR_UNKONW);
                            }
                        }
                    }
                }
                // While working but not recording the loop spins here, yielding each pass.
                Thread.yield();
            }
            // Runs after working is cleared, so the record and encoder outlive stopWorking until
            // the thread gets here.
            AdtsMixRecoder.this.releaseAudioRecord();
            AdtsMixRecoder.this.releaseEncoder();
        }
    }

    /**
     * Defaults to 44100 Hz, stereo, 16-bit. The checked constructor accepts only 44100 Hz with 1
     * or 2 channels and 8 or 16 bits: (22050, 1, 16) throws on the rate, (44100, 3, 16) on the
     * channels.
     */
    public static class AudioParameter {
        public static final int CHANNEL_MONO = 1;
        public static final int CHANNEL_STEREO = 2;
        public static final int ENCODING_PCM_16BIT = 16;
        public static final int ENCODING_PCM_8BIT = 8;
        public static final int SAMPLE_RATE_44100HZ = 44100;
        protected int bitPerSample = 16;
        protected int channels = 2;
        protected int sampleRate = SAMPLE_RATE_44100HZ;

        public AudioParameter() {
        }

        public AudioParameter(int sampleRateInHZ, int channels, int bitPerSample) {
            validate(sampleRateInHZ, channels, bitPerSample);
            this.sampleRate = sampleRateInHZ;
            this.channels = channels;
            this.bitPerSample = bitPerSample;
        }

        private static void validate(int sampleRate, int channels, int bitsPerSample) {
            if (sampleRate == 44100) {
                if (channels != 1) {
                    if (channels != 2) {
                        throw new IllegalArgumentException(String.format("%s channel(s) is not suported.", new Object[]{Integer.valueOf(channels)}));
                    }
                }
                if (bitsPerSample != 8) {
                    if (bitsPerSample != 16) {
                        throw new IllegalArgumentException(String.format("%sbit/sample is not suported.", new Object[]{Integer.valueOf(bitsPerSample)}));
                    }
                }
                return;
            }
            throw new IllegalArgumentException(String.format("sample rate %sHz is not suported.", new Object[]{Integer.valueOf(sampleRate)}));
        }

        public int getSampleRateInHz() {
            return this.sampleRate;
        }

        public int getChannels() {
            return this.channels;
        }

        public int getBitPerSample() {
            return this.bitPerSample;
        }
    }
}
