/*
 * Response listener for log uploads. A success response whose JSON code field is 1 is logged
 * through Logger, a failure logs a fixed message, and start and finish do nothing. None of these
 * methods calls the stored LogUploadCallback.
 */
package com.elvavan.cnmeach.common.util;

import com.talrera.lib.http.TalreraResponse;
import com.talrera.lib.http.OnTalreraResponseListener;
import com.orhanobut.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class UploadLogListener implements OnTalreraResponseListener<JSONObject> {
    final UploadService.LogUploadCallback callback;

    UploadLogListener(UploadService.LogUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSucceed(TalreraResponse<JSONObject> response) {
        JSONObject jsonObject = null;
        try {
            if (response != null) {
                jsonObject = response.get();
                if (jsonObject.getInt("code")== 1){
                    Logger.d("====上传日志成功=======>>>");
                }

            }
        } catch (JSONException e) {
            // A missing or non-integer code field ends up here and is only printed.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(Exception e, int responseCode) {
        Logger.d("====上传日志onFailed=======>>>");
    }

    @Override
    public void onFinish() {

    }
}
