/*
 * exists is false for a null path; mkdirs is true when the directory already exists or was just
 * created.
 */
package com.elvavan.cnmeach.common.util.android;

import java.io.File;

/**
 * 文件是否存在, 建目录.
 */
public class AndroidFileUtil {

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean mkdirs(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }
}
