/*
 * Turns the carrier's reply to the access-code request from startPreLogin into a finish code on
 * the shared AuthSession. The reply is parsed as JSON into the AuthResponse that startPreLogin
 * stored on the session's handler. A parsed token finishes with 2000. Signature-failure or
 * invalid-app messages finish with 2017, and the free-login failure message finishes with 6006.
 * Anything else, including a thrown exception, finishes with 2.
 */
package cn.jiguang.verifysdk.config;

import cn.jiguang.verifysdk.data.AuthResponse;
import cn.jiguang.verifysdk.data.AuthSession;
import cn.jiguang.verifysdk.util.AppKeyUtil;
import cn.jiguang.verifysdk.util.Logger2;

import com.unicom.xiaowo.login.ResultListener;

import org.json.JSONObject;

class AccessCodeListener implements ResultListener {

    final AuthSession call;
    final UnicomAuthHelper helper;

    AccessCodeListener(UnicomAuthHelper helper, AuthSession session) {
        this.helper = helper;
        call = session;
    }

    @Override
    public void onResult(String resp) {
        try {
            call.onStep(2005);
            Logger2.d("UICuAuthHelper", "cu getToken=" + resp);
            // Once the session is done the reply is only logged, so its outcome is never
            // overwritten.
            if (call.done) {
                Logger2.w("UICuAuthHelper", "alreadyDone sendMsg，cu getToken=" + resp);
                return;
            }

            AuthResponse cuResp = call.handler.response;
            if (cuResp == null) {
                Logger2.w("UICuAuthHelper", "cu getToken null == cuResp");
                call.finish(2);
                return;
            }

            JSONObject data = new JSONObject(resp);
            if (cuResp.parseToken(data)) {
                if (!AppKeyUtil.isEmpty(cuResp.operator)) {
                    call.operator = cuResp.operator;
                } else {
                    // Falls back to CU when the parsed response has no operator.
                    call.operator = "CU";
                }
                // On success the parsed data field goes into errorMessage, the same field that
                // failure messages use.
                call.errorMessage = cuResp.data;
                call.finish(2000);
                return;
            }

            if (cuResp.message != null) {
                call.errorMessage = cuResp.message;
                if (cuResp.message.contains("验签失败")
                        || cuResp.message.contains("应用无效")) {
                    call.finish(2017);
                    return;
                } else if (cuResp.message.contains("免费登陆失败,无法自动获取登陆凭据")) {
                    // Only this failure also releases the helper before finishing.
                    helper.release();

                    call.finish(6006);
                    return;
                }
            }

            call.finish(2);

        } catch (Throwable e) {
            Logger2.e("UICuAuthHelper", "cucc getAccessCode e: " + e);
            call.finish(2);
        }
    }
}
