/*
 * Static helpers around the media store and system intents. They register an image file in the
 * gallery, launch an image picker, compose an email and fetch the WifiManager. The picker's result
 * comes back to the caller's onActivityResult under REQUEST_PICK_IMAGE.
 */
package com.elvavan.cnmeach.common.util.android;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.provider.MediaStore;

import java.io.File;

/**
 * 相册和几个系统服务: 存图进相册, 打开相册, 发邮件, 取 WifiManager.
 */
public class GalleryUtil {

    /** 请求码: 从相册选图 */
    public static final int REQUEST_PICK_IMAGE = 3021;

    public static WifiManager getWifiManager(Context context) {
        // The application context is used, so the returned service is not tied to the calling
        // activity.
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /** 把已存在的图片文件登记到系统相册 */
    public static void insertImage(Context context, String filePath, String title) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, title);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, title);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // DATA points the new entry at the existing file; the MIME type is always image/jpeg
        // whatever the file holds.
        values.put(MediaStore.Images.Media.DATA, filePath);
        try {
            // An insert failure is only logged, and the scan broadcast below is still sent.
            context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Asks the media scanner to index the file so gallery apps can show it.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath))));
    }

    public static void saveToGallery(Context context, String filePath, String displayName) {
        // Same as insertImage, with displayName used for both title and display name.
        insertImage(context, filePath, displayName);
    }

    public static void openGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        // Starts for a result, so the chosen image arrives in the activity's onActivityResult with
        // this request code.
        activity.startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    /** 打开邮件应用写信给 address */
    public static void sendEmail(Activity activity, String address, String subject, String body) {
        // A mailto: URI with ACTION_SENDTO limits the handlers to email apps; subject and body
        // extras are added only when not null.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
        if (subject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        if (body != null) {
            intent.putExtra(Intent.EXTRA_TEXT, body);
        }
        try {
            // If no app can handle the intent, the exception is logged and the call returns
            // quietly.
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
