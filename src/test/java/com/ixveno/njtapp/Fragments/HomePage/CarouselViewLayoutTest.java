/*
 * Drives the home screen's CarouselViewLayout against the stub server and checks its pages, its
 * sliding and its link. Each test starts HomeActivity with TestApp.home and takes the carousel
 * from the HomeFragment shown. It then polls with TestApp.waitFor, because the Marquee data and
 * the ViewPager adapter appear only after the launch handshake. The carousel's imageData,
 * viewPager, indicators, handler, fragmentManager and intervalMs are read directly from this
 * package.
 */
package com.ixveno.njtapp.Fragments.HomePage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixveno.njtapp.AppStart;
import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.R;
import com.ixveno.njtapp.Taps;
import com.ixveno.njtapp.TestApp;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.alerts.TransitAlertsMainFragment;
import app.home2.HomeFragment;

/** The home carousel pages through the server's Marquee messages, one page and dot each (job 16). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.UnrootedDevice.class)
public class CarouselViewLayoutTest {

    @Test
    public void serverMarqueeMessagesBecomeCarouselPages() throws Exception {
        HomeActivity home = TestApp.home();
        CarouselViewLayout carousel = ((HomeFragment) TestApp.shown(home)).carousel;
        // Waits for both the two Marquee entries and an adapter, so getCount below is never read
        // from a null adapter.
        assertTrue(TestApp.waitFor(() -> carousel.imageData != null && carousel.imageData.length() == 2
                && carousel.viewPager.getAdapter() != null));
        assertEquals(2, carousel.viewPager.getAdapter().getCount());
        // There is one indicator dot per page, so the dot count must equal the adapter count.
        assertEquals(2, carousel.indicators.size());
        assertTrue(carousel.imageData.toString().contains("carousel_fares.png"));
    }

    /** Reloaded with a third page while sliding (the messages refresh), the carousel slides on to that page. */
    @Test
    public void aReloadWithMorePagesSlidesToTheNewLastPage() throws Exception {
        HomeActivity home = TestApp.home();
        CarouselViewLayout carousel = ((HomeFragment) TestApp.shown(home)).carousel;
        // Also waits for handler, because the reload below is meant to happen while the sliding
        // has already started.
        assertTrue(TestApp.waitFor(() -> carousel.imageData != null && carousel.imageData.length() == 2 && carousel.handler != null));
        // Reparsing the text gives a copy, and appending the second entry again makes three pages
        // without altering the live imageData.
        JSONArray three = new JSONArray(carousel.imageData.toString()).put(carousel.imageData.get(1));
        // Reuses the carousel's own fragment manager and interval, so the page count is the only
        // thing that changes.
        carousel.setImageData(carousel.fragmentManager, three, carousel.intervalMs, false);
        // Index 2 is the third page, the one just added. Reaching it shows that the sliding went
        // on into the reloaded data.
        assertTrue(TestApp.waitFor(() -> carousel.viewPager.getCurrentItem() == 2));
    }

    /** The server's LinkText page replaces the default one shown before the handshake; its link opens alerts. */
    @Test
    public void inAppCarouselLinkOpensTransitAlerts() throws Exception {
        HomeActivity home = TestApp.home();
        CarouselViewLayout carousel = ((HomeFragment) TestApp.shown(home)).carousel;
        // The link text only appears once the server's page has replaced the default page shown
        // before the handshake.
        assertTrue(TestApp.waitFor(() -> Taps.find(carousel, "Alerts your way") != null));
        carousel.findViewById(R.id.btn_more_info).performClick();
        assertTrue(TestApp.waitFor(() -> TestApp.shown(home) instanceof TransitAlertsMainFragment));
    }
}
