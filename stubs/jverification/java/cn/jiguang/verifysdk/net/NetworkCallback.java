// Stand-in for JVerification (JiGuang one-tap sign-in): the answer of a request for the mobile data network.
package cn.jiguang.verifysdk.net;

import android.net.ConnectivityManager;
import android.net.Network;

public interface NetworkCallback {

    void onNetworkAvailable(Network network, String url, ConnectivityManager.NetworkCallback callback);

    void onNetworkError(int code, String msg, ConnectivityManager.NetworkCallback callback);
}
