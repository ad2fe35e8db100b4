/*
 * Exercises the live one-way rail ticket after a rider buys and activates it: the enlarged QR
 * code, the countdown and the closing on expiry or on an unreadable end time, the colour bands
 * redrawn by the poll task, the nearby-trains sheet driven by a shadowed location, and station
 * arrival reminders. liveTicket is the shared setup. It returns the fragment, so it hands the
 * activity back through a one-element array. Tests then change fragment fields or stub data
 * directly and wait with BuyApp.until for the screen to react.
 */
package app.ticket.flash;

import static app.buy.BuyApp.shown;
import static app.buy.BuyApp.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ixveno.njtapp.AppStart;
import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.buy.BuyApp;
import app.common.utils.AdapterRegistry;
import app.common.utils.AppHelper;
import app.db.action.ActionHandlerFactory;
import app.departure.adapter.DvStationContent;
import app.departure.adapter.DvStopsMainFragment;
import app.ui.account.AccountApp;
import stubserver.StubServer;

/** The live one-way rail ticket's screens: the large QR code, the countdown and expiry, the minute poll, nearby trains, arrival reminders. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.UnrootedDevice.class)
public class LiveTicketTest {

    /** A bought one-way ticket activated from My Tickets, as a rider does; returns on its live ticket. */
    public static OneWaySelviVanFragment liveTicket(HomeActivity[] home) {
        // Type 11001 is bought, and its My Tickets row is then found by the route text on the next
        // line.
        home[0] = BuyApp.boughtRailTicket("11001");
        return BuyApp.activated(home[0], "NEWARK PENN to TRENTON", OneWaySelviVanFragment.class);
    }

    @Test
    public void tapOnTheBarcodeShowsTheLargeQrCodeOfTheTicket() throws Exception {
        HomeActivity[] home = new HomeActivity[1];
        OneWaySelviVanFragment live = liveTicket(home);
        live.barcodeImage.performClick();

        assertEquals(View.VISIBLE, live.bigBarcodeImage.getVisibility());
        assertEquals(View.INVISIBLE, live.selviVanLayout.getVisibility());
        // The drawable is read back as ARGB pixels and decoded with ZXing, so the check is on what
        // the QR code holds, not on how the image looks.
        Bitmap qr = ((BitmapDrawable) live.bigBarcodeImage.getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        // the barcode with the seconds since 1 January spliced in (digit count at index 9)
        String barcode = live.ticketData.getString("BARCODE");
        // Worked case: a 30-character barcode with '7' read at index 9 must decode to 38
        // characters, that is one count digit plus seven spliced digits, and its first nine
        // characters must match unchanged.
        assertTrue(read, read.startsWith(barcode.substring(0, 9)) && read.length() == barcode.length() + 1 + (read.charAt(9) - '0'));

        // Tapping the large image itself is what restores the ticket layout.
        live.bigBarcodeImage.performClick();
        assertEquals(View.VISIBLE, live.selviVanLayout.getVisibility());
    }

    @Test
    public void seniorTicketSaysItsRiderAndAsksForAnId() {
        // Type 11003 gives a ticket whose rider text includes Senior and which needs an ID.
        HomeActivity home = BuyApp.boughtRailTicket("11003");
        OneWaySelviVanFragment live = BuyApp.activated(home, "NEWARK PENN to TRENTON", OneWaySelviVanFragment.class);
        // The instruction text is filled after the screen appears, so the asserts wait for it.
        until(home, () -> live.ticketInstructionText.length() > 0);
        assertTrue(live.ridersInfoText.getText().toString(), live.ridersInfoText.getText().toString().contains("Senior"));
        assertEquals("*ID REQUIRED", live.ticketInstructionText.getText().toString());
    }

    @Test
    public void countsDownAndClosesWhenTheTicketEnds() {
        HomeActivity[] home = new HomeActivity[1];
        OneWaySelviVanFragment live = liveTicket(home);
        until(home[0], () -> live.remainingTimeText.length() > 0);
        String left = live.remainingTimeText.getText().toString();
        // The second and third fields bound the time left to a narrow window, as in the light-rail
        // test.
        assertTrue(left, left.matches("Expires in 00:02:[45]\\d:\\d\\d"));

        // the end time passes
        live.activationEndTime = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(System.currentTimeMillis() - 1000));
        // Nothing else is called, so the screen must notice the changed field on its own and
        // leave, which this wait detects.
        until(home[0], () -> !(shown(home[0]) instanceof OneWaySelviVanFragment));
    }

    @Test
    public void closesWhenTheEndTimeCannotBeRead() {
        HomeActivity[] home = new HomeActivity[1];
        OneWaySelviVanFragment live = liveTicket(home);
        // The countdown is awaited first so the screen is running before its end time is replaced.
        until(home[0], () -> live.remainingTimeText.length() > 0);

        live.activationEndTime = "";
        // An end time that cannot be parsed must also make the screen leave instead of staying
        // open.
        until(home[0], () -> !(shown(home[0]) instanceof OneWaySelviVanFragment));
    }

    @Test
    public void minutePollShowsTheNewColourBand() throws Exception {
        HomeActivity[] home = new HomeActivity[1];
        OneWaySelviVanFragment live = liveTicket(home);
        // the server's next security data brings another band key for today
        ActionHandlerFactory.getHandler(AdapterRegistry.serviceClassMap.get("db_session"), (Object[]) null)
                .executeSql("UPDATE COLOR_CALENDAR SET COLOR_BAND = 'NEXT-BAND-KEY'");
        // Runs one round of the poll on the test thread instead of waiting a minute for the
        // scheduled one, and that round must pick up the changed band key.
        new OneWayActivationPollTask(live).run();

        // The expected colours come from the hex of the HMAC-SHA256 of today's compact date with
        // the band key. Characters 0–6 give band 1 and 6–12 give band 2, so a hash starting
        // a1b2c3d4e5f6 means #a1b2c3 then #d4e5f6.
        String hash = AppHelper.bytesToHex(AppHelper.hmacSha256(AppHelper.getCurrentDateCompact(), "NEXT-BAND-KEY"));
        int expected = Color.parseColor("#" + hash.substring(0, 6));
        // The redraw may land after the poll returns, so band 1 is awaited before band 2 is
        // asserted.
        until(home[0], () -> ((ColorDrawable) live.colorBand1Layout.getBackground()).getColor() == expected);
        assertEquals(Color.parseColor("#" + hash.substring(6, 12)), ((ColorDrawable) live.colorBand2Layout.getBackground()).getColor());
    }

    @Test
    public void sheetListsTrainsNearTheRiderAndATrainShowsItsStops() throws Exception {
        HomeActivity[] home = new HomeActivity[1];
        OneWaySelviVanFragment live = liveTicket(home);
        // the rider stands where a train of the timetable is now
        java.net.URL all = new java.net.URL("https://dv.service.example/api/DepartureVision/getNearTrains"
                + "?username=API_USER_PLACEHOLDER&password=API_PASSWORD_PLACEHOLDER&lat=40.5&lng=-74.3&radius=100000");
        // Asks the stub server directly, with a wide radius, for its train list, and the first
        // train's LAT and LON place the rider below.
        JSONObject train = new JSONObject(new String(all.openStream().readAllBytes())).getJSONArray("Train").getJSONObject(0);
        // Location permissions are granted before the sheet opens so the app may read the shadowed
        // GPS fix.
        Shadows.shadowOf(home[0].getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) home[0].getSystemService(Context.LOCATION_SERVICE);
        Location away = new Location(LocationManager.GPS_PROVIDER);
        // 0.027 degrees of latitude is about 3 km north (about 111 km per degree), well outside
        // the 1000 m radius.
        away.setLatitude(Double.parseDouble(train.getString("LAT")) + 0.027);
        away.setLongitude(Double.parseDouble(train.getString("LON")));
        Shadows.shadowOf(locations).setLocationEnabled(true);
        Shadows.shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Shadows.shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, away);

        // 3 km from the train: only trains within the radius the app sends (1000 m) are listed
        java.util.List<?> none = live.trainList;
        // Expanding the sheet must produce a new train list, and comparing references catches a
        // replaced list even when it is empty.
        live.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        until(home[0], () -> live.trainList != none);
        for (Object near : live.trainList) {
            // The 1609.34 factor turns miles into metres, so each listed train must lie within
            // 1000 m, and an empty list passes.
            assertTrue(Double.parseDouble(((DvStationContent.Station) near).train.distance) * 1609.34 <= 1000);
        }
        live.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        // The collapse is awaited so the expand below starts from the collapsed state.
        until(home[0], () -> live.bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED);

        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(Double.parseDouble(train.getString("LAT")));
        here.setLongitude(Double.parseDouble(train.getString("LON")));
        // Now the rider stands exactly at the train's position, so the list this time must show
        // rows.
        Shadows.shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        live.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        until(home[0], () -> live.trainsRecyclerView.isShown() && live.trainsRecyclerView.getChildCount() > 0);
        // The app's own request must carry radius=1000, the same limit the loop above checked.
        assertTrue(StubServer.lastRequest("getNearTrains").get("query").contains("radius=1000"));
        // At most four trains are listed.
        assertTrue(live.trainsAdapter.getItemCount() <= 4);

        String trainId = live.trainsAdapter.trainItems.get(0).train.trainId;
        // The row is found by the train id text it shows, and the stops request must then carry
        // that id.
        BuyApp.tap(live.trainsRecyclerView, trainId);
        until(home[0], () -> shown(home[0]) instanceof DvStopsMainFragment);
        assertTrue(StubServer.lastRequest("getTrainStops").get("query").contains(trainId));
    }

    @Test
    public void bellSetsArrivalRemindersForTheTicketsStation() {
        // A one-way ticket to Long Branch is paid with the saved card, then activated from its
        // row.
        HomeActivity[] home = {BuyApp.paidBySavedCard(BuyApp.toPaymentMethods("11001", "LONG BR", "LONG BRANCH"))};
        OneWaySelviVanFragment live = BuyApp.activated(home[0], "NEWARK PENN to LONG BRANCH", OneWaySelviVanFragment.class);
        assertEquals("Long Branch", live.leftItemTwoText.getText().toString());
        Shadows.shadowOf(home[0].getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Clears earlier reminders so the size check below sees only the one this tap creates.
        live.reminderStore.removeAllReminders();
        live.tripTwoBellImage.performClick();
        // Waits for the confirm dialog that names the ticket's destination before accepting it.
        until(home[0], () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AccountApp.dialogText().contains("Long Branch"));
        AccountApp.clickPositive();

        until(home[0], () -> live.reminderStore.getReminders().size() > 0);
        // The saved reminder carries LB in trainInfo, and the bell switches to the filled alert
        // icon.
        assertEquals("LB", live.reminderStore.getReminders().get(0).trainInfo);
        assertEquals(R.drawable.ic_active_trip_bell_alert_filled, Shadows.shadowOf(live.tripTwoBellImage.getDrawable()).getCreatedFromResId());
    }
}
