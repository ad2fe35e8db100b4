/*
 * Orders the ticket entries of a purchase response by their ttId text, ignoring letter case,
 * through one shared stateless instance. Passing any other element type fails with
 * ClassCastException.
 */
package app.data.queries;

import com.ixveno.njtapp.NetworkModule.Model.PurchaseResponseData;

import java.util.ArrayList;
import java.util.Comparator;

public final class PurchaseResponseTicketComparator implements Comparator {
    public static final PurchaseResponseTicketComparator BY_TT_ID = new PurchaseResponseTicketComparator();

    @Override
    public final int compare(Object first, Object second) {
        PurchaseResponseData.Ticketlist firstTicket = (PurchaseResponseData.Ticketlist) first;
        PurchaseResponseData.Ticketlist secondTicket = (PurchaseResponseData.Ticketlist) second;
        ArrayList<String> queries = PurchaseResponseHandler.queries;
        // Both ids are upper-cased first, so "ab" and "AB" compare equal (0). Stable sorts such as
        // List.sort then keep such tickets in their original relative order.
        String ticketType1 = firstTicket.getTtId().toUpperCase();
        String ticketType2 = secondTicket.getTtId().toUpperCase();
        return ticketType1.compareTo(ticketType2);
    }
}
