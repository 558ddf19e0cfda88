/*
 * Uploads a local file to Qiniu cloud storage in two steps on a background thread. It first
 * fetches an upload token over HTTP from the app's server, then hands the file and token to the
 * Qiniu UploadManager. The numeric type chooses the servlet and file extension of the token
 * request, and getTypeByMessage maps a chat message type onto one of those upload types. Failures
 * before the upload report through UploadCallback.onFailure on the worker thread.
 */
package com.elvavan.cnmeach.common.util;

import android.text.TextUtils;
import android.util.Log;

import com.elvavan.cnmeach.App;
import com.qiniu.android.storage.UploadManager;

import net.jalvovia.get.parser.base.HttpHelper;
import net.dalrira.Message;
import net.dalrira.QiniuInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class QiniuUtil {
    public static final int IMAGE_TYPE = 0;
    public static final int AUDIO_TYPE = 1;
    public static final int CHAT_IMAGE_TYPE = 2;

    public interface UploadCallback {
        void onFailure();

        void onSuccess(String url);
    }

    /**
     * Returns at once; results arrive later through callback, which may be null. synchronized
     * covers only creating and starting the thread, not the upload.
     */
    public synchronized void upload(final int type, final String filePath,
                                    String customUrl, final UploadCallback callback) {
        UploadThread uploadThread = new UploadThread(type, filePath, callback,
                customUrl);
        uploadThread.start();
    }

    private class UploadThread extends Thread {
        private final int type;
        private final String filePath;
        private final UploadCallback callback;
        private String customUrl = "";

        UploadThread(int type, String filePath, UploadCallback callback,
                     String customUrl) {
            this.type = type;
            this.filePath = filePath;
            this.callback = callback;
            this.customUrl = customUrl;
        }

        @Override
        public void run() {
            if (!App.isNetAviable()) {
                if (callback != null) {
                    callback.onFailure();
                }
            } else {
                String servlet = "";
                String ext = "";
                // A type other than the three constants leaves servlet and ext empty, so the
                // request still goes out with empty parameters.
                if (type == IMAGE_TYPE) {
                    servlet = "PhotoServlet";
                    ext = "jpg";
                } else if (type == AUDIO_TYPE) {
                    servlet = "AudioServlet";
                    ext = "aac";
                } else if (type == CHAT_IMAGE_TYPE) {
                    servlet = "FileServlet";
                    ext = "jpg";
                }

                String url = "";
                // With no custom URL, the server-provided upload URL is used, or
                // App.qiNiuUploadUrl when that is empty, plus a query; AUDIO_TYPE, for example,
                // appends "?type=AudioServlet&ext=aac&bucket=imeach". A custom URL is used
                // unchanged.
                if (TextUtils.isEmpty(customUrl)) {
                    String uploadUrl = App.serverInfo.getUploadUrl();

                    url = TextUtils.isEmpty(uploadUrl) ? App.qiNiuUploadUrl
                            : uploadUrl;
                    url += "?type=" + servlet + "&ext=" + ext + "&bucket="
                            + "imeach";
                } else {
                    url = customUrl;
                }
                String httpResult = HttpHelper.fetchText(url, "");
                Mylog2.logInfo("url=" + url);
                // the response carries the upload token, so only its size is logged
                Mylog2.logInfo("response length="
                        + (httpResult == null ? 0 : httpResult.length()));
                QiniuInfo info = new QiniuInfo();
                try {
                    // A null response or one missing "code" lands in the catch, where the callback
                    // is told of the failure.
                    JSONObject object = new JSONObject(httpResult);
                    // A missing "code" throws, but its value is only stored: putFile runs for any
                    // parsed code, with an empty token if the field is absent.
                    int code = object.getInt("code");
                    String token = object.optString("token");
                    String msg = object.optString("msg");

                    info.setCode(code);
                    info.setToken(token);
                    info.setMsg(msg);
                    Log.i("test.......七牛token=",
                            TextUtils.isEmpty(info.getToken()) ? "empty" : "received");
                    putFile(filePath, info, callback);

                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            }

        }

    }

    /**
     * Builds a new UploadManager from the shared QiniuUpload configuration on each call;
     * completion goes to QiniuUploadCompletionHandler with this instance and the caller's
     * callback.
     */
    private void putFile(String filePath, QiniuInfo info,
                         UploadCallback callback) {
        UploadManager uploadManager = new UploadManager(com.talrera.lib.upload.QiniuUpload.config);
        Mylog2.logError("test file path=" + filePath);
        uploadManager.put(filePath, null, info.getToken(),
                new QiniuUploadCompletionHandler(this, callback), null);
    }

    /**
     * Message types 1, 38 and 40 map to AUDIO_TYPE, 3 and 39 to CHAT_IMAGE_TYPE, and every other
     * type to IMAGE_TYPE.
     */
    public int getTypeByMessage(Message msg) {
        int type = IMAGE_TYPE;
        switch (msg.getType()) {
            case 1:
            case 38:
            case 40:
                type = AUDIO_TYPE;
                break;
            case 3:
            case 39:
                type = CHAT_IMAGE_TYPE;
                break;
            default:
                break;
        }
        return type;
    }
}
