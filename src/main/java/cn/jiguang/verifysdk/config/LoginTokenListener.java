/*
 * Receives the reply to the getLoginToken call made by verifyPhone and settles the helper's
 * current verifyCall. It first cancels the pending 2005 timeout. It ignores the reply when no call
 * is held or the call is already done. It sets responded so that a later finishWithCode leaves the
 * result alone. The parse outcome picks the finish code, and then the listener stored by
 * verifyPhone is notified.
 */
package cn.jiguang.verifysdk.config;

import cn.jiguang.verifysdk.data.AuthResponse;
import cn.jiguang.verifysdk.util.Logger2;

import com.unicom.xiaowo.login.ResultListener;

import org.json.JSONObject;

class LoginTokenListener implements ResultListener {

    final UnicomAuthHelper helper;

    LoginTokenListener(UnicomAuthHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onResult(String resp) {
        try {
            // Removing the queued 2005 message stops TimeoutHandler from also finishing the call
            // after a real reply.
            helper.timeoutHandler.removeMessages(2005);

            if (helper.verifyCall == null) {
                Logger2.i("UICuAuthHelper", "[loginAuth] verifyCall == null. when got cu resp. " + resp);
                return;
            }

            if (helper.verifyCall.done) {
                Logger2.i("UICuAuthHelper", "[loginAuth] is done. when got cu resp. " + resp);
                return;
            }

            helper.responded = true;
            Logger2.d("UICuAuthHelper", "cu login=" + resp);
            JSONObject data = new JSONObject(resp);

            // Stays 6001 when parseLogin fails and the code is neither 1 nor 2, or when a code-1
            // message matches none of the checks.
            int code = 6001;
            String errorMsg = null;
            String operator = null;
            AuthResponse cuResp = helper.verifyCall.handler.response;
            if (cuResp.parseLogin(data)) {
                code = 6000;
                errorMsg = cuResp.data;
                operator = "CU";
            } else if (cuResp.code == 1) {
                errorMsg = cuResp.message;
                if (cuResp.message != null) {
                    if (cuResp.message.contains("验签失败")
                            || cuResp.message.contains("应用无效")) {
                        code = 2017;
                    } else if (cuResp.message.contains("免费登陆失败,无法自动获取登陆凭据")) {
                        code = 6006;
                        helper.release();
                    }
                }
            } else if (cuResp.code == 2) {
                code = 6002;
                errorMsg = cuResp.message;
            }

            if (helper.verifyCall != null) {
                helper.verifyCall.errorMessage = errorMsg;
                helper.verifyCall.operator = operator;
                helper.verifyCall.finish(code);
            }

            // The listener always gets a fixed (0, "", "") call; the actual result travels only
            // through verifyCall.finish.
            if (helper.listener != null) {
                helper.listener.onResult(0, "", "");
            }

        } catch (Throwable e) {
            Logger2.e("UICuAuthHelper", "cucc loginAuth e: " + e);
            if (helper.verifyCall != null) {
                helper.verifyCall.finish(6001);
            }
        }
    }
}
