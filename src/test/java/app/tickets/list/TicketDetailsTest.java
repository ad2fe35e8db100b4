/*
 * Opens the history tab of My Tickets for a bought one-way ticket, taps Info on its row and reads
 * the popup's detail rows from the popup's adapter. The popup belongs to the AllTicketsFragment
 * child of the My Tickets screen, so the test looks up that child to reach popupWindow.
 */
package app.tickets.list;

import static app.buy.BuyApp.findText;
import static app.buy.BuyApp.shown;
import static app.buy.BuyApp.until;
import static app.buy.BuyApp.view;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixveno.njtapp.AppStart;
import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.buy.BuyApp;

/** Ticket history: "Info" in a row's menu pops up the ticket's route, type and amount. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.UnrootedDevice.class)
public class TicketDetailsTest {

    @Test
    public void infoPopsUpTheTicketsDetails() {
        HomeActivity activity = BuyApp.boughtRailTicket("11001");
        activity.navigateTo(R.id.navigation_mytickets);
        until(activity, () -> shown(activity) instanceof MyTicketsMainFragment && shown(activity).getView() != null);
        ((ViewPager) view(activity).findViewById(R.id.container)).setCurrentItem(1);
        // Info appears only once the rows of the history page, page 1 of the pager, are shown.
        until(activity, () -> findText(view(activity), "Info") != null);
        BuyApp.tap(view(activity), "Info");
        // get() fails the test if the screen holds no AllTicketsFragment child.
        AllTicketsFragment history = (AllTicketsFragment) shown(activity).getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AllTicketsFragment).findFirst().get();
        until(activity, () -> history.popupWindow != null && history.popupWindow.isShowing());

        RecyclerView rows = history.popupWindow.getContentView().findViewById(R.id.rv_ticket_details);
        // The items are joined with " | " so that a failing assert shows all rows in one message.
        String details = String.join(" | ", ((TicketDetailsPopupAdapter) rows.getAdapter()).items);
        // The amount must have dollars and exactly two decimal places.
        assertTrue(details, details.contains("Origin: NEWARK PENN") && details.contains("Destination: TRENTON")
                && details.contains("Type: One Way Adult") && details.matches(".*Amount: \\$\\d+\\.\\d\\d.*"));
    }
}
