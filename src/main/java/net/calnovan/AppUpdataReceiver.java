/*
 * Listens for package broadcasts that carry a non-null action. When the removed package is this
 * app itself, it starts an UninstallRequestThread that reports the device IMEI, the Wi-Fi MAC
 * address and the package name. Any other action deletes the file at App.UPDATE_APK_PATH. getImei
 * picks its source by Android version and falls back to AppUtils.getDeviceId when the result is
 * empty.
 */
package net.calnovan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.AndroidUtils;
import com.elvavan.cnmeach.common.util.AppUtils;
import com.elvavan.cnmeach.common.util.FileUtil;
import com.elvavan.cnmeach.common.util.MyConstants;
import com.elvavan.cnmeach.common.util.android.GalleryUtil;

import java.io.File;

public class AppUpdataReceiver extends BroadcastReceiver {
    String uninstallUrl="https://stats.example/count/uninstall/index";
    /**
     * getImei writes this field on every call, so the value comes from the latest call.
     */
    String imei="";
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (null !=action) {
            if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
                Uri uri = intent.getData();
                // For a package broadcast the data URI has the form package:<name>, so the
                // scheme-specific part is the package name.
                String packageName = uri.getSchemeSpecificPart();
                if (packageName.equals(context.getPackageName())) {
                    reportUninstall(getImei(context),getMacAddress3(context),context.getPackageName());
                }
            } else {
                File file = new File(App.UPDATE_APK_PATH);
                if (null != file) {
                    FileUtil.delete_file(file);
                }
            }
        }
    }

    private void reportUninstall(String imei,String macAddress,String packageName){
         UninstallRequestThread requestThread=new UninstallRequestThread(this,packageName,imei,macAddress);
         requestThread.start();
    }

    public  String getImei(Context context){
        // Above Android 9 (API 28) the value comes from MyConstants.IMEI instead of
        // TelephonyManager.
        if (Build.VERSION.SDK_INT>Build.VERSION_CODES.P){
                    imei = MyConstants.IMEI;
        }else {
            TelephonyManager telephonyManager = AndroidUtils.getTelephonyManager(App.ctx);
            if(null != telephonyManager){
                try {
                    // getDeviceId can throw SecurityException without the phone-state permission;
                    // the exception is printed and imei keeps its earlier value.
                    imei=telephonyManager.getDeviceId();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // A null or empty result from either source falls back to AppUtils.getDeviceId().
        if (TextUtils.isEmpty(imei)){
            imei= AppUtils.getDeviceId();
        }
        System.out.println("--imei-aa--"+imei);
        return imei;
    }

    public static String getMacAddress3(Context c){
        WifiManager wifi = GalleryUtil.getWifiManager(c);
        // Returns the empty string when there is no WifiManager or no connection info.
        if(wifi != null && wifi.getConnectionInfo() != null){
            return wifi.getConnectionInfo().getMacAddress();
        }
        return "";
    }
}
