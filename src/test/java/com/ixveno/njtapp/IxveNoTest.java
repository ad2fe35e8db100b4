/*
 * Follows the app service's foreground notification into the Cordova activity it opens, and checks
 * the page and plug-ins loaded. The service is created and started through Robolectric. Its
 * notification's saved content intent is reused to build IxveNo, and the web view is taken as the
 * first child of the content view.
 */
package com.ixveno.njtapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Notification;
import android.content.Intent;
import android.view.ViewGroup;

import com.cymelia.NJTAppService;

import org.apache.cordova.engine.SystemWebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The app service's notification opens the Cordova activity, which loads the start page of config.xml with its plug-ins. */
@RunWith(RobolectricTestRunner.class)
public class IxveNoTest {

    @Test
    public void serviceNotificationOpensTheCordovaStartPage() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), NJTAppService.class);
        // startCommand with flags 0 and start id 1 is what makes the service post its foreground
        // notification.
        NJTAppService service = Robolectric.buildService(NJTAppService.class, start).create().startCommand(0, 1).get();
        Notification notification = Shadows.shadowOf(service).getLastForegroundNotification();
        Intent open = Shadows.shadowOf(notification.contentIntent).getSavedIntent();

        IxveNo cordova = Robolectric.buildActivity(IxveNo.class, open).setup().get();
        // Relies on the SystemWebView being the first child of android.R.id.content.
        SystemWebView page = (SystemWebView) ((ViewGroup) cordova.findViewById(android.R.id.content)).getChildAt(0);
        // config.xml: <content src="index.html"/> in the asset www/
        assertEquals("file:///android_asset/www/index.html", Shadows.shadowOf(page).getLastLoadedUrl());
        // Both plug-ins must be registered by name in the web view's plugin manager.
        assertNotNull(page.getCordovaWebView().getPluginManager().getPlugin("IxveNoSharedPluginHandler"));
        assertNotNull(page.getCordovaWebView().getPluginManager().getPlugin("PaypalPluginHandler"));
    }
}
