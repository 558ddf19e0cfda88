// Stand-in for JVerification (JiGuang one-tap sign-in): asks Android for the mobile data network, so a carrier request goes over it even with Wi-Fi on.
package cn.jiguang.verifysdk.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

public class NetworkRequester {

    public static void requestMobileNetwork(Context context, final String url, final NetworkCallback callback) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            callback.onNetworkError(-1, "no connectivity service", null);
            return;
        }
        NetworkRequest request = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .build();
        try {
            cm.requestNetwork(request, new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    callback.onNetworkAvailable(network, url, this);
                }

                @Override
                public void onUnavailable() {
                    callback.onNetworkError(-2, "mobile network unavailable", this);
                }
            });
        } catch (Exception e) {
            callback.onNetworkError(-1, e.toString(), null);
        }
    }
}
