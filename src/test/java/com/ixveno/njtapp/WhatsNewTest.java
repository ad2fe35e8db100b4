/*
 * Robolectric test of the what's-new screen. Starting home through TestApp.home must launch
 * WhatsNewActivity, and its window must show the feature name, the version and the description
 * from the first feature page. Clicking the indication button must then finish the screen and
 * start HomeActivity, after which AppPrefs.isWhatsNewShown reads false. AppStart.UnrootedDevice is
 * installed as a shadow for the run.
 */
package com.ixveno.njtapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ixveno.njtapp.Fragments.WhatsNew.WhatsNewCarouselViewLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import app.common.utils.AppPrefs;

/** After the EULA a new version shows what's new once; done goes back home and is remembered. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.UnrootedDevice.class)
public class WhatsNewTest {

    @Test
    public void whatsNewIsShownOnceAndReturnsHome() throws Exception {
        HomeActivity home = TestApp.home();
        Intent shown = Shadows.shadowOf(home).getNextStartedActivity();
        // Intents with no component are skipped until one names a screen. If none does, shown ends
        // null and the assertion below fails with a NullPointerException.
        while (shown != null && shown.getComponent() == null) { // e.g. the permission request
            shown = Shadows.shadowOf(home).getNextStartedActivity();
        }
        assertEquals(WhatsNewActivity.class.getName(), shown.getComponent().getClassName());
        // setup() drives the activity through create, start and resume with the captured intent.
        Activity whatsNew = Robolectric.buildActivity(WhatsNewActivity.class, shown).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        StringBuilder text = new StringBuilder();
        AppStart.collectText(whatsNew.getWindow().getDecorView(), text);
        // The gathered text is also the failure message, so a miss shows what the screen held.
        assertTrue(text.toString(), text.indexOf("Dark Theme") >= 0 && text.indexOf("Version 2024.1.1A") >= 0);
        // the first feature page (next to the list) shows its row of the config asset
        View feature = ((WhatsNewCarouselViewLayout) whatsNew.findViewById(R.id.whats_new_carousel)).pages.get(1).getView();
        assertEquals("Choose a light, dark or system theme under More.",
                ((TextView) feature.findViewById(R.id.tv_feature_description)).getText().toString());

        whatsNew.findViewById(R.id.indication_button_layout).performClick();
        assertTrue(whatsNew.isFinishing());
        assertEquals(HomeActivity.class.getName(), Shadows.shadowOf(whatsNew).getNextStartedActivity().getComponent().getClassName());
        assertFalse(AppPrefs.isWhatsNewShown(whatsNew));
    }
}
