package com.ixveno.njtapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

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
        while (shown != null && shown.getComponent() == null) { // e.g. the permission request
            shown = Shadows.shadowOf(home).getNextStartedActivity();
        }
        assertEquals(WhatsNewActivity.class.getName(), shown.getComponent().getClassName());
        Activity whatsNew = Robolectric.buildActivity(WhatsNewActivity.class, shown).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        StringBuilder text = new StringBuilder();
        AppStart.collectText(whatsNew.getWindow().getDecorView(), text);
        assertTrue(text.toString(), text.indexOf("Dark Theme") >= 0);

        whatsNew.findViewById(R.id.indication_button_layout).performClick();
        assertTrue(whatsNew.isFinishing());
        assertEquals(HomeActivity.class.getName(), Shadows.shadowOf(whatsNew).getNextStartedActivity().getComponent().getClassName());
        assertFalse(AppPrefs.isWhatsNewShown(whatsNew));
    }
}
