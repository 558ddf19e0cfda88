/*
 * Gets the system NotificationManager from a context and cancels an ALNotification by the id
 * stored on it, so that id must equal the one it was posted with.
 */
package com.elvavan.cnmeach.common.util.notification;

import android.app.NotificationManager;
import android.content.Context;

public class NotificationHelper {

	public static NotificationManager getNotificationManager(Context context){
		
		NotificationManager notificationManager = 
			 (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		return notificationManager;
	}
	
	public static void cancelNotification(Context context, ALNotification notification){
		
		NotificationHelper.getNotificationManager(context).cancel(notification.getNotificationId());
	}
}
