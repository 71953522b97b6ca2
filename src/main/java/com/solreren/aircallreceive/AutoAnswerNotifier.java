/*
 * Shows or removes the ongoing auto-answer notification, depending on the stored "enabled"
 * preference.
 */
package com.solreren.aircallreceive;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AutoAnswerNotifier {
	private static final int NOTIFICATION_ID = 1;

	private Context mContext;
	private SharedPreferences mSharedPreferences;
	private NotificationManager mNotificationManager;

	public AutoAnswerNotifier(Context context) {
		mContext = context;
		mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * An absent preference counts as off. Both branches use the same ID, so repeated calls replace
	 * or remove one notification instead of stacking them. setOngoing keeps the notification from
	 * being swiped away.
	 */
	public void updateNotification() {
		if (mSharedPreferences.getBoolean("enabled", false)) {
			Notification notification = new Notification.Builder(mContext)
					.setSmallIcon(R.drawable.seven)
					.setContentTitle("Air Call Receive")
					.setContentText("Auto answer is on")
					.setOngoing(true)
					.build();
			mNotificationManager.notify(NOTIFICATION_ID, notification);
		} else {
			mNotificationManager.cancel(NOTIFICATION_ID);
		}
	}
}
