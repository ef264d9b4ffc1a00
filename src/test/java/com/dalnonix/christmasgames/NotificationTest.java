/*
 * Drives the notification methods of UnityPlayerActivity under Robolectric and checks both halves
 * of each one: the alarm it schedules and the notification that alarm produces once it fires. The
 * fire helper schedules through NotifikacijaStandardna, finds that alarm by request code, checks
 * its type and time, sends it and drains the main looper. The tests then read the posted
 * notifications and the remaining alarms from the shadow NotificationManager and AlarmManager.
 */
package com.dalnonix.christmasgames;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
	UnityPlayerActivity a;
	ShadowAlarmManager alarms;
	ShadowNotificationManager shown;

	@Before
	public void setUp() {
		a = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
		alarms = shadowOf((AlarmManager) a.getSystemService(Context.ALARM_SERVICE));
		shown = shadowOf((NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	/**
	 * The delay argument 5 is expected to put the alarm 5000 ms after now, within 1000 ms either
	 * way.
	 */
	void fire(String text, int id) throws Exception {
		long now = System.currentTimeMillis();
		a.NotifikacijaStandardna(text, id, 5);
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms())
			if (shadowOf(alarm.operation).getRequestCode() == id) {
				assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
				assertEquals(now + 5000, alarm.triggerAtTime, 1000);
				alarm.operation.send();
			}
		// Sending the PendingIntent only queues its delivery on the main looper; idling runs it so
		// the notification exists before the caller reads it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void firedAlarmShowsNotification() throws Exception {
		fire("Santa is here", 100);
		fire("Elves wait", 101);
		Notification n = shown.getNotification(100);
		assertEquals("Santa is here", n.extras.getString(Notification.EXTRA_TEXT));
		assertEquals("My Santa Claus", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals(UnityPlayerActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		assertEquals("Elves wait", shown.getNotification(101).extras.getString(Notification.EXTRA_TEXT));
	}

	@Test
	public void deletingCancelsAlarmsAndNotifications() throws Exception {
		fire("a", 100);
		fire("b", 110);
		fire("c", 121);
		// Deleting id 100 must remove both its notification and its alarm, leaving two of each;
		// the empty-argument call then has to clear ids 110 and 121 without being given them.
		a.izbrisiNotifikaciju(100);
		assertNull(shown.getNotification(100));
		assertEquals(2, shown.size());
		assertEquals(2, alarms.getScheduledAlarms().size());
		a.BrisiSveNotifikacije("");
		assertEquals(0, shown.size());
		assertEquals(0, alarms.getScheduledAlarms().size());
	}
}
