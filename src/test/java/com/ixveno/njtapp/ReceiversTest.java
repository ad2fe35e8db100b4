/*
 * Drives the app's broadcast receivers by sending system broadcasts through the application and
 * then draining the main looper, so each receiver has run before anything is checked. Each test
 * builds the screens it needs and fires one or two actions. It then inspects the result: whether
 * activities are finishing, which services were stopped and in what order, how many notifications
 * remain, and which activity was started.
 */
package com.ixveno.njtapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.cymelia.NJTAppService;
import com.cymelia.NJTMobileService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** The legacy receivers: quick-boot power on/off close the Cordova screens and services; screen on reloads the ticket screen. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    /**
     * Builds the ticket screen through create, start and resume, with the FLASH_TICKET_DATA extra
     * it reads as ticket data set to an empty JSON object.
     */
    static NJTSelviVan ticketScreen() {
        return Robolectric.buildActivity(NJTSelviVan.class, new Intent().putExtra("FLASH_TICKET_DATA", "{}")).setup().get();
    }

    static void broadcast(String action) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action));
        // sendBroadcast only queues delivery; idling the main looper runs the receivers, and
        // without it the assertions would run before any receiver had acted.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void powerOnClosesCordovaAndStopsItsServices() {
        Application app = RuntimeEnvironment.getApplication();
        IxveNo cordova = Robolectric.buildActivity(IxveNo.class).setup().get();
        broadcast("android.intent.action.QUICKBOOT_POWERON");
        assertTrue(cordova.isFinishing());
        // getNextStoppedService pops stopped-service intents in the order they were stopped, so
        // these two lines also require NJTAppService to stop before NJTMobileService.
        assertEquals(NJTAppService.class.getName(), Shadows.shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(NJTMobileService.class.getName(), Shadows.shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void powerOffClosesBothScreensAndClearsTheNotifications() {
        Application app = RuntimeEnvironment.getApplication();
        IxveNo cordova = Robolectric.buildActivity(IxveNo.class).setup().get();
        NJTSelviVan ticket = ticketScreen();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posts a notification with id 7 on the TravelAlerts_group channel so the power-off
        // receiver has something to clear; Android refuses a notification without a small icon.
        manager.notify(7, new NotificationCompat.Builder(app, "TravelAlerts_group").setSmallIcon(R.drawable.ic_launcher_trans).build());
        broadcast("android.intent.action.QUICKBOOT_POWEROFF");
        assertTrue(cordova.isFinishing() && ticket.isFinishing());
        assertEquals(0, Shadows.shadowOf(manager).size());
        assertEquals(NJTAppService.class.getName(), Shadows.shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void powerOffWithNoScreenOpenStillClearsTheNotifications() {
        Application app = RuntimeEnvironment.getApplication();
        // Clearing both static instance fields stands for a power-off with neither screen open, so
        // the receiver must get past null instances and still clear notifications and stop the
        // service.
        IxveNo.instance = null;
        NJTSelviVan.instance = null;
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(7, new NotificationCompat.Builder(app, "TravelAlerts_group").setSmallIcon(R.drawable.ic_launcher_trans).build());
        broadcast("android.intent.action.QUICKBOOT_POWEROFF");
        assertEquals(0, Shadows.shadowOf(manager).size());
        assertEquals(NJTAppService.class.getName(), Shadows.shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void screenBackOnReloadsTheTicketScreen() {
        NJTSelviVan ticket = ticketScreen();
        // The test sends screen off and then screen on, as a device wake does, and reads the
        // reload from the ticket activity's own started intents.
        broadcast(Intent.ACTION_SCREEN_OFF);
        broadcast(Intent.ACTION_SCREEN_ON);
        Intent reload = Shadows.shadowOf(ticket).getNextStartedActivity();
        assertEquals(NJTSelviVan.class.getName(), reload.getComponent().getClassName());
        // REFRESH_ALL_DATA set to "Y" is the flag the restarted ticket screen receives.
        assertEquals("Y", reload.getStringExtra("REFRESH_ALL_DATA"));
    }
}
