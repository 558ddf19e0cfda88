/*
 * Handles the server reply to a gift send request. A code of "1" in the JSON body shows a success
 * toast, sets RESULT_OK and closes the activity; any other code shows the server's msg text. A
 * JSON parse error or a transport failure shows a generic failure toast.
 */
package com.elvavan.cnmeach.module.piazza;

import android.app.Activity;

import com.elvavan.cnmeach.common.util.ToastUtil;
import com.talrera.lib.http.TalreraResponse;
import com.talrera.lib.http.OnTalreraResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

class GiftSendResponseListener implements OnTalreraResponseListener<JSONObject> {
    private final PlazaSelectUserActivity activity;

    GiftSendResponseListener(PlazaSelectUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSucceed(TalreraResponse<JSONObject> response) {
        // A null response is dropped without any toast.
        if (response != null) {
            try {
                // A missing code or msg key throws JSONException and ends in the failure toast
                // below.
                if (response.get().getString("code").equals("1")) {
                    ToastUtil.getInstance().showCenterToast("赠送成功");
                    // RESULT_OK is set before finish so the calling screen learns that the gift
                    // went through.
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } else {
                    ToastUtil.getInstance().showCenterToast(
                            response.get().getString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtil.getInstance().showCenterToast("赠送失败");
            }
        }
    }

    @Override
    public void onFailed(java.lang.Exception e, int responseCode) {
        ToastUtil.getInstance().showCenterToast("赠送失败");
    }

    @Override
    public void onFinish() {

    }
}
