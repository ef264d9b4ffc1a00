package com.dalnonix.christmasgames;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Shows a reminder set by UnityPlayerActivity.NotifikacijaStandardna when its alarm goes off: the
 * "subject_key" text under the "id" notification id, titled with the app's name. Tapping it opens
 * the game and removes it.
 */
public class MyReceiver extends BroadcastReceiver {

	private static final String CHANNEL = "notifikacije";

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		String title = context.getString(R.string.app_name);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			nm.createNotificationChannel(new NotificationChannel(CHANNEL, title, NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL);
		} else
			builder = new Notification.Builder(context);
		Intent open = new Intent(context, UnityPlayerActivity.class);
		builder.setSmallIcon(R.drawable.app_icon)
			.setContentTitle(title)
			.setContentText(intent.getStringExtra("subject_key"))
			.setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_UPDATE_CURRENT))
			.setAutoCancel(true);
		nm.notify(intent.getIntExtra("id", 0), builder.build());
	}
}
