/*
 * Drives a whole light-rail purchase through the BuyApp helper, then checks what the stub server
 * received. The fare lookup and the purchase both carry fare table 7, the purchase lists exactly
 * one ticket of type 81001, and its first payment is 225.
 */
package app.buy;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.ixveno.njtapp.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** Buying a light-rail ticket: Buy → Light Rail → a line (and its zones) → one ticket → saved card. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.UnrootedDevice.class)
public class LightRailPurchaseTest {

    @Test
    public void lightRailTicketIsBought() {
        BuyApp.boughtLightRailTicket();

        // lastData gives the body of the latest request of that name, so this checks the fare
        // lookup that the purchase was priced from.
        assertEquals("7", StubServer.lastData("get_fare_details").get("fare_table_no").getAsString());
        JsonObject sent = StubServer.lastData("purchase");
        assertEquals(1, sent.getAsJsonArray("ticketlist").size());
        JsonObject ticket = sent.getAsJsonArray("ticketlist").get(0).getAsJsonObject();
        assertEquals("81001", ticket.get("tt_id").getAsString());
        assertEquals("7", ticket.get("faretable").getAsString());
        // Only the first payment is read, because one ticket is paid for in one payment.
        assertEquals("225", sent.getAsJsonArray("paymentlist").get(0).getAsJsonObject().get("amt").getAsString());
    }
}
