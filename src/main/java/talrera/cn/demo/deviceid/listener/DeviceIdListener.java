/*
 * The two outcomes DeviceIdHelper can report: an OAID string, or failure with no value.
 */
package talrera.cn.demo.deviceid.listener;

/**
 * The answer of DeviceIdHelper: the device's OAID, or failure.
 */
public interface DeviceIdListener {
    void onSuccess(String oaid);

    void onFailure();
}
