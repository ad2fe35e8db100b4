/*
 * Checks the ticket screen from an activated ticket through to its drawn views.
 * LiveTicketTest.liveTicket produces a live ticket and returns its HomeActivity through a
 * one-element array. The test copies the activation fields into a ticketsData array, delivers it
 * to IxveNo with newIntent, and builds NJTSelviVan from the intent IxveNo starts. After the
 * time-left text appears it checks origin, destination, barcode bitmap, colour bands, countdown
 * format and the queued flash event. The second test checks that a resume after a stale draw
 * leaves exactly one RefreshThread for the screen.
 */
package com.ixveno.njtapp;

import static app.buy.BuyApp.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import app.common.utils.AppHelper;
import app.data.queries.DBCommonUtils;
import app.ticket.flash.LiveTicketTest;

/** The full-screen ticket the Cordova activity opens for an activated ticket: route, barcode, colour bands, time left. */
@RunWith(org.robolectric.RobolectricTestRunner.class)
@Config(shadows = AppStart.UnrootedDevice.class)
public class SelviVanActivityTest {

    @Test
    public void cordovaActivityOpensTheActivatedTicket() throws Exception {
        // A one-element array lets liveTicket hand back the HomeActivity it opened along with the
        // ticket data.
        HomeActivity[] home = new HomeActivity[1];
        JSONObject live = LiveTicketTest.liveTicket(home).ticketData;
        HomeActivity activity = home[0];

        // the web layer hands the active ticket to the Cordova activity, which opens the ticket screen
        JSONObject ticket = new JSONObject().put("MAS_ACTIVATION_ID", live.getString("MAS_ACTIVATION_ID"))
                .put("ACTIVATION_END_TIME", live.getString("ACTIVATION_END_TIME"))
                .put("RYDER_TYPE", live.getString("RYDER_TYPE")).put("TT_ID", "11001").put("TRX_NO", live.getString("TRX_NO"))
                .put("SEQUENCE_NO", live.getString("SEQUENCE_NO")).put("TERMINAL_NO", live.getString("TERMINAL_NO"));
        // setup runs create, start and resume, so IxveNo is live before newIntent delivers the
        // ticket; TT_ID is fixed at 11001 while the other fields come from the live ticket.
        ActivityController<IxveNo> cordova = Robolectric.buildActivity(IxveNo.class).setup();
        cordova.newIntent(new Intent().putExtra("FLASH_TICKET_DATA", new JSONObject().put("ticketsData", new JSONArray().put(ticket)).toString()));
        // getNextStartedActivity takes the intent off the shadow's queue; it is then used to build
        // the ticket screen, so the screen gets exactly what IxveNo sent.
        Intent open = Shadows.shadowOf(cordova.get()).getNextStartedActivity();
        assertEquals(NJTSelviVan.class.getName(), open.getComponent().getClassName());
        ActivityController<NJTSelviVan> screen = Robolectric.buildActivity(NJTSelviVan.class, open).setup();
        NJTSelviVan flash = screen.get();
        // textView8 holds the time-left text, and the other views are checked only after it is
        // non-empty.
        until(activity, () -> ((TextView) flash.findViewById(R.id.textView8)).length() > 0);

        assertEquals(live.getString("ORG_TXT"), ((TextView) flash.findViewById(R.id.textView2)).getText().toString());
        assertEquals(live.getString("DEST_TXT"), ((TextView) flash.findViewById(R.id.textView5)).getText().toString());
        assertNotNull(((BitmapDrawable) ((ImageView) flash.findViewById(R.id.image_view)).getDrawable()).getBitmap());
        // The expected colours come from an HMAC-SHA256 over today's compact date and the ticket's
        // COLOR_BAND, in hex. Characters 0 to 5 give the first band and 12 to 17 the second, each
        // read as RRGGBB; a hash starting 1a2b3c gives #1a2b3c for linearLayout5. The expected
        // colours therefore change with the date.
        String hash = AppHelper.bytesToHex(AppHelper.hmacSha256(AppHelper.getCurrentDateCompact(), live.getString("COLOR_BAND")));
        assertEquals(Color.parseColor("#" + hash.substring(0, 6)), ((ColorDrawable) flash.findViewById(R.id.linearLayout5).getBackground()).getColor());
        assertEquals(Color.parseColor("#" + hash.substring(12, 18)), ((ColorDrawable) flash.findViewById(R.id.linearLayout7).getBackground()).getColor());
        String left = ((TextView) flash.findViewById(R.id.textView8)).getText().toString();
        // The pattern pins the first field to 00 and the second to a single digit after 0, so only
        // a short time left matches, for example Expires in : 00:04:59:12.
        assertTrue(left, left.matches("Expires in : 00:0\\d:\\d\\d:\\d\\d"));
        // the flash event is queued for the server
        JSONArray queued = new JSONArray();
        // The flash event is read back from the local DATA_SYNCH_SERVICE table, and the rows' DATA
        // values are appended into queued.
        DBCommonUtils.getInstance(activity).openDatabase("db_adapter")
                .executeMultiSelectQuery("select DATA from DATA_SYNCH_SERVICE where ACTION = 'flash'", "", 0, queued);
        assertTrue(queued.toString(), queued.toString().contains("send_event") && queued.toString().contains(live.getString("TRX_NO")));
        // Both controllers are taken down in order so neither activity outlives the test.
        screen.pause().stop().destroy();
        cordova.pause().stop().destroy();
    }

    @Test
    public void backOnTheTicketAfterAMinuteKeepsOneClockThread() throws Exception {
        HomeActivity[] home = new HomeActivity[1];
        JSONObject live = LiveTicketTest.liveTicket(home).ticketData;
        JSONObject ticket = new JSONObject().put("TT_ID", "11001");
        // Copies the six activation fields from the live ticket next to the fixed TT_ID.
        for (String key : new String[] {"MAS_ACTIVATION_ID", "ACTIVATION_END_TIME", "RYDER_TYPE", "TRX_NO", "SEQUENCE_NO", "TERMINAL_NO"}) {
            ticket.put(key, live.getString(key));
        }
        ActivityController<IxveNo> cordova = Robolectric.buildActivity(IxveNo.class).setup();
        cordova.newIntent(new Intent().putExtra("FLASH_TICKET_DATA", new JSONObject().put("ticketsData", new JSONArray().put(ticket)).toString()));
        ActivityController<NJTSelviVan> screen = Robolectric.buildActivity(NJTSelviVan.class, Shadows.shadowOf(cordova.get()).getNextStartedActivity()).setup();
        NJTSelviVan flash = screen.get();
        until(home[0], () -> ((TextView) flash.findViewById(R.id.textView8)).length() > 0);

        // the rider comes back to the screen two minutes after its last draw, which redraws it
        ReflectionHelpers.setField(flash, "lastUpdateTime", new Date(System.currentTimeMillis() - 120000));
        // With lastUpdateTime set two minutes back, the pause and resume pair makes the screen
        // redraw.
        screen.pause().resume();
        // The half-second sleep gives a thread started by resume time to begin before the live
        // threads are listed.
        Thread.sleep(500);
        // Exactly one live RefreshThread bound to this screen must exist: zero means the clock
        // stopped, and two means resume started another while the first was still running.
        assertEquals(1, Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t instanceof NJTSelviVan.RefreshThread && ((NJTSelviVan.RefreshThread) t).ticket == flash).count());
        screen.pause().stop().destroy();
        cordova.pause().stop().destroy();
    }
}
