/*
 * Builds a rail purchase request from a hand-filled RailSelectionViewModel and checks its ticket
 * list and header fields. The fare helper makes one FareDetails row per rider type with its price
 * and rider count. getPurchaseReqData turns those rows, the stations and the product type into the
 * request read back below.
 */
package app.rail.payment;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import com.ixveno.njtapp.Fragment.AdapterModel.FareDetails;
import com.ixveno.njtapp.NetworkModule.Model.PurchaseReqTicket;
import com.ixveno.njtapp.NetworkModule.Model.PurchaseRequestData;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.common.utils.AppHelper;
import app.startup.AppConfig;

/** The purchase request: one ticket per rider, amounts in cents, the rider's fare group. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseRequestTest {

    /**
     * The Java literal puts one backslash between the rider type and One Way, giving Adult\One Way
     * for an adult row.
     */
    private static FareDetails fare(String ttId, String rider, double price, int riders) {
        FareDetails f = new FareDetails();
        f.setmTicketId(ttId);
        f.setmRiderType(rider);
        f.setmDiscountType(rider + "\\One Way");
        f.setmRiderPrice(price);
        f.setmRidersCount(riders);
        return f;
    }

    @Test
    public void railTicketsAreOnePerRiderInCents() {
        // A real activity, taken through setup(), is handed to AppHelper before the view model is
        // created.
        AppHelper.setActivity(Robolectric.buildActivity(FragmentActivity.class).setup().get()); // as HomeActivity does
        RailSelectionViewModel vm = new RailSelectionViewModel(RuntimeEnvironment.getApplication());
        vm.productType = 1;
        vm.originStation = "NP";
        vm.destinationStation = "TR";
        vm.viaStation = "";
        vm.fareList = new ArrayList<>();
        // Two adults at 5.25 and no children: the test expects two tickets, so each adult gets its
        // own ticket and the zero-count child row yields none.
        vm.fareList.add(fare("11001", "Adult", 5.25, 2));
        vm.fareList.add(fare("11002", "Child", 2.5, 0));
        // appVersion is set just before building, and the assertion below expects the fare group
        // id to be this same value.
        AppConfig.appVersion = "7";

        PurchaseRequestData data = vm.getPurchaseReqData();

        ArrayList<PurchaseReqTicket> tickets = data.getTicketlist();
        assertEquals(2, tickets.size());
        // 5.25 becomes the string 525, the amount in cents.
        assertEquals("525", tickets.get(0).getTicketAmount());
        assertEquals("NP", tickets.get(0).getOrigin());
        // Only the rider type is expected here, not the Adult\One Way text that fare() set.
        assertEquals("Adult", tickets.get(0).getDiscountType());
        assertEquals("7", data.getFtGroupId());
        // productType 1 comes back as product id "1".
        assertEquals("1", data.getProductId());
    }
}
