/*
 * Appends timestamped log lines to a per-account file in app-private storage and hands that file
 * to an upload service. appendLog stamps the text and sends it to this IntentService, whose
 * onHandleIntent runs requests one at a time on its worker thread, prefixes the app version and
 * appends the line in UTF-8. The file name combines the username with App.appStartTime, so each
 * app start writes a new file, and uploadLog sends that same name as the upload key. Every entry
 * point returns early while App.myAccount is null.
 */
package com.elvavan.cnmeach.common.util;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogService extends IntentService {
    /**
     * The pattern ends in a space that separates the timestamp from the message; a message "ok"
     * becomes the stamp, a space, "ok" and a newline.
     */
    private static  SimpleDateFormat dateFormat = new SimpleDateFormat("yy-MM-dd HH:mm:ss:SSS ");// 设置日期格式

    /**
     * The system instantiates the service through this no-argument constructor; "log_oper" names
     * its worker thread.
     */
    public LogService() {
        super("log_oper");
    }

    public LogService(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        try {
            // From Android 8.0 appendLog starts this service with startForegroundService, which
            // requires the service to call startForeground soon after; channel "2" and
            // notification id 1 serve that.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Logger.d("----LogService---startForeground--");
                NotificationChannel channel = new NotificationChannel("2", "LogService", NotificationManager.IMPORTANCE_NONE);
                ((NotificationManager) getSystemService(getApplicationContext().NOTIFICATION_SERVICE)).createNotificationChannel(channel);

                // 假设service 需要在前台运行
                Notification notification = new Notification.Builder(getApplicationContext(), "2")
                        .build();
                startForeground(1, notification);
            }
        } catch (Exception e) {
            // A failure here is only printed; the service still goes on to handle its intent.
            e.printStackTrace();
        }
    }

    /**
     * 向文件中新增一行日志数据
     */
    public static void appendLog(Context context, Object data) {
        if (data == null || context == null) {
            return;
        }
        String res = "";
        if (data instanceof String) {
            res = (String) data;
        } else {
            res = data.toString();
        }

        // Checked before the service is started, so lines logged before login are dropped rather
        // than queued.
        if (App.myAccount == null) {
            return;
        }

        // Both branches start the same intent; when AppUtils.isOppoDevice() is true a failure to
        // start is swallowed silently, otherwise it is printed.
        if (AppUtils.isOppoDevice()) {
            try {
                Intent intent = new Intent(context, LogService.class);
                intent.putExtra("l_o_g", dateFormat.format(new Date()) + res + "\n");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(intent);
                } else {
                    context.startService(intent);
                }
            } catch (Exception e) {
            }
        } else {
            Intent intent = new Intent(context, LogService.class);
            intent.putExtra("l_o_g", dateFormat.format(new Date()) + res + "\n");
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(intent);
                } else {
                    context.startService(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 上传文件到后台
     */
    public static void uploadLog(Context context) {
        System.out.println("--uploadLog---" + context);
        // Both key and file name read App.myAccount, so nothing is uploaded if no account is
        // logged in.
        if (context == null || App.myAccount == null) {
            return;
        }

        // The key repeats the file name onHandleIntent writes, while the data URI points at the
        // account's log directory rather than at the file itself.
        Intent intent = new Intent(context, UploadService.class);
        intent.putExtra("key",
                "Android_" + App.myAccount.getUsername() + "_" + App.appStartTime + ".txt");
        intent.setData(Uri.fromFile(new File(context.getDir("l_o_g", Context.MODE_PRIVATE),
                "log_" + App.myAccount.getUsername())));
        if (AppUtils.isOppoDevice()) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(intent);
                } else {
                    context.startService(intent);
                }
            } catch (Exception e) {
            }
        } else {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(intent);
                } else {
                    context.startService(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent == null) {
            return;
        }

        // Only intents carrying a non-empty "l_o_g" extra write anything; any other intent
        // finishes without effect.
        String txt = intent.getStringExtra("l_o_g");

        if (!TextUtils.isEmpty(txt)) {
            if (App.myAccount == null) {
                Logger.d("帐号不存在,创建摇一摇日志文件失败");
                return;
            }

            File logDir = null;
            try {
                // Each account has its own directory under the private "l_o_g" dir, matching the
                // directory uploadLog sends.
                logDir = new File(getDir("l_o_g", Context.MODE_PRIVATE), "log_" + App.myAccount.getUsername());
                if (!logDir.isDirectory()) {
                    logDir.mkdirs();
                }
                // Success is judged by testing isDirectory again rather than by the mkdirs result,
                // which is also false when the directory already exists.
                if (!logDir.isDirectory()) {
                    Logger.d("创建摇一摇日志文件失败");
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            String logFileName = null;
            try {
                // Must equal the key built in uploadLog so the uploaded object carries this file's
                // name.
                logFileName = "Android_" + App.myAccount.getUsername() + "_" + App.appStartTime + ".txt";
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The version and a fixed marker go in front of each line before it is written.
                txt = App.curVersion + "##摇一摇的##" + txt;
                File file = new File(logDir, logFileName);
                if (!file.isFile()) {
                    file.createNewFile();
                }
                // Append mode keeps earlier lines; the writer is opened and closed for each line,
                // so no handle outlives the request.
                FileOutputStream os = new FileOutputStream(file, true);
                OutputStreamWriter osw = new OutputStreamWriter(os, "UTF-8");
                osw.write(txt);
                osw.flush();
                osw.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
