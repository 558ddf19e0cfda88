/*
 * Response listener whose only action is logging: a non-null successful response is written to the
 * error log through toString. Start, failure and finish are ignored, so nothing visible changes in
 * any case.
 */
package com.elvavan.cnmeach.common.base;

import com.talrera.lib.http.TalreraResponse;
import com.talrera.lib.http.OnTalreraResponseListener;
import com.orhanobut.logger.Logger;

class UpdateRewardResponseListener implements OnTalreraResponseListener<String> {
    final BaseActivity activity;

    UpdateRewardResponseListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSucceed(TalreraResponse<String> response) {
        if (response != null) {
            Logger.e("-----更新版本奖励------->>" + response.toString());
        }
    }

    @Override
    public void onFailed(Exception exception, int responseCode) {

    }

    @Override
    public void onFinish() {

    }
}
