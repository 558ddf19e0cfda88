/*
 * Receives a screen's forwarded activity results: the request code, the result code and the data
 * intent.
 */
package com.elvavan.cnmeach.common.util.callback;

import android.content.Intent;

/**
 * 界面的 onActivityResult 转给它.
 */
public interface ActivityResultListener {
    void onMyActivityResult(int requestCode, int resultCode, Intent data);
}
