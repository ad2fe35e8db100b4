/*
 * Responds to a tap on a purchased-ticket row by showing a refund-policy alert. On each click it
 * reads the adapter's listener and the holder's current ticket, reaches the owning
 * AllTicketsFragment through that listener, and picks the policy text from the ticket's discount
 * type. It then hands the title, that text and the yes/no labels to the fragment's confirm-cancel
 * alert. Nothing happens while the adapter has no listener.
 */
package app.tickets.list;

import android.view.View;

import app.common.utils.TariffUtils;

import com.ixveno.njtapp.Fragment.AdapterModel.PurchasedTickets;
import com.ixveno.njtapp.R;

/**
 * Single click listener and alertdialog to display refund policy information
 */
public class RefundPolicyClickListener implements View.OnClickListener {

    public final TicketAdapter adapter;
    /**
     * The holder is read at click time, so a recycled holder yields whichever ticket it is bound
     * to at that moment.
     */
    public final TicketAdapter.TicketViewHolder holder;

    public RefundPolicyClickListener(TicketAdapter adapter, TicketAdapter.TicketViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        final TicketAdapter.TicketListener listener = adapter.listener;
        if (listener != null) {

            PurchasedTickets ticket = holder.ticket;

            // The cast assumes the adapter's listener is the fragment's
            // TicketDetailsFragmentListener; any other listener type throws ClassCastException
            // here.
            AllTicketsFragment.TicketDetailsFragmentListener ticketDetailsListener= (AllTicketsFragment.TicketDetailsFragmentListener) listener;

            AllTicketsFragment fragment = ticketDetailsListener.fragment;
            TariffUtils.DiscountType discountType = TariffUtils.getDiscountType(ticket.getTTID());
            // The clicked ticket is stored on the fragment before the alert opens, so the fragment
            // holds the ticket the alert is about.
            fragment.selectedTicket = ticket;

            int textResource = TariffUtils.getRefundPolicyResId(ticket, false);


            // Discount types not matched below keep this empty string, so the alert has no body
            // text. Matched types join the base policy text from getRefundPolicyResId with a
            // type-specific second paragraph, separated by a blank line.
            String refundPolicyText = "";
            if ((discountType == TariffUtils.DiscountType.DISCOUNT_TYPE_MONTHLY) ||
                    (discountType == TariffUtils.DiscountType.DISCOUNT_TYPE_MONTHLY_BUS) ||
                    (discountType == TariffUtils.DiscountType.DISCOUNT_TYPE_MONTHLY_LIGHTRAIL)) {
                refundPolicyText = String.format("%s\n\n%s", fragment.getString(textResource), fragment.getString(R.string.monthly_refundPolicyMsg2));
            } else  if ((discountType == TariffUtils.DiscountType.DISCOUNT_TYPE_WEEKLY) ||
                    (discountType == TariffUtils.DiscountType.DISCOUNT_TYPE_WEEKLY_BUS)){
                refundPolicyText = String.format("%s\n\n%s", fragment.getString(textResource), fragment.getString(R.string.weekly_refundPolicyMsg2));
            } else if ((discountType == TariffUtils.DiscountType.DISCOUNT_TYPE_TENTRIP) ||
                    (discountType == TariffUtils.DiscountType.DISCOUNT_TYPE_LR_TENTRIP)){
                refundPolicyText = String.format("%s\n\n%s", fragment.getString(textResource), fragment.getString(R.string.rail10T_refundPolicyMsg2));
            } else if (discountType == TariffUtils.DiscountType.DISCOUNT_TYPE_TENTRIP_BUS) {
                refundPolicyText = String.format("%s\n\n%s", fragment.getString(textResource), fragment.getString(R.string.bus10T_refundPolicyMsg2));
            } else if (discountType == TariffUtils.DiscountType.DISCOUNT_TYPE_PROMOTIONAL_SUPERPASSRAIL) {
                refundPolicyText = String.format("%s\n\n%s", fragment.getString(textResource), fragment.getString(R.string.bus10T_refundPolicyMsg2));
            }

            fragment.showConfirmCancelAlert(fragment.getString(R.string.refund_policy),
                    refundPolicyText, fragment.getString(R.string.yes),
                    fragment.getString(R.string.no));
        }
    }
}
