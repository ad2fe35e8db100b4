/*
 * Walks the splash screen through a first launch and a second one, advancing the main looper two
 * seconds each time and reading the activity the finished splash started.
 */
package com.ixveno.njtapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The stand-alone splash hands over after two seconds: to the EULA on a fresh install, else to HomeActivity. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    static Intent after(Activity splash) {
        // idleFor moves the looper clock 2000 ms ahead and runs the tasks due in that window; the
        // splash must be finishing by then.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(splash.isFinishing());
        return Shadows.shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void splashOpensTheEulaThenHome() {
        Intent eula = after(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(EulaActivity.class.getName(), eula.getComponent().getClassName());
        // Accepting the EULA is what sends the second splash to HomeActivity instead of the EULA.
        Robolectric.buildActivity(EulaActivity.class, eula).setup().get().findViewById(R.id.btn_eula_accept).performClick();
        Intent next = after(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }
}
