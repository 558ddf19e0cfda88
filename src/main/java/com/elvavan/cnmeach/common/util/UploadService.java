/*
 * Uploads a log file, or every file in a log directory, named by the intent's data URI, then
 * reports each uploaded file id to a log endpoint. onHandleIntent builds a storage key from the
 * "key" extra and starts one upload per file, each with its own LogUploadCallback. On success the
 * callback deletes the local file and sends the returned id with the account name in a GET
 * request. On failure it only logs, leaving the file in place. On API 26 and later, onCreate first
 * moves the service to the foreground.
 */
package com.elvavan.cnmeach.common.util;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.elvavan.cnmeach.App;
import com.talrera.lib.http.TalreraHttp;
import com.talrera.lib.http.TalreraRequestParams;
import com.talrera.lib.upload.IUploadCallback;
import com.talrera.lib.upload.TalreraUploadManager;
import com.talrera.lib.upload.Type;
import com.orhanobut.logger.Logger;

import java.io.File;

import net.dalrira.VersionConfig;

import org.json.JSONObject;

public class UploadService  extends IntentService {

    public UploadService(){
        super("UploadService");
        Logger.d("上传服务启动");
    }
    public UploadService(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // On API 26 and later, creates a notification channel with no importance and moves the
            // service to the foreground with notification id 1; any failure is printed and
            // creation goes on without it.
            if (Build.VERSION.SDK_INT >= 26) {
                Logger.d("----UploadService---startForeground--");
                NotificationChannel channel = new NotificationChannel("6", "UploadService", NotificationManager.IMPORTANCE_NONE);
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(channel);
                Notification notification = new Notification.Builder(getApplicationContext(), "6").build();
                startForeground(1, notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        System.out.println("上传服务启动onHandleIntent");
        // Requests with no data URI, an empty path or a missing file are ignored. IntentService
        // handles one intent at a time on a worker thread.
        if(intent!=null&&intent.getData()!=null){
            String path = intent.getData().getPath();
            // A missing extra yields the key "log/null" through string concatenation.
            String key="log/"+intent.getStringExtra("key");
            Log.d("UploadService","onHandleIntent: 上传");
            if(!TextUtils.isEmpty(path)){
                File file = new File(path);
                if(!file.exists()){
                    Log.d("UploadService","文件不存在");
                    return;
                }

                Type type=new Type("PhotoServlet","","imeach");

                String qiNiuUploadUrl = App.qiNiuUploadUrl;
                Logger.d("上传服务启动onHandleInten00000");
                // Directory entries get an index suffix, so key "log/abc" yields "log/abc_0",
                // "log/abc_1" and so on, in the order listFiles returns them. Only the top level
                // is listed.
                if(file.isDirectory()&&file.listFiles()!=null){
                    File[] files = file.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        TalreraUploadManager.createQiniuUpload(qiNiuUploadUrl, type)
                                .upload(key+"_"+i, files[i].getAbsolutePath(), new LogUploadCallback(files[i],key+"_"+i));
                    }
                }else if(file.isFile()){
                    TalreraUploadManager
                            .createQiniuUpload(qiNiuUploadUrl, type)
                            .upload(key, file.getAbsolutePath(), new LogUploadCallback(file, key));
                }
            }
        }

    }

    /**
     * Holds the file and key of one upload so that completion deletes the matching local file.
     */
    static class LogUploadCallback implements IUploadCallback {

        private final File file;
        private final String uploadKey;

        LogUploadCallback(File file,String uploadKey){
            this.file=file;
            this.uploadKey=uploadKey;
        }
        @Override
        public void onUploadFail(int errorCode) {
            Log.d("UploadService", "上传失败" + errorCode);
        }

        @Override
        public void onComplete(String fileId) {
            // The local copy is removed as soon as the upload reports completion, before the id is
            // submitted.
            file.delete();
            Logger.e("----上传onComplete----" + uploadKey);
            submitLogFileId(fileId);
        }

        private void submitLogFileId(String fileId) {
            // Sends the file id, fixed app and os values, and the current username as a GET
            // request to the client log path.
            String url = VersionConfig.DUIMIAN_URL + "client/log/index";
            TalreraRequestParams params = new TalreraRequestParams(url);
            params.add("fileid", fileId);
            params.add("app", "yaoyiyao");
            params.add("os", "android");
            params.add("username", App.myAccount.getUsername());
            TalreraHttp.createHttp().get(params, JSONObject.class, new UploadLogListener(this));
        }
    }
}
