/*
 * Holds a DeviceIdListener and answers it from getDeviceIds.
 */
package talrera.cn.demo.helper;

import android.content.Context;

import talrera.cn.demo.deviceid.listener.DeviceIdListener;

/**
 * Asks the device for its OAID (the MSA device id). Without the MSA service on the device there is
 * no OAID, and the listener is told of the failure.
 */
public class DeviceIdHelper {

    private final DeviceIdListener listener;

    public DeviceIdHelper(DeviceIdListener listener) {
        this.listener = listener;
    }

    public void getDeviceIds(Context context) {
        // The answer is given synchronously, on the caller's thread, before getDeviceIds returns.
        listener.onFailure();
    }
}
