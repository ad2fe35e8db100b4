/*
 * Binds a flat list of purchased tickets into a RecyclerView in which some entries act as section
 * headers rather than tickets. getItemViewType reads each entry's header flag to pick type 1
 * (header) or 0 (ticket), onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * fills it. Ticket rows get title and details chosen by whether the tariff is promotional, grey
 * text while a refund is in progress, a tinted chevron when selected, and an expiry line decided
 * by end date and tariff. Clicking a ticket row reports it to the TicketActionListener unless a
 * refund is in progress, while header rows swallow clicks.
 */
package app.tickets.list;

import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.common.utils.AppHelper;
import app.common.utils.TariffUtils;
import app.helpers.CommonUtils;
import app.ui.widgets.SectionDividerViewHolder;
import com.ixveno.njtapp.Fragment.AdapterModel.PurchasedTickets;
import com.ixveno.njtapp.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TicketListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Listener for a Ticket to be selected from this List
     */
    public interface TicketActionListener {
        /**
         * Called when a Ticket is selected
         *
         * @param ticket Selected ticket
         */
        void onTicketSelected(PurchasedTickets ticket);
    }

    /**
     * View Holder for a Ticket
     */
    public class TicketViewHolder extends RecyclerView.ViewHolder {
        public final View root;

        /**
         * Reassigned on every bind so the click handler reads the ticket the recycled holder
         * currently shows, not one from an earlier position.
         */
        public PurchasedTickets ticket;

        public final AppCompatImageView leftIcon;
        public final AppCompatTextView nameText;
        public final AppCompatTextView detailsText;
        public final AppCompatTextView validityText;
        public final AppCompatImageView chevron;

        /**
         * Looks up the child views once per holder so binding does not repeat findViewById; the
         * item layout must contain all five ids, or the matching fields are null.
         */
        public TicketViewHolder(final View holder) {
            super(holder);
            root = holder;
            leftIcon = holder.findViewById(R.id.img_item_left);
            nameText = holder.findViewById(R.id.tv_org_dest_name);
            detailsText = holder.findViewById(R.id.tv_ticket_other_details);
            chevron = holder.findViewById(R.id.img_chevron);
            validityText = holder.findViewById(R.id.tv_end_validity);
        }
    }

    /**
     * Held by reference, not copied, so changes the caller makes to its list appear once the
     * adapter is notified.
     */
    public final List<PurchasedTickets> tickets;
    /**
     * May be null, in which case ticket row clicks do nothing.
     */
    public final TicketActionListener listener;


    public TicketListAdapter(final ArrayList<PurchasedTickets> tickets, final TicketActionListener listener) {
        this.tickets = tickets;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return tickets.size();
    }


    /**
     * @return 0 if Ticket entry, 1 if Section header
     */
    @Override
    public int getItemViewType(final int position) {
        // Any exception here, such as an out-of-range position, is logged and the entry is treated
        // as a ticket row.
        try {
            return tickets.get(position).getHeader() ? 1 : 0;
        } catch (final Exception ex) {
            CommonUtils.logErrorMessage(ex,
                    CommonUtils.newBuilder("getItemViewType -  Exception: "), "ActiveNonActiveTicketsViewAdapter");
            return 0;
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Every type other than 0 gets the section header layout, so only two row kinds exist.
        if (viewType == 0) {
            final View view = CommonUtils.inflateLayout(parent, R.layout.fragment_active_nonactive_list_item, parent, false);
            return new TicketViewHolder(view);
        }

        final View view = CommonUtils.inflateLayout(parent, R.layout.section_header_layout, parent, false);

        return new SectionDividerViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Any exception while binding is logged and swallowed, leaving the row showing whatever
        // the recycled holder last displayed for the steps not yet reached.
        try {
            // Section Header?
            if (holder.getItemViewType() == 0) { // No
                final TicketViewHolder ticketHolder = (TicketViewHolder) holder;

                final PurchasedTickets ticket = tickets.get(position);
                ticketHolder.ticket = ticket;
                // Promotional tickets show a title and validity text; all others show a route and
                // a ticket description instead.
                final boolean isPromoTicket = TariffUtils.isPromotionalTicket(ticket.getTTID());
                final boolean isSixFlag = TariffUtils.isSixFlagsPass(ticketHolder.ticket.getTTID());
                String ticketTitle;
                String ticketDetails;
                // Init views with Ticket Details
                if (isPromoTicket) {
                    ticketTitle = TariffUtils.getTicketTitle(ticketHolder.ticket);
                    ticketHolder.nameText.setText(ticketTitle);

                    ticketDetails = TariffUtils.getValidityText(ticketHolder.ticket);
                    ticketHolder.detailsText.setText(ticketDetails);

                } else {
                    ticketTitle = TariffUtils.getRouteDescription(tickets.get(position));
                    ticketHolder.nameText.setText(ticketTitle);

                    ticketDetails = TariffUtils.getTicketDescription(tickets.get(position));
                    ticketHolder.detailsText.setText(ticketDetails);
                }

                AppHelper.setProductIcon(ticketHolder.leftIcon, tickets.get(position).getTTID());


                final String ticketRefundStatus = tickets.get(position).getRefundStatus();

                // Text turns grey only when the refund status is Pending, PENDAPP or APPROVED,
                // ignoring case; null, empty or any other status gets the theme's primary text
                // color. Both branches set the color, which a reused holder needs.
                if ((ticketRefundStatus == null) || (ticketRefundStatus.length() == 0) ||
                        (!ticketRefundStatus.equalsIgnoreCase("Pending")
                                && !ticketRefundStatus.equalsIgnoreCase("PENDAPP")
                                && !ticketRefundStatus.equalsIgnoreCase("APPROVED"))) {
                    // With resolveRefs true, references are followed, so typedValue.data holds the
                    // final color value.
                    final TypedValue typedValue = new TypedValue();
                    ((TicketViewHolder) holder).root.getContext().getTheme().resolveAttribute(R.attr.primaryTextColor, typedValue, true);
                    final int color = typedValue.data;
                    ticketHolder.nameText.setTextColor(color);
                    ticketHolder.detailsText.setTextColor(color);

                } else {
                    ticketHolder.nameText.setTextColor(((TicketViewHolder) holder).root.getContext().getColor(R.color.colorGrey));
                    ticketHolder.detailsText.setTextColor(((TicketViewHolder) holder).root.getContext().getColor(R.color.colorGrey));
                }

                // The unselected case uses INVISIBLE rather than GONE, so the chevron keeps its
                // space and rows line up whether or not they are selected.
                if (tickets.get(position).getSelected()) {
                    // Show the selection
                    ticketHolder.chevron.setVisibility(View.VISIBLE);
                    ImageViewCompat.setImageTintList(ticketHolder.chevron,ColorStateList.valueOf(
                            app.common.client.ApiClient.resolveColorAttr(AppHelper.activity, R.attr.ticketSelectionColor)));
                } else {
                    ticketHolder.chevron.setVisibility(View.INVISIBLE);
                }

                // Compare the end validity with the date one year from now
                final Date endValidityDateObj = AppHelper.parseTimestamp(tickets.get(position).getENDVALIDITY());
                // The cutoff is now plus one calendar year: a ticket ending in six months falls
                // before it and may show an expiry line, while one ending in two years never does.
                final Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.YEAR, 1);
                final Date oneYearFromNow = calendar.getTime();
                // If the end validity is before one year from now then show the expiration text
                if (endValidityDateObj.before(oneYearFromNow) && !isPromoTicket) {
                    if (!tickets.get(position).isActiveTicket() && !TariffUtils.isWeeklyOrMonthly(tickets.get(position).getTTID())) {
                        ticketHolder.validityText.setVisibility(View.VISIBLE);
                        final String endDateText = AppHelper.formatTimestampWithPattern(tickets.get(position).getENDVALIDITY(), "MMM d, yyyy");

                        // Produces the short expiry label, a colon, then the formatted end date.
                        final String validText = String.format("%s: %s",
                                AppHelper.getStringResource(R.string.expiry_short),
                                endDateText);
                        // Non-active ticket
                        ticketHolder.validityText.setText(validText);
                    } else {
                        ticketHolder.validityText.setVisibility(View.GONE);
                    }
                } else {
                    ticketHolder.validityText.setVisibility(View.GONE);
                }

                // Six Flags passes show their end validity whenever they are not active.
                if (endValidityDateObj.before(oneYearFromNow) && isSixFlag && !tickets.get(position).isActiveTicket()) {
                    ticketHolder.validityText.setVisibility(View.VISIBLE);
                    final String endDateText = AppHelper.formatTimestampWithPattern(tickets.get(position).getENDVALIDITY(), "MMM d, yyyy");
                    final String validText = String.format("%s: %s",
                            AppHelper.getStringResource(R.string.expiry_short),
                            endDateText);
                    ticketHolder.validityText.setText(validText);
                }
                // A new listener replaces the previous one on every bind, and it reads
                // ticketHolder.ticket at click time rather than capturing the position.
                ticketHolder.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // Check if ticket refund status is pending or approved to prevent redirect
                            final String refundStatus = ticketHolder.ticket.getRefundStatus();
                            // The same three statuses as the grey-text check, so the greyed rows
                            // are exactly the rows that ignore clicks.
                            if ((refundStatus != null) && (refundStatus.length() > 0) && (refundStatus.equalsIgnoreCase("Pending")
                                    || refundStatus.equalsIgnoreCase("PENDAPP")
                                    || refundStatus.equalsIgnoreCase("APPROVED"))) {
                                // Do nothing
                            } else {
                                // Open the ticket details
                                listener.onTicketSelected(ticketHolder.ticket);
                            }
                        }
                    }
                });
            } else {// Yes
                final SectionDividerViewHolder sectionHolder = (SectionDividerViewHolder) holder;
                // Header entries carry their label in the ORIGINABBREV1 field rather than in a
                // dedicated title field.
                sectionHolder.root.setBackgroundColor(AppHelper.getThemeColor(R.color.colorSectionHeader));
                sectionHolder.sectionHeader.setText(tickets.get(position).getORIGINABBREV1());

                // An empty listener makes header rows clickable, so they consume taps instead of
                // letting them pass through to the list.
                sectionHolder.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // Section headers are not selectable
                    }
                });

            }
        } catch (final Exception ex) {
            CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder("onBindViewHolder -  Exception: "), "ActiveNonActiveTicketsViewAdapter");
        }
    }

}
