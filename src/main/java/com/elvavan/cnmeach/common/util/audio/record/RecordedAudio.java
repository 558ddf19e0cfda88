/*
 * Keeps the last recording's path, duration and saved flag in static fields shared across the
 * process. Access is through plain getters and setters, with no locking.
 */
package com.elvavan.cnmeach.common.util.audio.record;

/**
 * 最近一次录好的语音: 文件路径, 时长(秒), 是否已保存.
 */
public class RecordedAudio {

    /**
     * Starts as null; duration starts at 0 and saved at false until they are set.
     */
    private static String path;
    private static int duration;
    private static boolean saved;

    public static String getPath() {
        return path;
    }

    public static void setPath(String path) {
        RecordedAudio.path = path;
    }

    public static int getDuration() {
        return duration;
    }

    public static void setDuration(int duration) {
        RecordedAudio.duration = duration;
    }

    public static boolean isSaved() {
        return saved;
    }

    public static void setSaved(boolean saved) {
        RecordedAudio.saved = saved;
    }
}
