/*
 * Closes a stream or other Closeable, doing nothing for null and discarding any IOException thrown
 * by close.
 */
package com.elvavan.cnmeach.common.view.cacheimage;

import java.io.Closeable;
import java.io.IOException;

/**
 * 关闭流, 忽略 null 和关闭时的异常.
 */
public class CloseUtils {

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }
}
