/*
 * Handles the phone-info reply that startLogin requests when it has no valid cached pre-login
 * response. A successful parsePreLogin caches the response under the caller's cache key and keeps
 * its data as the helper's access code. It then opens the login screen with the returned mobile,
 * without finishing the session. Failures finish with 2017, 6006 or 6001, using the same message
 * checks as the other listeners.
 */
package cn.jiguang.verifysdk.config;

import cn.jiguang.verifysdk.data.AuthResponse;
import cn.jiguang.verifysdk.data.AuthSession;
import cn.jiguang.verifysdk.util.Logger2;

import com.unicom.xiaowo.login.ResultListener;

import org.json.JSONObject;

class PreLoginListener implements ResultListener {

    final AuthSession call;
    final UnicomAuthHelper helper;


    final String appId;
    final String appKey;
    /**
     * cacheKey comes from ConfigUtils.getCacheKey in startLogin, and appId and appKey are passed
     * on to the login screen.
     */
    final String cacheKey;

    PreLoginListener(UnicomAuthHelper instance, AuthSession authSession, String cacheKey, String appId,
            String appKey) {
        helper = instance;
        call = authSession;
        this.cacheKey = cacheKey;
        this.appId = appId;
        this.appKey = appKey;
    }

    @Override
    public void onResult(String resp) {
        try {
            call.onStep(2005);
            Logger2.d("UICuAuthHelper", "cu loginAuth preGetPhoneInfo=" + resp);

            if (call.done) {
                Logger2.w("UICuAuthHelper", "alreadyDone sendMsg，cu loginAuth preGetPhoneInfo=" + resp);
                return;
            }

            Logger2.d("UICuAuthHelper", "cu getAccessCode=" + resp);
            JSONObject data = new JSONObject(resp);
            AuthResponse cuResp = call.handler.response;
            if (cuResp == null) {
                Logger2.w("UICuAuthHelper", "cu loginAuth preGetPhoneInfo null == cuResp");
                call.finish(6001);
                return;
            }

            if (cuResp.parsePreLogin(data)) {
                helper.preLoginCache.put(cacheKey, cuResp);
                // verifyPhone later hands this accessCode to getLoginToken, so the login step
                // depends on this assignment.
                helper.accessCode = cuResp.data;
                call.operator = "CU";
                helper.startLoginActivity(appId, appKey, cuResp.mobile);
                return;
            }

            if (cuResp.message != null) {
                call.errorMessage = cuResp.message;
                if (cuResp.message.contains("验签失败")
                        || cuResp.message.contains("应用无效")) {
                    call.finish(2017);
                } else if (cuResp.message.contains("免费登陆失败,无法自动获取登陆凭据")) {
                    helper.release();

                    call.finish(6006);
                } else {
                    call.finish(6001);
                }

            } else {
                call.finish(6001);
            }

        } catch (Throwable e) {
            Logger2.e("UICuAuthHelper", "cucc getAccesscode e: " + e);
            call.finish(6001);
        }
    }
}
