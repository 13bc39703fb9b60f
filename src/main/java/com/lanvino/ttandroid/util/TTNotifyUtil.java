/*
 * Posts and removes status-bar notifications through the system NotificationManager, keyed by an
 * id the caller chooses. addNotification wraps the given Intent in an activity PendingIntent and
 * posts a notification with a title, text and small icon. cancel_notify later removes it by the
 * same id.
 */
package com.lanvino.ttandroid.util;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class TTNotifyUtil {

	/**
	 * 
	 * @param context
	 *            当前的上下文
	 * @param title
	 *            通知标题
	 * @param subTitle
	 *            提示内容
	 * @param icoResId
	 *            图标
	 * @param notifyId
	 *            通知ID
	 * @param intent
	 *            通知要跳转的intent
	 */
	@SuppressLint("NewApi")
	public static void addNotification(Context context, String title,
			String subTitle, int icoResId, int notifyId, Intent intent) {
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(android.content.Context.NOTIFICATION_SERVICE);

		// FLAG_ONE_SHOT lets this PendingIntent be sent only once, so only the first tap launches
		// the activity.
		PendingIntent contentIntent = PendingIntent
				.getActivity(context, 0, intent,
						PendingIntent.FLAG_ONE_SHOT);

		// Tapping the notification sends contentIntent.
		Notification notification = new Notification.Builder(context)
				.setContentTitle(title)
				.setContentText(subTitle).setSmallIcon(icoResId)
				.setContentIntent(contentIntent).build();

		// Posting again with an id that is already shown replaces that notification instead of
		// adding a second one.
		notificationManager.notify(notifyId, notification);
	}

	/**
	 * 取消通知
	 * 
	 * @param context
	 * @param notifyId
	 */
	public static void cancel_notify(Context context, int notifyId) {
		// Any failure, such as a null context, is caught and only logged at info level, so callers
		// never see an exception from cancelling.
		try {
			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
			notificationManager.cancel(notifyId);
		} catch (Exception e) {
			TTLogUtil.i("通知栏取消错误");
		}

	}

}
