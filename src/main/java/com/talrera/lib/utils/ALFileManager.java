/*
 * File existence check. A null path counts as missing instead of throwing.
 */
package com.talrera.lib.utils;

import java.io.File;

/**
 * 文件工具
 */
public class ALFileManager {

    public static boolean isFileExsit(String path) {
        return path != null && new File(path).exists();
    }
}
