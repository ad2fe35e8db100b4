/*
 * Orders purchase request tickets by their ttId text, ignoring letter case, through one shared
 * stateless instance passed wherever a raw Comparator is needed.
 */
package app.data.queries;

import com.ixveno.njtapp.NetworkModule.Model.PurchaseReqTicket;

import java.util.ArrayList;
import java.util.Comparator;

public final class PurchaseReqTicketComparator implements Comparator {
    public static final PurchaseReqTicketComparator BY_TT_ID = new PurchaseReqTicketComparator();

    @Override
    public final int compare(Object first, Object second) {
        PurchaseReqTicket firstTicket = (PurchaseReqTicket) first;
        PurchaseReqTicket secondTicket = (PurchaseReqTicket) second;
        ArrayList<String> queries = PurchaseResponseHandler.queries;
        // The ids are compared as text, not as numbers: ttIds "10" and "9" put "10" first, because
        // '1' sorts before '9'. A null ttId throws NullPointerException.
        String ticketType1 = firstTicket.getTtId().toUpperCase();
        String ticketType2 = secondTicket.getTtId().toUpperCase();
        return ticketType1.compareTo(ticketType2);
    }
}
