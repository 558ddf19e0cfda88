/*
 * Declares the QQ side of sign-in. getUserInfo starts a profile request for an activity and a
 * scope, optionally with a progress display. TencentUserInfoListener reports the outcome through
 * one method per exception type, from java.io, java.net, org.json, Apache HTTP and Tencent's
 * HttpUtils. authorizeCallBack is the hook for the activity's onActivityResult.
 */
package tencent;

import android.app.Activity;
import android.content.Intent;

import com.tencent.open.utils.HttpUtils.HttpStatusException;
import com.tencent.open.utils.HttpUtils.NetworkUnavailableException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

/**
 * QQ sign-in and profile calls.
 */
public interface ITencent {

    /** One callback per way a QQ API call can end. */
    interface TencentUserInfoListener {
        /**
         * The only success path, carrying the reply as JSON; every other method reports a failure.
         */
        void onComplete(JSONObject json);

        void onIOException(IOException e);

        void onMalformedURLException(MalformedURLException e);

        void onJSONException(JSONException e);

        void onConnectTimeoutException(ConnectTimeoutException e);

        void onSocketTimeoutException(SocketTimeoutException e);

        void onNetworkUnavailableException(NetworkUnavailableException e);

        void onHttpStatusException(HttpStatusException e);

        /**
         * Receives any exception that none of the typed methods above covers.
         */
        void onUnknowException(Exception e);
    }

    void authorizeCallBack(int requestCode, int resultCode, Intent data);

    void getUserInfo(Activity activity, String scope, boolean showProgress, TencentUserInfoListener listener);
}
