/*
 * Forwards a click on a ticket row to the adapter's listener, together with the ticket bound to
 * that row's holder. The holder and adapter are fixed at construction, but the listener is read at
 * click time, so one cleared by the fragment's onDetach makes the click do nothing.
 */
package app.tickets.list;

import android.view.View;

import com.ixveno.njtapp.Fragment.AdapterModel.PurchasedTickets;

public class TicketClickListener implements View.OnClickListener {

    public final TicketAdapter.TicketViewHolder holder;
    public final TicketAdapter adapter;

    public TicketClickListener(TicketAdapter adapter, TicketAdapter.TicketViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        final TicketAdapter.TicketListener listener = adapter.listener;
        if (null != listener) {
            // Notify the fragment's listener about the selected ticket.
            final PurchasedTickets ticket =
                    holder.ticket;
            ((AllTicketsFragment.TicketDetailsFragmentListener) listener)
                    .onTicketSelected(ticket);
        }
    }
}
