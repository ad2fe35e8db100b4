package app.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixveno.njtapp.Fragment.AdapterModel.PurchasedTickets;
import com.ixveno.njtapp.HomeActivity;

import java.util.ArrayList;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.rail.payment.RailSelectionViewModel;
import stubserver.StubServer;

/** Quick re-buy: tapping an earlier rail ticket asks the server for the fares of the same trip. */
@RunWith(RobolectricTestRunner.class)
public class QuickBuyTest {

    @Test
    public void earlierRailTicketIsPricedAgain() throws Exception {
        StubServer.start();
        StubServer.reset();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        BuyFragment buy = new BuyFragment();
        buy.mPurchaseState = new RailSelectionViewModel(activity.getApplication());

        PurchasedTickets ticket = new PurchasedTickets();
        ticket.setTTID("11001");
        ticket.setORIGIN("Newark Penn");
        ticket.setORIGINCODE("NP");
        ticket.setORIGINABBREV1("NWK");
        ticket.setDESTINATION("Trenton");
        ticket.setDESTINATIONCODE("TR");
        ticket.setDESTINATIONABBREV1("TRN");
        ticket.setVIA("");
        ticket.setVIACODE("");
        ticket.setDISCOUNTTYPE("Adult\\One Way");
        ArrayList<PurchasedTickets> tickets = new ArrayList<>();
        tickets.add(ticket);
        QuickBuyAdapter adapter = new QuickBuyAdapter(tickets, buy);
        RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(activity), 0);
        adapter.bindViewHolder(row, 0);

        row.itemView.performClick();
        JsonObject sent = null;
        for (int i = 0; i < 100 && sent == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            sent = StubServer.lastData("get_fare_details");
        }
        assertNotNull(sent);
        assertEquals("1", sent.get("product_id").getAsString());
        assertEquals("NP", sent.get("origin").getAsString());
        assertEquals("TR", sent.get("destination").getAsString());
        assertEquals("Trenton", buy.mPurchaseState.destinationText);
    }
}
