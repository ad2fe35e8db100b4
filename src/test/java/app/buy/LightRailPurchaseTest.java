package app.buy;

import static app.buy.BuyApp.findText;
import static app.buy.BuyApp.shown;
import static app.buy.BuyApp.until;
import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixveno.njtapp.AppStart;
import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.ui.account.AccountApp;
import app.ui.tickets.ZoneSelectionFragment;
import app.ui.widgets.NavigationHelper;
import stubserver.StubServer;

/** Buying a light-rail ticket: Buy → Light Rail → a line (and its zones) → one ticket → saved card. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.UnrootedDevice.class)
public class LightRailPurchaseTest {

    @Test
    public void lightRailTicketIsBought() {
        HomeActivity activity = AccountApp.signedIn();
        new NavigationHelper().handleDeepLink(activity, "com.ixveno.njtapp/uri/buy");
        until(activity, () -> shown(activity) instanceof BuyFragment && findText(BuyApp.view(activity), "Light Rail") != null);
        BuyApp.tap(BuyApp.view(activity), "Light Rail");
        for (int step = 0; step < 4; step++) {
            final Fragment before = shown(activity);
            until(activity, () -> shown(activity) != before && shown(activity) != null && shown(activity).getView() != null
                    && (shown(activity) instanceof SelectTicketFragment || shown(activity) instanceof ZoneSelectionFragment || firstRow(activity) != null));
            if (shown(activity) instanceof SelectTicketFragment) break;
            if (shown(activity) instanceof ZoneSelectionFragment) BuyApp.view(activity).findViewById(R.id.btn_select_tickets).performClick();
            else firstRow(activity).itemView.performClick();
        }
        until(activity, () -> shown(activity) instanceof SelectTicketFragment
                && ((SelectTicketFragment) shown(activity)).fareRecycler.findViewHolderForAdapterPosition(0) != null);
        SelectTicketFragment select = (SelectTicketFragment) shown(activity);
        ((FareDetailAdapter.FareDetailViewHolder) select.fareRecycler.findViewHolderForAdapterPosition(0)).plusButton.performClick();
        until(activity, () -> select.payButton.isEnabled());
        select.payButton.performClick();
        until(activity, () -> shown(activity) instanceof PaymentTypeFragment && findText(BuyApp.view(activity), "My Visa") != null);
        StubServer.setPaying(true);
        BuyApp.payBySavedCard(activity);
        until(activity, () -> shown(activity) instanceof PurchaseCompleteFragment);

        assertEquals("7", StubServer.lastData("get_fare_details").get("fare_table_no").getAsString());
        JsonObject sent = StubServer.lastData("purchase");
        assertEquals(1, sent.getAsJsonArray("ticketlist").size());
        JsonObject ticket = sent.getAsJsonArray("ticketlist").get(0).getAsJsonObject();
        assertEquals("81001", ticket.get("tt_id").getAsString());
        assertEquals("7", ticket.get("faretable").getAsString());
        assertEquals("225", sent.getAsJsonArray("paymentlist").get(0).getAsJsonObject().get("amt").getAsString());
    }

    private static RecyclerView.ViewHolder firstRow(HomeActivity activity) {
        RecyclerView list = find(BuyApp.view(activity));
        return list == null ? null : list.findViewHolderForAdapterPosition(0);
    }

    private static RecyclerView find(android.view.View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = find(((android.view.ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }
}
