package com.ixveno.njtapp;

import static app.buy.BuyApp.shown;
import static app.buy.BuyApp.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import app.buy.BuyApp;
import app.home2.HomeFragment;
import app.ticket.flash.OneWaySelviVanFragment;
import com.ixveno.njtapp.Widget.NJTWidgetProvider;
import com.ixveno.njtapp.Widget.NJTWidgetService;

/** An activated ticket: the My Tickets badge counts it, the widget lists it, tapping it there brings the live ticket back, and the next start shows it by itself. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.UnrootedDevice.class)
public class ActiveTicketTest {

    /** A bought ticket activated from My Tickets, its live screen shown; the rider allowed notifications. */
    static HomeActivity activatedTicket() {
        HomeActivity activity = BuyApp.boughtRailTicket("11001");
        // the rider allows notifications when the home screen asks
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(activity).getLastRequestedPermission();
        Shadows.shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        BuyApp.activated(activity, "NEWARK PENN to TRENTON", OneWaySelviVanFragment.class);
        return activity;
    }

    @Test
    public void activeTicketIsBadgedListedInTheWidgetAndShownFromIt() throws Exception {
        HomeActivity activity = activatedTicket();
        FrameLayout myTickets = activity.findViewById(R.id.navigation_mytickets);
        until(activity, () -> myTickets.findViewById(R.id.badge_count) != null);
        assertEquals("1", ((TextView) myTickets.findViewById(R.id.badge_count)).getText().toString());

        NJTWidgetService.WidgetItemsFactory widget = new NJTWidgetService.WidgetItemsFactory(activity.getApplicationContext());
        widget.onDataSetChanged();
        assertEquals(1, widget.getCount());
        assertTrue(BuyApp.texts(widget.getViewAt(0).apply(activity.getApplicationContext(), null)).contains("NEWARK PENN"));

        activity.navigateTo(R.id.navigation_home);
        until(activity, () -> shown(activity) instanceof HomeFragment);
        TestApp.controller.pause().stop();
        // the rider taps the ticket in the widget (its fill-in intent on the list's template)
        Intent tap = new Intent(NJTWidgetProvider.LIST_ITEM_CLICKED_ACTION).setClass(activity, NJTWidgetProvider.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 1)
                .putExtra("purchasedTicket", new com.google.gson.Gson().toJson(widget.tickets.get(0)));
        new NJTWidgetProvider().onReceive(activity, tap);
        Intent open = Shadows.shadowOf(activity.getApplication()).getNextStartedActivity();
        assertTrue(open.hasExtra("purchasedTicketData"));
        TestApp.controller.newIntent(open).restart().start().resume();
        until(activity, () -> shown(activity) instanceof OneWaySelviVanFragment);
    }

    @Test
    public void nextStartShowsTheActiveTicketByItself() throws Exception {
        activatedTicket();
        HomeActivity next = TestApp.restart();
        until(next, () -> shown(next) instanceof OneWaySelviVanFragment);
    }
}
