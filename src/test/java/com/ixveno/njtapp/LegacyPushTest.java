/*
 * Sends a broadcast in the old push RECEIVE format, with the app's package as category, and
 * follows it from the posted notification to NotificationActivity. The extras carry id, priority,
 * subject, message, colour, category, and schedule and expiry stamps. The id extra also becomes
 * the notification id the test looks up.
 */
package com.ixveno.njtapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** A legacy push message becomes a system notification whose tap shows it on NotificationActivity. */
@RunWith(RobolectricTestRunner.class)
public class LegacyPushTest {

    @Test
    public void pushIsNotifiedAndShown() {
        Context context = RuntimeEnvironment.getApplication();
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("com.ixveno.njtapp")
                .putExtra("id", "7").putExtra("priority", "1").putExtra("subject", "Track work")
                .putExtra("message", "Buses replace trains").putExtra("colorCode", "#0055AA")
                .putExtra("colorBand", "sealed").putExtra("category", "alert")
                .putExtra("scheduleDate", "20240105083000").putExtra("expireDate", "20991231235959");
        context.sendOrderedBroadcast(push, null);
        // Idling the main looper lets the receiver's work finish before the notification manager
        // is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Looked up under 7, the value of the id extra.
        Notification notification = Shadows.shadowOf(manager).getNotification(7);
        assertNotNull(notification);
        // The title is the subject behind a fixed prefix.
        assertEquals("MyTix Alert: Track work", Shadows.shadowOf(notification).getContentTitle().toString());

        Intent open = Shadows.shadowOf(notification.contentIntent).getSavedIntent();
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class, open).setup().get();
        assertEquals("Track work", ((TextView) screen.findViewById(R.id.tvNotifTitleText)).getText().toString());
        assertEquals("Buses replace trains", ((TextView) screen.findViewById(R.id.tvNotifBody)).getText().toString());
        // The scheduleDate stamp is year, month, day, hour, minute and second. It is shown as
        // 12-hour time with AM or PM on the first line, and the weekday and date on the next.
        assertEquals("08:30:00 AM\nFriday, Jan 5, 2024", ((TextView) screen.findViewById(R.id.tvNotifScheduledTime)).getText().toString());
        // Finished so the activity does not outlive the test.
        screen.finish();
    }
}
