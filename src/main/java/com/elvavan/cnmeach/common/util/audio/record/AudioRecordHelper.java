/*
 * Holds one path string in a static field shared by the whole process.
 */
package com.elvavan.cnmeach.common.util.audio.record;

/**
 * 当前用户录好的语音介绍的文件路径; 退出登录时清空.
 */
public class AudioRecordHelper {

    private static String recordPath = "";

    public static String getRecordPath() {
        return recordPath;
    }

    public static void setRecordPath(String path) {
        // null is stored as an empty string, so getRecordPath never returns null.
        recordPath = path == null ? "" : path;
    }
}
