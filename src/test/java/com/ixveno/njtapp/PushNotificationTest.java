/*
 * Delivers Firebase messages straight to MyFCMListenerService while HomeActivity runs, and follows
 * each from the system notification into the app. push builds the data payload, hands it to
 * onMessageReceived, and returns the notification posted under the numeric id. tap passes that
 * notification's saved intent to the running activity as a new intent. The tests cover the detail
 * screen, the unread badge, a missing subject and a reused id.
 */
package com.ixveno.njtapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import app.notifications.NotificationDetailsFragment;
import app.notifications.NotificationsFragment;
import com.ixveno.njtapp.Services.MyFCMListenerService;

/** A push message while the app runs: system notification, its tap opens the detail, the bell shows the unread count. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.UnrootedDevice.class)
public class PushNotificationTest {

    /**
     * Only id and subject vary. id must be numeric, since it is parsed as the notification id, and
     * subject may be null to reach the default title.
     */
    static Notification push(String id, String subject) {
        Bundle data = new Bundle();
        data.putString("id", id);
        data.putString("priority", "1");
        data.putString("subject", subject);
        data.putString("message", "Trains are running 15 minutes late.");
        data.putString("colorCode", "#EF3E42");
        data.putString("colorBand", "");
        data.putString("category", "T");
        data.putString("scheduleDate", "20240105083000");
        data.putString("expireDate", "20991231235959");
        // setupService creates the service, and onMessageReceived runs on the test thread before
        // the notification manager is read.
        Robolectric.setupService(MyFCMListenerService.class).onMessageReceived(new RemoteMessage(data));
        Context context = RuntimeEnvironment.getApplication();
        return Shadows.shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(Integer.parseInt(id));
    }

    static void tap(Notification notification) {
        // Goes to the activity held by TestApp.controller through newIntent, so TestApp.home must
        // already have run.
        TestApp.controller.newIntent(Shadows.shadowOf(notification.contentIntent).getSavedIntent());
    }

    @Test
    public void pushIsNotifiedAndItsTapShowsTheDetail() throws Exception {
        HomeActivity home = TestApp.home();
        Notification notification = push("41", "NEC delays");
        assertEquals("NEC delays", Shadows.shadowOf(notification).getContentTitle().toString());
        tap(notification);
        assertDetailShows(home, "NEC delays");
    }

    @Test
    public void bellCountsTheUnreadAndOpensTheList() throws Exception {
        HomeActivity home = TestApp.home();
        push("42", "Bus detour");
        // Two pushes, with only the second one opened, which leaves one message unread.
        tap(push("43", "Elevator out"));
        assertTrue(TestApp.waitFor(() -> TestApp.shown(home) instanceof NotificationDetailsFragment));
        TextView count = home.findViewById(R.id.notifications_count);
        assertEquals(View.VISIBLE, count.getVisibility());
        // The badge shows 1, the count of the push that was never opened.
        assertEquals("1", count.getText().toString());
        // Back leaves the detail screen so the bell in the header can be clicked.
        home.onBackPressed();
        home.findViewById(R.id.img_notification).performClick();
        assertTrue(TestApp.waitFor(() -> TestApp.shown(home) instanceof NotificationsFragment));
    }

    @Test
    public void pushWithoutSubjectIsNotifiedUnderTheDefaultTitle() throws Exception {
        TestApp.home();
        // A null subject goes into the bundle, and the title falls back to a fixed default.
        assertEquals("Metro Alert", Shadows.shadowOf(push("44", null)).getContentTitle().toString());
    }

    @Test
    public void aRepeatedIdOpensTheNewerPush() throws Exception {
        HomeActivity home = TestApp.home();
        push("45", "Bus detour");
        // The same id twice replaces the notification under 45, and its tap must open the newer
        // subject, not the first.
        tap(push("45", "Detour ended"));
        assertDetailShows(home, "Detour ended");
    }

    /**
     * Waits for the detail fragment, then compares its header text with the expected subject.
     */
    private static void assertDetailShows(HomeActivity home, String subject) throws Exception {
        assertTrue(TestApp.waitFor(() -> TestApp.shown(home) instanceof NotificationDetailsFragment));
        assertEquals(subject, ((TextView) TestApp.shown(home).getView().findViewById(R.id.tv_travel_alerts_header)).getText().toString());
    }
}
