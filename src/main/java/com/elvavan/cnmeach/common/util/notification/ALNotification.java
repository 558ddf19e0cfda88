/*
 * Wraps a NotificationCompat builder so callers can set the icon, title, text, progress and
 * intents on one object and then call buildNotification to get the platform Notification. Title,
 * text and progress are kept in fields as well as passed to the builder. On versions before Jelly
 * Bean, a progress-type notification gets a custom RemoteViews layout, and that layout is filled
 * from these cached values. The stored notification id is the one
 * NotificationHelper.cancelNotification cancels, so it must match the id used when posting.
 */
package com.elvavan.cnmeach.common.util.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.SdkVersionUtil;

import net.calnovan.TalreraService;

public class ALNotification {

    private NotificationCompat.Builder builder;
    private Notification notification;
    /**
     * Stays 0 until setNotificationId is called, and cancellation uses whatever value is here.
     */
    private int                        notificationId;
    private int                        progress;
    private int                        maxProgress;
    private CharSequence               title;
    private CharSequence               text;

    public int getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    private ALNotificationType type;
    private Context            context;

    /**
     * The builder is created here, so any setter may be called right after construction; the
     * ticker is applied immediately.
     */
    public ALNotification(Context context, ALNotificationType type, CharSequence ticker) {
        this.context = context;
        this.type = type;
        this.builder = new NotificationCompat.Builder(this.context);

        setTicker(ticker);
    }

    public void setType(ALNotificationType type) {
        this.type = type;
    }

    /**
     * Builds a fresh Notification on every call and replaces the stored one, so setters called
     * afterwards only take effect after another build.
     */
    public Notification buildNotification() {
        notification = builder.build();
        if (type == ALNotificationType.AL_NOTIFICATION_TYPE_PROGRESS) {
            // On Jelly Bean and later the builder's own progress bar is kept; only older versions
            // get the custom layout below.
            if (!SdkVersionUtil.isJellyBeanOrLater()) {
                notification.contentView = new RemoteViews(context.getPackageName(), R.layout.progress_notification_layout);
                // Draws a determinate bar from the cached values because the indeterminate flag
                // given to setProgress is not stored; for example, setProgress(30, 100, true)
                // shows 30 of 100 here.
                notification.contentView.setProgressBar(R.id.progressBar1, maxProgress, progress, false);
                notification.contentView.setTextViewText(R.id.content_text, text);
                notification.contentView.setTextViewText(R.id.content_title, title);
            }
        }
        return notification;
    }

    public enum ALNotificationType {
        AL_NOTIFICATION_TYPE_NORMAL, AL_NOTIFICATION_TYPE_PROGRESS
    }

    public void setSmallIcon(int iconId) {
        builder.setSmallIcon(iconId);
    }

    public void setTitle(CharSequence title) {
        builder.setContentTitle(title);
        this.title = title;
    }

    public void setText(CharSequence text) {
        builder.setContentText(text);
        this.text = text;
    }

    public void setProgress(int progress, int maxProgress, boolean indeterminate) {
        this.progress = progress;
        this.maxProgress = maxProgress;
        builder.setProgress(progress, maxProgress, indeterminate);
    }

    public void setTicker(CharSequence ticker) {
        builder.setTicker(ticker);
    }

    public void setContentIntent(PendingIntent p) {
        builder.setContentIntent(p);
    }

    /**
     * The launcher intent built here is never passed on; the PendingIntent wraps whatever
     * TalreraService.getLastActivity returns, with request code 0 and FLAG_UPDATE_CURRENT.
     */
    public static PendingIntent getLaunchPendingIntent(Context c) {
        Intent i = new Intent(c, c.getClass());
        i.setAction(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_LAUNCHER);
        return PendingIntent.getActivity(c, 0, TalreraService.getLastActivity(), PendingIntent.FLAG_UPDATE_CURRENT);
    }

}
