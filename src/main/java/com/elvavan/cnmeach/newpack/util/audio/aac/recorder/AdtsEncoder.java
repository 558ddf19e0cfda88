/*
 * Wraps an Android AAC encoder. init configures and starts MediaCodec for AAC-LC. encode feeds one
 * PCM chunk and drains every ready output frame, writing each with a 7-byte ADTS header so the
 * output is a self-describing stream. close stops and releases the codec. encode writes nothing
 * unless init returned 0, and after close it returns 0.
 */
package com.elvavan.cnmeach.newpack.util.audio.aac.recorder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

/**
 * Encodes PCM frames to AAC-LC with Android's MediaCodec and writes each frame with its ADTS header.
 */
public class AdtsEncoder {

    /**
     * A rate's position in this list is the frequency index written into each header.
     */
    private static final int[] SAMPLE_RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};

    private MediaCodec codec;
    /**
     * The default 4 matches 44100. A sample rate that is not in the list leaves this index
     * unchanged.
     */
    private int sampleRateIndex = 4;
    private int channels = 1;
    private int inputSize = 2048;
    private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

    /** mode is unused (AAC-LC always); returns 0 on success. */
    public int init(int sampleRate, int channels, int bitPerSample, int mode, int bitRate) {
        this.channels = channels;
        // One AAC frame holds 1024 samples per channel. Stereo at 16 bits gives 1024*2*2 = 4096
        // bytes, and depths below 8 bits count as one byte.
        this.inputSize = 1024 * channels * Math.max(1, bitPerSample / 8);
        for (int i = 0; i < SAMPLE_RATES.length; i++) {
            if (SAMPLE_RATES[i] == sampleRate) sampleRateIndex = i;
        }
        try {
            MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, channels);
            format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
            format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, inputSize);
            codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            codec = null;
            return -1;
        }
    }

    public int getInputSizeInBytes() {
        return inputSize;
    }

    /** Encodes size bytes of in; writes ADTS frames to out and returns how many bytes were written. */
    public int encode(byte[] out, byte[] in, int size) {
        // Returns 0 without encoding when init failed, after close, or for an empty chunk.
        if (codec == null || size <= 0) return 0;
        // Waits up to 10 ms for a free input buffer. If none frees up, this chunk is dropped and
        // only output that is already pending is drained.
        int inIndex = codec.dequeueInputBuffer(10000);
        if (inIndex >= 0) {
            ByteBuffer buffer = codec.getInputBuffer(inIndex);
            buffer.clear();
            // Copies only as much of the chunk as fits in the codec's input buffer.
            buffer.put(in, 0, Math.min(size, buffer.remaining()));
            // The presentation time is System.nanoTime converted to microseconds.
            codec.queueInputBuffer(inIndex, 0, size, System.nanoTime() / 1000, 0);
        }
        int written = 0;
        int outIndex;
        // A timeout of 0 drains only frames that are ready now. Negative results, such as
        // try-again or format-changed, end the loop.
        while ((outIndex = codec.dequeueOutputBuffer(info, 0)) >= 0) {
            // The header is 7 bytes with no CRC, so a 300-byte AAC frame becomes 307 bytes.
            int frameLength = info.size + 7;
            // Codec config buffers are skipped because every ADTS header already carries profile,
            // rate and channels. A frame that does not fit in the space left in out is dropped.
            if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && written + frameLength <= out.length) {
                writeHeader(out, written, frameLength);
                ByteBuffer buffer = codec.getOutputBuffer(outIndex);
                buffer.position(info.offset);
                buffer.get(out, written + 7, info.size);
                written += frameLength;
            }
            // Every dequeued buffer goes back to the codec, whether it was written or not;
            // otherwise the codec runs out of output buffers.
            codec.releaseOutputBuffer(outIndex, false);
        }
        return written;
    }

    private void writeHeader(byte[] out, int off, int frameLength) {
        int profile = 2; // AAC LC
        // 0xFFF sync word, then MPEG-4, layer 0, and protection absent (no CRC).
        out[off] = (byte) 0xFF;
        out[off + 1] = (byte) 0xF1;
        // Profile minus one in 2 bits, the 4-bit frequency index, a private bit of 0, and the high
        // bit of the 3-bit channel config. For example, index 4 in mono gives 0x40 + 0x10 + 0 =
        // 0x50.
        out[off + 2] = (byte) (((profile - 1) << 6) + (sampleRateIndex << 2) + (channels >> 2));
        // The low two channel bits, then the top 2 bits of the 13-bit frame length.
        out[off + 3] = (byte) (((channels & 3) << 6) + (frameLength >> 11));
        // The middle 8 bits and low 3 bits of the length. For example, 307 = 0x133 gives 0x26 here
        // and 0x7F in the next byte.
        out[off + 4] = (byte) ((frameLength & 0x7FF) >> 3);
        // 0x1F together with 0xFC sets buffer fullness to 0x7FF and one raw data block per frame.
        out[off + 5] = (byte) (((frameLength & 7) << 5) + 0x1F);
        out[off + 6] = (byte) 0xFC;
    }

    /**
     * Errors from stop are printed but release still runs. codec is set to null, so a second close
     * does nothing.
     */
    public void close() {
        if (codec != null) {
            try {
                codec.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            codec.release();
            codec = null;
        }
    }
}
