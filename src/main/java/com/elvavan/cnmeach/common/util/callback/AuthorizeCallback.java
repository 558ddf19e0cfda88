/*
 * Receives the request code, result code and data when an authorization screen returns.
 */
package com.elvavan.cnmeach.common.util.callback;

import android.content.Intent;

/**
 * 第三方授权页返回时的回调.
 */
public interface AuthorizeCallback {
    void authorizeCallBack(int requestCode, int resultCode, Intent data);
}
