/*
 * Runs WeChat sign-in in three steps. login sends a SendAuth request through the SDK and stores
 * this object in WeiXin.callback. onResp receives the authorization result. A background thread
 * then exchanges the code for an access token and fetches the user profile over HTTP. Success and
 * HTTP or JSON errors reach the listener on the main thread, while cancellation and auth error
 * codes are reported directly from onResp. release clears WeiXin.callback only if it still points
 * to this instance.
 */
package com.elvavan.cnmeach.common.util.weixin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import wxapi.WeiXin;

/**
 * 微信登录: 请微信授权, 拿授权码换 access_token, 再取用户资料交给 WeixinLoginListener.
 * 没装微信时提示去下载.
 */
public class WeixinUtil implements IWXAPIEventHandler {

    public interface WeixinLoginListener {
        void onSuccess(WeixinUserInfo userInfo);

        void onCancel();

        void onError(Exception e);
    }

    /** 微信用户资料 */
    public static class WeixinUserInfo {
        private final String openId;
        private final String unionId;
        private final String nickName;
        private final String head;
        private final String gender;
        /** 换来的 access_token, 登录时作为第三方凭据交给服务器 */
        private String acessToken;

        WeixinUserInfo(String openId, String unionId, String nickName, String head, String gender) {
            this.openId = openId;
            this.unionId = unionId;
            this.nickName = nickName;
            this.head = head;
            this.gender = gender;
        }

        public String getOpenId() {
            return openId;
        }

        public String getAcessToken() {
            return acessToken;
        }

        void setAcessToken(String acessToken) {
            this.acessToken = acessToken;
        }

        public String getUnionId() {
            return unionId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHead() {
            return head;
        }

        /** "male" 或 "female" */
        public String getGender() {
            return gender;
        }
    }

    private static final String APP_ID = "YOUR_WEIXIN_APP_ID";
    private static final String APP_SECRET = "YOUR_WEIXIN_APP_SECRET";
    /** 微信开放接口; 设置 weixin_api 可换成别的地址 (本机的登录替身服务器) */
    private final String API = App.settings == null ? "https://api.weixin.qq.com/sns/"
            : App.settings.getString("weixin_api", "https://api.weixin.qq.com/sns/");
    private static final String DOWNLOAD_URL = "https://weixin.qq.com/";

    private final IWXAPI api;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WeixinLoginListener loginListener;

    public WeixinUtil(Context context) {
        // The API object is created and registered once per instance, and release detaches it.
        api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        api.registerApp(APP_ID);
    }

    public void setLoginListener(WeixinLoginListener listener) {
        loginListener = listener;
    }

    public void login(Activity activity) {
        // Without WeChat installed, only the dialog is shown. No auth request is sent, and the
        // login listener gets no callback from this path.
        if (!api.isWXAppInstalled()) {
            AlertDialogUtil dialog = new AlertDialogUtil(activity, true, false, "", "你还没有安装微信, 是否去下载?");
            dialog.setPostiveButtonName("去下载");
            dialog.setPostiveButtonListener(new ConfirmPayListener(this, activity));
            dialog.setNegativeButtonName("取消");
            dialog.setNegativeButtonListener(new DismissDialogListener(this, dialog));
            dialog.showDialog();
            return;
        }
        // A static field, so a login on another instance replaces this one, and release checks
        // identity before clearing it.
        WeiXin.callback = this;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "cnmeach_login";
        api.sendReq(req);
    }

    /** 去下载微信 */
    public void confirmPay(Activity activity) {
        // Throws ActivityNotFoundException when nothing on the device can open the link.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(DOWNLOAD_URL)));
    }

    public void release() {
        if (WeiXin.callback == this) {
            WeiXin.callback = null;
        }
        loginListener = null;
        api.detach();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only SendAuth responses are handled; all other response types are ignored.
        if (!(resp instanceof SendAuth.Resp)) {
            return;
        }
        // Captured once, so a release during the network round trip cannot null the listener under
        // the worker thread.
        final WeixinLoginListener listener = loginListener;
        if (listener == null) {
            return;
        }
        // A user cancel and a denied authorization both count as cancel, not as an error.
        if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL || resp.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
            listener.onCancel();
            return;
        }
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            listener.onError(new Exception("weixin auth error " + resp.errCode));
            return;
        }
        final String code = ((SendAuth.Resp) resp).code;
        // The two HTTP calls run on a new thread because Android rejects network access on the
        // main thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    // Exchanges the one-time code for access_token and openid. getJson throws when
                    // the reply has a nonzero errcode.
                    JSONObject token = getJson(API + "oauth2/access_token?appid=" + APP_ID + "&secret=" + APP_SECRET
                            + "&code=" + code + "&grant_type=authorization_code");
                    // getString throws JSONException when a field is missing, and that also ends
                    // in onError.
                    JSONObject user = getJson(API + "userinfo?access_token=" + token.getString("access_token")
                            + "&openid=" + token.getString("openid"));
                    final WeixinUserInfo info = new WeixinUserInfo(user.optString("openid"), user.optString("unionid"),
                            user.optString("nickname"), user.optString("headimgurl"),
                            user.optInt("sex") == 2 ? "female" : "male");
                    info.setAcessToken(token.getString("access_token"));
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(info);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(e);
                        }
                    });
                }
            }
        }.start();
    }

    private static JSONObject getJson(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // read returns -1 at the end of the stream. The whole body is buffered in memory
            // before it is parsed.
            while ((n = in.read(buf)) > 0) {
                bos.write(buf, 0, n);
            }
            in.close();
            // Decoded as UTF-8 whatever charset the response declares.
            JSONObject json = new JSONObject(bos.toString("UTF-8"));
            // A body such as {"errcode":1,"errmsg":"x"} throws Exception("x"), while a body with
            // errcode 0 or with no errcode is returned.
            if (json.has("errcode") && json.optInt("errcode") != 0) {
                throw new Exception(json.optString("errmsg"));
            }
            return json;
        } finally {
            // Disconnects even when reading or parsing throws. The input stream is closed only
            // when reading finishes normally.
            connection.disconnect();
        }
    }
}
