/*
 * Binds purchased-ticket records to swipeable list rows, each showing a title, rider label,
 * validity line, status line and product icon, plus a right-edge pull-out menu whose refund link
 * is shown or hidden per ticket. onBindViewHolder drives the work, calling the public helpers
 * below to build the title, the rider label and the ten-trip or flex-pass summaries. It calls
 * canRefund to turn the ticket's status JSON and a stored preference into a refund flag. Row
 * clicks, the info link and the refund link each get a listener built from this adapter and the
 * bound holder. Every row's swipe layout is registered with the inherited swipeGroup by position.
 */
package app.tickets.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixveno.njtapp.Fragment.AdapterModel.PurchasedTickets;
import com.ixveno.njtapp.R;
import com.ixveno.njtapp.UIUtils.swipe.SwipeLayout;

import app.common.utils.AppHelper;
import app.common.utils.TariffUtils;
import app.helpers.CommonUtils;
import app.swipe.adapter.SwipeAdapter;

import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class TicketAdapter extends SwipeAdapter {

    public final List<PurchasedTickets> tickets;
    public final TicketListener listener;

    public interface TicketListener {
    }

    /**
     * Looks up the row's views once, when the row is created; ticket is reassigned on each bind to
     * the record at that position.
     */
    public class TicketViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final AppCompatImageView leftImage;
        public final TextView orgDestName;
        public final TextView riderType;
        public final TextView validityText;
        public final TextView statusText;
        public final TextView infoText;
        public final TextView refundText;
        public final SwipeLayout swipeLayout;
        public final View rightMenu;

        public PurchasedTickets ticket;

        public TicketViewHolder(View view) {
            super(view);
            rootView = view;
            leftImage = view.findViewById(R.id.img_item_left);
            orgDestName = view.findViewById(R.id.tv_org_dest_name);
            riderType = view.findViewById(R.id.tv_rider_type);
            validityText = view.findViewById(R.id.tv_end_validity);
            statusText = view.findViewById(R.id.tv_ticket_status);
            infoText = view.findViewById(R.id.tv_info);
            refundText = view.findViewById(R.id.tv_refund);
            swipeLayout = view.findViewById(R.id.swipe);
            rightMenu = view.findViewById(R.id.right_swipe_context_menu);
        }
    }

    /**
     * Keeps the list and listener as given, with no copy, so the list's size at call time decides
     * getItemCount.
     */
    public TicketAdapter(List<PurchasedTickets> tickets, TicketListener listener, int groupSize) {
        this.tickets = tickets;
        this.listener = listener;
    }

    /**
     * Returns the same swipe layout id for every position.
     */
    @Override
    public int toViewId(int position) {
        return R.id.swipe;
    }

    @Override
    public int getItemCount() {
        return tickets.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = CommonUtils.inflateLayout(parent, R.layout.fragment_all_ticket, parent, false);
        return new TicketViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final TicketViewHolder holderItem = (TicketViewHolder) holder;

        // An exception from any step below is logged and ends the bind, leaving this row's
        // remaining views as a previous binding set them. Examples are a null group label at the
        // group comparison or a non-numeric zone code in getTicketTitle.
        try {
            // Only the ten-trip and flex-pass branches set this through canRefund; for every other
            // type it stays false, which the refund visibility test relies on.
            boolean expiry_refund_expired = false;

            holderItem.ticket = tickets.get(position);
            String TTID = holderItem.ticket.getTTID();

            if (TariffUtils.isPromotionalTicket(TTID))
                //Set Promotional Ticket Title
                holderItem.orgDestName.setText(TariffUtils.getTicketTitle(holderItem.ticket));
            else
                holderItem.orgDestName.setText(getTicketTitle(tickets.get(position)));
            String sRiderType = getRiderLabel(holderItem.ticket);
            holderItem.riderType.setText(sRiderType);

            //Set ticket expiry Time/Date
            String EndValidity = AppHelper.formatTimestampWithPattern(tickets.get(position).getENDVALIDITY(), "MMM d,yyyy hh:mm:ss aaa");
            String strExpiry = String.format("%s: %s", AppHelper.getStringResource(R.string.expiry_short), EndValidity);
            // Set Ticket text:
            String sMyTixGroup = tickets.get(position).getMyTixGroup();
            // Non-active tickets show only the end-validity date, without the time.
            if (sMyTixGroup.equalsIgnoreCase("Non-Active Ticket")) {
                String strWithOfferDate = AppHelper.formatTimestampWithPattern(tickets.get(position).getENDVALIDITY(), "MMM d, yyyy");
                holderItem.validityText.setText(String.format("%s: %s", AppHelper.getStringResource(R.string.expiry_short), strWithOfferDate));
            } else {
                // Monthly passes show the activation-start month name in upper case. Weekly passes
                // show activation start and end validity as MM/dd. Any other active ticket falls
                // back to the full expiry timestamp built above.
                if (TariffUtils.isMonthlyFare(holderItem.ticket.getTTID())) {
                    String sExpiry = AppHelper.formatStoredDate(tickets.get(position).getACTIVATIONSTARTTIME(), "MMMM");
                    holderItem.validityText.setText(String.format("%s %s", AppHelper.getStringResource(R.string.validity_text), sExpiry.toUpperCase()));
                } else {   // set expiry date
                    if (TariffUtils.isWeeklyFare(holderItem.ticket.getTTID())) {
                        String sStartValidity = AppHelper.formatStoredDate(tickets.get(position).getACTIVATIONSTARTTIME(), "MM/dd");
                        String sExpiry = AppHelper.formatStoredDate(tickets.get(position).getENDVALIDITY(), "MM/dd");
                        String strWeeklyValidity = String.format("%s %s %s %s", AppHelper.getStringResource(R.string.weekly_validity_text), sStartValidity.toUpperCase(), "to", sExpiry.toUpperCase());
                        holderItem.validityText.setText(strWeeklyValidity);
                    } else holderItem.validityText.setText(strExpiry);
                }
            }

            //For Status Text:
            if (TariffUtils.isTenTripRail(holderItem.ticket.getTTID())) {
                sMyTixGroup = getTenTripSummary(holderItem.ticket);
                expiry_refund_expired = canRefund(holderItem.ticket, holderItem.ticket.getTenTripStatus());
            } else if (TariffUtils.isFpFare(holderItem.ticket.getTTID())) {
                sMyTixGroup = getFlexPassSummary(holderItem.ticket);
                expiry_refund_expired = canRefund(holderItem.ticket, holderItem.ticket.getFlexPassStatus());
            }
            String strRefundStatus = tickets.get(position).getRefundStatus();
            // A pending, awaiting-approval, approved or rejected refund is appended to the status
            // as "<status>, <refund label>: PENDING". A complete refund is appended only when the
            // status already names used, active or refunded tickets; otherwise it replaces the
            // status, leaving just "<refund label>: COMPLETE".
            if (strRefundStatus != null && strRefundStatus.length() > 0 && (strRefundStatus.equalsIgnoreCase("Pending") || strRefundStatus.equalsIgnoreCase("PENDAPP") || strRefundStatus.equalsIgnoreCase("APPROVED") || strRefundStatus.equalsIgnoreCase("REJECT"))) {
                sMyTixGroup = String.format("%s, %s: %s", sMyTixGroup, AppHelper.getStringResource(R.string.txt_refund), strRefundStatus.toUpperCase());
            } else if (strRefundStatus != null && strRefundStatus.length() > 0 && strRefundStatus.equalsIgnoreCase("Complete")) {
                if (sMyTixGroup != null && sMyTixGroup.length() > 1 && (sMyTixGroup.contains("Used Ticket") || sMyTixGroup.contains("Active Tickets") || sMyTixGroup.contains("Refunded Tickets"))) {
                    sMyTixGroup = String.format("%s, %s: %s", sMyTixGroup, AppHelper.getStringResource(R.string.txt_refund), strRefundStatus.toUpperCase());
                } else sMyTixGroup = String.format("%s: %s", AppHelper.getStringResource(R.string.txt_refund), strRefundStatus.toUpperCase());
            }
            holderItem.statusText.setText(sMyTixGroup);


            //Set LeftImage-Icon as per Task(TTID).
            AppHelper.setProductIcon(holderItem.leftImage, tickets.get(position).getTTID());

            // The listeners are rebuilt on every bind because the holder is reused across
            // positions.
            holderItem.rootView.setOnClickListener(new TicketClickListener(this, holderItem));

            holderItem.swipeLayout.setRightSwipeEnabled(true);
            holderItem.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, holderItem.rightMenu);

            // Refund is hidden when not refundable, already requested, or the weekly/monthly pass activation has ended
            if ((!TariffUtils.isWeeklyOrMonthly(holderItem.ticket.getTTID()) && !expiry_refund_expired)
                    || (strRefundStatus != null && strRefundStatus.length() >= 1)
                    || (TariffUtils.isWeeklyOrMonthly(holderItem.ticket.getTTID()) && holderItem.ticket.getACTIVATIONENDTIME() != null
                    && !AppHelper.isNotExpired(holderItem.ticket.getACTIVATIONENDTIME())))
                holderItem.refundText.setVisibility(View.GONE);
            else holderItem.refundText.setVisibility(View.VISIBLE);
            holderItem.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);

            holderItem.infoText.setOnClickListener(new TicketDetailsClickListener(this, holderItem));
            holderItem.refundText.setOnClickListener(new RefundPolicyClickListener(this, holderItem));
            // Registers this row's swipe layout with the inherited swipeGroup under its current
            // position.
            swipeGroup.bind(holderItem.swipeLayout, position);
        } catch (Exception e) {
            CommonUtils.logErrorMessage(e, "onBindViewHolder -  Exception: ", "RailSelectionViewModel");
        }
    }



    /**
     * Builds "category: count" pairs from the flex-pass status JSON in the JSON object's key
     * order, skipping counts of zero or less and joining with ", ". For example, {"Non-Active
     * Ticket":8,"Expired Ticket":0} gives "Non-Active Ticket: 8". Unparsable or null status gives
     * "", and a bad value partway through returns the pairs built so far.
     */
    @SuppressLint("DefaultLocale")
    public final String getFlexPassSummary(PurchasedTickets ticket) {
        String summary = "";
        try {
            String sFlexPassSt = ticket.getFlexPassStatus();
            JSONObject obj = new JSONObject(sFlexPassSt);
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String category = keys.next();
                int count = obj.getInt(category);
                if (count > 0) {
                    // A non-empty summary means one pair is already present, so the next pair gets
                    // a separator.
                    if (summary.length() > 1) {
                        summary = String.format("%s, %s: %d", summary, category, count);
                    } else summary = String.format("%s: %d", category, count);
                }
            }
        } catch (Exception e) {
        }
        return summary;
    }

    /**
     * Same algorithm as getFlexPassSummary, applied to the ten-trip status JSON.
     */
    @SuppressLint("DefaultLocale")
    public final String getTenTripSummary(PurchasedTickets ticket) {

        String summary = "";
        try {
            String sTenTripSt = ticket.getTenTripStatus();
            JSONObject obj = new JSONObject(sTenTripSt);
            Iterator<String> keys = obj.keys();

            while (keys.hasNext()) {
                String category = keys.next();
                int count = obj.getInt(category);
                if (count > 0) {
                    if (summary.length() > 1) {
                        summary = String.format("%s, %s: %d", summary, category, count);
                    } else summary = String.format("%s: %d", category, count);
                }
            }
        } catch (Exception e) {
        }
        return summary;
    }

    /**
     * Reads the "Non-Active Ticket" count from a status JSON; a missing key, a count of zero or
     * less, or unparsable input all give 0.
     */
    public final int getNonActiveTicketCount(String jsonStatus) {

        try {
            JSONObject obj = new JSONObject(jsonStatus);
            if (obj.has("Non-Active Ticket")) {
                int count = obj.getInt("Non-Active Ticket");
                if (count > 0) {
                    return count;
                }
            }
        } catch (Exception e) {
        }
        return 0;
    }

    public final String getTicketTitle(PurchasedTickets ticket) {

        String title = "";
        String tariffID = ticket.getTTID();

        // The title chosen from the discount type survives only for product codes other than 2, 3,
        // 8 and 9 when either abbreviation is missing; otherwise it is overwritten below.
        TariffUtils.DiscountType coach_flag = TariffUtils.getDiscountType(tariffID);
        int task = TariffUtils.getProductCode(tariffID);

        if (TariffUtils.DiscountType.DISCOUNT_TYPE_RT_EXC_BUS == coach_flag) {
            title = String.format("%s %s %s", ticket.getORIGIN(), AppHelper.getStringResource(R.string.toform), ticket.getDESTINATION());
        } else if (TariffUtils.DiscountType.DISCOUNT_TYPE_PROMOTIONAL_SUPERPASSRAIL == coach_flag) {
            title = AppHelper.getStringResource(R.string.superpasstickettitle);
        }
        // Zone products show the inclusive zone count between the numeric origin and destination
        // codes. Codes 3 and 7 give |3 - 7| + 1 = 5 with the plural resource, and equal codes give
        // 1 with the singular. Non-numeric codes throw NumberFormatException to the caller.
        if (2 == task || 8 == task || 3 == task || 9 == task) {
            int ret =
                    StrictMath.abs(Integer.parseInt(ticket.getORIGINCODE()) - Integer.parseInt(ticket.getDESTINATIONCODE())) + 1;
            if (ret > 1) title = String.format("%d %s", ret, AppHelper.getStringResource(R.string.zones));
            else title = String.format("%d %s", ret, AppHelper.getStringResource(R.string.zone));
        } else {   // all ticket:
            // Other products show the origin and destination abbreviations only when both are
            // non-empty.
            String orgCode = ticket.getORIGINABBREV1();
            String destCode = ticket.getDESTINATIONABBREV1();
            if (orgCode != null && orgCode.length() > 0 && destCode != null && destCode.length() > 0)
                title = String.format("%s %s %s", orgCode, AppHelper.getStringResource(R.string.toform), destCode);
        }
        return title;
    }

    public final String getRiderLabel(PurchasedTickets ticket) {

        String sRiderType = "";
        String TTID = ticket.getTTID();
        String riderType = ticket.getRYDERTYPE();
        String discounttype = ticket.getDISCOUNTTYPE();
        // The regex matches one literal backslash, so only the text before the first backslash is
        // kept. A null discount type throws here.
        String[] tokens = discounttype.split("\\\\");
        discounttype = tokens[0];

        int taskId = TariffUtils.getProductCode(TTID);

        String strTask = "";
        // Product code 2, light-rail CTT and UG fares get a parenthesised train-type name, looked
        // up from the numeric line code in ADDITIONALDATA; a null or empty code leaves it blank.
        if ((2 == taskId) || TariffUtils.isLightRailCttFare(TTID) || TariffUtils.isUgFare(TTID)) {
            String lineCode = ticket.getADDITIONALDATA();
            if (lineCode != null && !lineCode.isEmpty()) {
                int linecode = Integer.parseInt(lineCode);
                String trainTyp = AppHelper.getTrainTypeName(linecode);
                strTask = String.format("(%s)", trainTyp);
            }
        } else if (5 == taskId) {
            if (TariffUtils.getDiscountType(TTID) == TariffUtils.DiscountType.DISCOUNT_TYPE_PROMOTIONAL_SUPERPASSRAIL || TariffUtils.getDiscountType(TTID) == TariffUtils.DiscountType.DISCOUNT_TYPE_PROMOTIONAL_SUPERPASSBUS) {
                strTask = "Special Promo";
                discounttype = "";
            } else if (TariffUtils.getDiscountType(TTID) == TariffUtils.DiscountType.DISCOUNT_TYPE_PROMOTIONAL_BEACH_PACKAGE)
                strTask = "Beach Package";
            else if (TariffUtils.getDiscountType(TTID) == TariffUtils.DiscountType.DISCOUNT_TYPE_PROMOTIONAL_RACE_TRACK)
                strTask = "Monmouth Park Racetrack";
            else if (TariffUtils.getDiscountType(TTID) == TariffUtils.DiscountType.DISCOUNT_TYPE_PROMOTIONAL_GATP)
                return "Theme Park Entry Ticket";
            else if (TariffUtils.getDiscountType(TTID) == TariffUtils.DiscountType.DISCOUNT_TYPE_PROMOTIONAL_GAWP)
                return "Water Park Entry Ticket";
            sRiderType = String.format("%s %s", strTask, discounttype);
            return sRiderType;
        }

        // Light-rail CTT and UG labels put the train type right after the discount with no space,
        // and UG first passes the discount through CommonUtils.concatStrings with " - UNDG ". All
        // others separate the three parts with spaces, so an empty train type leaves a trailing
        // space.
        if (TariffUtils.isLightRailCttFare(TTID))
            sRiderType = String.format("%s %s%s", riderType, discounttype, strTask);
        else if (TariffUtils.isUgFare(TTID)) {
            discounttype = CommonUtils.concatStrings(discounttype, " - UNDG ");
            sRiderType = String.format("%s %s%s", riderType, discounttype, strTask);
        } else sRiderType = String.format("%s %s %s", riderType, discounttype, strTask);

        return sRiderType;
    }

    /**
     * Returns true only when a ten-trip's usage counts mark it finished. Rail and light-rail
     * ten-trips need exactly 10 non-active rides. Bus ten-trips need any non-active ride or,
     * failing that, any expired ride. Every other discount type gives false.
     */
    public final boolean canRefund(PurchasedTickets objPassEx, String sTenTripSt) {
        boolean pass_expired = false;
        TariffUtils.DiscountType task = TariffUtils.getDiscountType(objPassEx.getTTID());

        Context activity = AppHelper.activity;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // When the stored "refund_version" preference is a positive number, a ticket whose end
        // validity has already passed returns false before any count is read; the default "0"
        // skips this test. A non-numeric stored value throws NumberFormatException to the caller.
        String refund_version = preferences.getString("refund_version", "0");

        if (refund_version != null && refund_version.length() > 0 && Integer.parseInt(refund_version) > 0) {
            Calendar inst = Calendar.getInstance();
            Date date = AppHelper.parseTimestamp(objPassEx.getENDVALIDITY());
            if (date.before(inst.getTime())) return false;
        }

        if ((task == TariffUtils.DiscountType.DISCOUNT_TYPE_TENTRIP || task == TariffUtils.DiscountType.DISCOUNT_TYPE_LR_TENTRIP) && (getNonActiveTicketCount(sTenTripSt) == 10)) {
            pass_expired = true;
        } else if (task == TariffUtils.DiscountType.DISCOUNT_TYPE_TENTRIP_BUS) {
            int nNonActivecount = 0;
            int nExpiredcount = 0;

            nNonActivecount = getNonActiveTicketCount(sTenTripSt);
            if (nNonActivecount > 0) pass_expired = true;
            else if (nNonActivecount <= 0) {
                // Expired rides are counted only when there is no non-active ride; an unparsable
                // status leaves the result false.
                try {
                    JSONObject obj = new JSONObject(sTenTripSt);
                    if (obj.has("Expired Ticket")) {
                        nExpiredcount = obj.getInt("Expired Ticket");
                        if (nExpiredcount > 0) pass_expired = true;
                    }
                } catch (Exception e) {
                }
            }
        }
        return pass_expired;
    }
}
