/*
 * Exercises the destination reminder flow. A Reminder added to the application component starts
 * LocationService, and a simulated GPS fix near the stop posts a notification and empties the
 * reminder list. Destroying the service leaves no location listener, and an alarm set by
 * HomeActivity about three hours ahead clears the reminders. remind resets the reminder list
 * before adding one, so reminders from earlier tests cannot change the outcome; nearTrenton grants
 * location access, enables GPS, starts the service and delivers one fix.
 */
package com.ixveno.njtapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import com.ixveno.njtapp.Application.NJTApplication;
import com.ixveno.njtapp.LocationReminder.LocationService;
import com.ixveno.njtapp.LocationReminder.Reminder;

/** The destination reminder: LocationService notifies near the stop; HomeActivity's 3-hour alarm clears what is left. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.UnrootedDevice.class)
public class ReminderTest {

    /**
     * Resets the list, then adds one Trenton reminder at 40.2185, -74.7547 with a 500.0 radius;
     * train number 3847 is what the notification's open intent is later checked for.
     */
    static NJTApplication remind() {
        NJTApplication app = (NJTApplication) RuntimeEnvironment.getApplication();
        app.component.removeAllReminders();
        app.component.addReminder(new Reminder("1", "TRENTON", new LatLng(40.2185, -74.7547), 500.0, "Trenton is next",
                "Get ready to leave the train.", "3847", "NEC", "{\"TRAIN_ID\":\"3847\"}", true));
        return app;
    }

    @Test
    public void newReminderStartsTheLocationService() {
        NJTApplication app = remind();
        // The started service is only visible once the main looper has run its pending work.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LocationService.class.getName(), Shadows.shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void nearTheStopTheRiderIsNotified() {
        NJTApplication app = remind();
        nearTrenton(app);

        Notification notified = null;
        // Keeps the notification whose title matches the reminder; if none matches, notified stays
        // null and the next line throws a NullPointerException instead of failing an assertion.
        for (Notification n : Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            if ("Trenton is next".equals(String.valueOf(Shadows.shadowOf(n).getContentTitle()))) {
                notified = n;
            }
        }
        // The saved intent is what tapping the notification would launch; it carries the
        // destReminder flag and the reminder's train number.
        Intent open = Shadows.shadowOf(notified.contentIntent).getSavedIntent();
        assertTrue(open.getBooleanExtra("destReminder", false));
        assertEquals("3847", open.getStringExtra("trainNum"));
        // the destination ends the reminders
        assertTrue(app.component.getReminders().isEmpty());
    }

    static LocationManager located(NJTApplication app) {
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Fine-location permission and an enabled GPS provider are set up before any service asks
        // for updates.
        Shadows.shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return locations;
    }

    /** Starts the location service and puts the device a few hundred metres from Trenton. */
    static void nearTrenton(NJTApplication app) {
        LocationManager locations = located(app);
        // startCommand(0, 1) passes no flags and start id 1 to the service created on the line
        // before.
        Robolectric.buildService(LocationService.class).create().startCommand(0, 1);

        Location here = new Location(LocationManager.GPS_PROVIDER);
        // This fix is about 60 m from the stop: 0.0005 degrees of latitude is about 55 m and
        // 0.0003 degrees of longitude at this latitude about 25 m, well inside the 500.0 radius.
        here.setLatitude(40.2190);
        here.setLongitude(-74.7550);
        here.setTime(System.currentTimeMillis());
        Shadows.shadowOf(locations).simulateLocation(here);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void remindersWithoutLocationOrTrainDetailsStillLetTheRiderBeNotified() {
        NJTApplication app = (NJTApplication) RuntimeEnvironment.getApplication();
        app.component.removeAllReminders();
        // The Hamilton reminder has no coordinates and no train details, and the Trenton one lacks
        // train number, line and extras; Trenton must still be notified despite these gaps.
        app.component.addReminder(new Reminder("1", "HAMILTON", null, 500.0, "Hamilton is next", "", null, null, null, null));
        app.component.addReminder(new Reminder("2", "TRENTON", new LatLng(40.2185, -74.7547), 500.0, "Trenton is next",
                "Get ready to leave the train.", null, null, null, null));
        nearTrenton(app);

        assertTrue(Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()
                .stream().anyMatch(n -> "Trenton is next".equals(String.valueOf(Shadows.shadowOf(n).getContentTitle()))));
    }

    @Test
    public void aServiceStoppedWithRemindersPendingLeavesNoLocationListener() {
        NJTApplication app = remind();
        LocationManager locations = located(app);
        // Creating and then destroying the service while a reminder is still pending must leave
        // the location manager with no registered listener.
        Robolectric.buildService(LocationService.class).create().destroy();
        assertTrue(Shadows.shadowOf(locations).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void threeHoursAfterTheStartTheRemindersAreCleared() throws Exception {
        HomeActivity home = TestApp.home();
        NJTApplication app = remind();
        home.scheduleStopLocationAlarm();
        ShadowAlarmManager.ScheduledAlarm alarm = Shadows.shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // A three-hour trigger lies 10,800,000 ms ahead; requiring more than 179 minutes
        // (10,740,000 ms) leaves one minute of slack for time spent since scheduling.
        assertTrue(alarm.getTriggerAtMs() - System.currentTimeMillis() > 179 * 60 * 1000L);
        // Sending the alarm's PendingIntent by hand stands for the alarm going off; idling the
        // looper then lets it clear the reminders.
        alarm.operation.send();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.component.getReminders().isEmpty());
    }
}
