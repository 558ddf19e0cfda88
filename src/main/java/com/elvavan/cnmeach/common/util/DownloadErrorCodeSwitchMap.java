/*
 * Maps each download error code's ordinal to a switch case number: only the external-storage
 * out-of-range code gets 1, and every other entry stays 0.
 */
package com.elvavan.cnmeach.common.util;

import com.elvavan.cnmeach.common.util.net.download.ALHttpDownloadTask;

class DownloadErrorCodeSwitchMap {
    static final int[] errorCodeSwitchArray;

    static {
        errorCodeSwitchArray = new int[ALHttpDownloadTask.ALHttpDownloadErrorCode.values().length];
        try {
            errorCodeSwitchArray[ALHttpDownloadTask.ALHttpDownloadErrorCode.AL_HTTP_DOWNLOAD_TYPE_ERROR_EXTENAL_STORAGE_OUT_OF_RANGE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
    }
}
