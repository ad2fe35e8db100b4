/*
 * Builds and shows a centred popup listing details of the tapped purchased ticket. On click it
 * takes the adapter's listener, casts it to reach the owning AllTicketsFragment, and replaces the
 * fragment's popupWindow. It then inflates the details layout and fills a list of label strings
 * whose rows depend on the product code and, for promotional tickets, the discount type.
 * Activation times, refund status and refund amount are appended after any branch when present.
 * The strings feed a TicketDetailsPopupAdapter on the layout's RecyclerView, and any exception
 * while building is logged instead of showing the popup.
 */
package app.tickets.list;

import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import app.common.utils.AppHelper;
import app.common.utils.TariffUtils;
import app.helpers.CommonUtils;
import app.core.AppLog;

import com.ixveno.njtapp.Fragment.AdapterModel.PurchasedTickets;
import com.ixveno.njtapp.R;

import java.util.ArrayList;

/**
 * Single click listener and creation of pop up window to display ticket detail
 * information which is dynamically created based on ticket type
 *
 */
public class TicketDetailsClickListener implements  View.OnClickListener {

    public final TicketAdapter adapter;
    /**
     * The holder is read at click time, so a recycled holder yields whichever ticket it is bound
     * to then.
     */
    public final TicketAdapter.TicketViewHolder holder;

    public TicketDetailsClickListener(TicketAdapter adapter, TicketAdapter.TicketViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(final View v) {
        // check if we have listener to process click event for this view
        final TicketAdapter.TicketListener listener = adapter.listener;
        // Without a listener the click is ignored and no popup is created.
        if (listener != null) {

            PurchasedTickets ticket = holder.ticket;

            // The cast assumes the listener is the fragment's TicketDetailsFragmentListener; any
            // other type throws ClassCastException outside the try block.
            AllTicketsFragment.TicketDetailsFragmentListener ticketDetailsListener = (AllTicketsFragment.TicketDetailsFragmentListener) listener;

            AllTicketsFragment fragment = ticketDetailsListener.fragment;
            // The new window is stored on the fragment before the try block, so it replaces any
            // earlier popup reference even when building the content later fails and nothing is
            // shown.
            fragment.popupWindow = new PopupWindow(v.getContext());

            try {
                LayoutInflater layoutInflater
                        = (LayoutInflater) fragment.getActivity()
                        .getSystemService(fragment.getActivity().LAYOUT_INFLATER_SERVICE);
                // Inflating with no parent means the layout root's own layout params are not
                // applied; the size is set on the popup window below instead. A null activity
                // above throws, which the catch logs.
                View view = layoutInflater.inflate(R.layout.popup_window_ticket_details, null, false);


                RecyclerView popUpRecyclerView = (RecyclerView) view.findViewById(R.id.rv_ticket_details);
                ArrayList<String> popUpItems = new ArrayList<>();

                // The product code picks the branch below: 2 gives bus-style route and zone rows,
                // 9, 3 and 8 give route name and zones, and any other code gives origin,
                // destination and via.
                int productCode = TariffUtils.getProductCode(ticket.getTTID());

                // The regex matches one literal backslash, so only the discount-type text before
                // the first backslash is kept; for example ryder type "Adult" and discount type
                // "Monthly\Pass" give "Adult Monthly".
                String ferryLinesTxt = String.format("%s %s", ticket.getRYDERTYPE(), ticket.getDISCOUNTTYPE().split("\\\\")[0]);
                // The discount type is resolved only for promotional tickets; all others stay
                // UNKNOWN, so the promotional checks below can match only promotional TTIDs.
                TariffUtils.DiscountType discountType = TariffUtils.DiscountType.DISCOUNT_TYPE_UNKNOWN;
                if(TariffUtils.isPromotionalTicket(ticket.getTTID())) {
                    discountType = TariffUtils.getDiscountType(ticket.getTTID());
                }

                if (productCode == 2 || discountType == TariffUtils.DiscountType.DISCOUNT_TYPE_PROMOTIONAL_SUPERPASSBUS) {
                    popUpItems.add(fragment.formatLabel(R.string.route_no, ticket.getVIACODE()));
                    // The zone count is the absolute gap between the numeric origin and
                    // destination codes plus one, so codes 3 and 7 give 5 zones and equal codes
                    // give 1. Non-numeric codes throw NumberFormatException, which abandons the
                    // popup through the catch.
                    int numberOfZones = StrictMath.abs(Integer.parseInt(ticket.getORIGINCODE()) - Integer.parseInt(ticket.getDESTINATIONCODE()));
                    popUpItems.add(fragment.formatLabel(R.string.number_of_zones, "" + (numberOfZones + 1)));
                    popUpItems.add(fragment.formatLabel(R.string.type,
                            String.format("%s (%s)", ferryLinesTxt, AppHelper.getTrainTypeName(Integer.parseInt(ticket.getADDITIONALDATA())))));
                    popUpItems.add(fragment.formatLabel(R.string.amount, "$" + ticket.getTicketAmountInDollars()));
                    popUpItems.add(fragment.formatLabel(R.string.transaction_sequence_no, ticket.getTRXSEQUENCENO()));
                    popUpItems.add(fragment.formatLabel(R.string.ticket_no, ticket.getSEQUENCENO()));
                    String purchaseDate = ticket.getID();
                    // The ID field is passed on as a millisecond timestamp; null, "0" or a value
                    // shorter than two characters skips the purchase-date row.
                    if((purchaseDate != null) && (!purchaseDate.equalsIgnoreCase("0")) && (purchaseDate.length() >= 2))
                    {
                        purchaseDate = AppHelper.formatMillis(purchaseDate, "MMM d,yyyy");
                        popUpItems.add(fragment.formatLabel(R.string.purchase_date, purchaseDate));
                    }
                } else if ((discountType == TariffUtils.DiscountType.DISCOUNT_TYPE_PROMOTIONAL_GAWP) || (discountType == TariffUtils.DiscountType.DISCOUNT_TYPE_PROMOTIONAL_GATP)) {
                    // GAWP uses the water-entry text and GATP the theme-entry text.
                    String type = discountType == TariffUtils.DiscountType.DISCOUNT_TYPE_PROMOTIONAL_GAWP ?
                            fragment.getString(R.string.entry_to_water_text): fragment.getString(R.string.entry_to_theme_text);
                    popUpItems.add(fragment.formatLabel(R.string.type, type));
                    popUpItems.add(fragment.formatLabel(R.string.amount, "$" + ticket.getTicketAmountInDollars()));
                    popUpItems.add(fragment.formatLabel(R.string.transaction_sequence_no, ticket.getTRXSEQUENCENO()));
                    popUpItems.add(fragment.formatLabel(R.string.ticket_no, ticket.getSEQUENCENO()));
                    String purchaseDate = ticket.getID();
                    if((purchaseDate != null) && (!purchaseDate.equalsIgnoreCase("0")) && (purchaseDate.length() >= 2))
                    {
                        purchaseDate = AppHelper.formatMillis(purchaseDate, "MMM d,yyyy");
                        popUpItems.add(fragment.formatLabel(R.string.purchase_date, purchaseDate));
                    }
                }
                else {
                    if ((9 == productCode) || (3 == productCode) || (8 == productCode)) {
                        popUpItems.add(fragment.formatLabel(R.string.route_name, ticket.getVIA()));
                        int numberOfZones = StrictMath.abs(Integer.parseInt(ticket.getORIGINCODE()) - Integer.parseInt(ticket.getDESTINATIONCODE()));
                        popUpItems.add(fragment.formatLabel(R.string.number_of_zones, "" + (numberOfZones + 1)));
                        // Light rail CTT fares add the train type in parentheses, and UG fares
                        // also get " - UNDG" before it; any other fare keeps the plain type text.
                        if (TariffUtils.isLightRailCttFare(ticket.getTTID())) {
                            ferryLinesTxt = String.format("%s (%s)", ferryLinesTxt,
                                    AppHelper.getTrainTypeName(Integer.parseInt(ticket.getADDITIONALDATA())));
                        } else if (TariffUtils.isUgFare(ticket.getTTID())) {
                            String trainType = AppHelper.getTrainTypeName(Integer.parseInt(ticket.getADDITIONALDATA()));
                            ferryLinesTxt = String.format("%s (%s)", ferryLinesTxt + " - UNDG", trainType);
                        }
                        popUpItems.add(fragment.formatLabel(R.string.type, ferryLinesTxt));
                        popUpItems.add(fragment.formatLabel(R.string.amount, "$" + ticket.getTicketAmountInDollars()));
                        popUpItems.add(fragment.formatLabel(R.string.transaction_sequence_no, ticket.getTRXSEQUENCENO()));
                        popUpItems.add(fragment.formatLabel(R.string.ticket_no, ticket.getSEQUENCENO()));
                        String purchaseDate = ticket.getID();
                        if((purchaseDate != null) && (!purchaseDate.equalsIgnoreCase("0")) && (purchaseDate.length() >= 2))
                        {
                            purchaseDate = AppHelper.formatMillis(purchaseDate, "MMM d,yyyy");
                            popUpItems.add(fragment.formatLabel(R.string.purchase_date, purchaseDate));
                        }
                    } else {
                        popUpItems.add(fragment.formatLabel(R.string.origin, ticket.getORIGIN()));
                        popUpItems.add(fragment.formatLabel(R.string.destination, ticket.getDESTINATION()));
                        String via = ticket.getVIA();
                        // Only the literal text "null" is replaced with the direct label; a real
                        // null via is passed on unchanged.
                        if ((via != null) && via.contentEquals("null")) {
                            via = AppHelper.getStringResource(R.string.direct);
                        }
                        popUpItems.add(fragment.formatLabel(R.string.txt_via, via));
                        popUpItems.add(fragment.formatLabel(R.string.type, ferryLinesTxt));
                        popUpItems.add(fragment.formatLabel(R.string.amount, "$" + ticket.getTicketAmountInDollars()));
                        popUpItems.add(fragment.formatLabel(R.string.transaction_sequence_no, ticket.getTRXSEQUENCENO()));
                        popUpItems.add(fragment.formatLabel(R.string.ticket_no, ticket.getSEQUENCENO()));
                        String puchaseDateTimeStr = ticket.getID();
                        if((puchaseDateTimeStr != null) && (!puchaseDateTimeStr.equalsIgnoreCase("0")) && (puchaseDateTimeStr.length() >= 2))
                        {
                            puchaseDateTimeStr = AppHelper.formatMillis(puchaseDateTimeStr, "MMM d,yyyy");
                            popUpItems.add(fragment.formatLabel(R.string.purchase_date, puchaseDateTimeStr));
                        }
                    }
                }

                String activationStartDateStr = ticket.getACTIVATIONSTARTTIME();
                // This uses the same emptiness rule as the purchase date: null, "0" or fewer than
                // two characters skips the row. Otherwise the value is passed to
                // formatDateTimeWithSeconds together with the pattern yyyyMMddHHmmss.
                if ((activationStartDateStr != null) && !(activationStartDateStr.equalsIgnoreCase("0")) && (activationStartDateStr.length() >= 2))
                {
                    activationStartDateStr = AppHelper.formatDateTimeWithSeconds(activationStartDateStr, "yyyyMMddHHmmss");
                    popUpItems.add(fragment.formatLabel(R.string.activiation_start, activationStartDateStr));
                }

                String activationEndDateStr = ticket.getACTIVATIONENDTIME();
                if ((activationEndDateStr != null) && !(activationEndDateStr.equalsIgnoreCase("0")) && (activationEndDateStr.length() >= 2))
                {
                    activationEndDateStr = AppHelper.formatDateTimeWithSeconds(activationEndDateStr, "yyyyMMddHHmmss");
                    popUpItems.add(fragment.formatLabel(R.string.activation_end, activationEndDateStr));
                }

                String refundStatus = ticket.getRefundStatus();
                // Recognised statuses match case-insensitively and are shown uppercased after the
                // status label, so "pending" becomes "<label>: PENDING". Complete is formatted the
                // same way, and any other value, empty or null adds no row.
                if((refundStatus != null) && (refundStatus.length() > 0) &&
                        (refundStatus.equalsIgnoreCase("Pending") || refundStatus.equalsIgnoreCase("PENDAPP") ||
                                refundStatus.equalsIgnoreCase("APPROVED") || refundStatus.equalsIgnoreCase("REJECT"))) {
                    refundStatus = String.format("%s: %s", AppHelper.getStringResource(R.string.txt_refund_status), refundStatus.toUpperCase());
                } else if((refundStatus != null) && (refundStatus.length() > 0) && (refundStatus.equalsIgnoreCase("Complete"))) {
                    refundStatus = String.format("%s: %s", AppHelper.getStringResource(R.string.txt_refund_status), refundStatus.toUpperCase());
                } else {
                    refundStatus = null;
                }

                if (refundStatus != null) {
                    // The status row is added as already formatted, not through formatLabel.
                    popUpItems.add(refundStatus);
                }
                String refundAmountStr = ticket.getRefundAmountInDollars();
                // The amount row appears for any non-empty refund amount string, prefixed with a
                // dollar sign.
                if ((refundAmountStr != null) && !refundAmountStr.isEmpty())
                    popUpItems.add(fragment.formatLabel(R.string.refund_amount_txt, "$" + ticket.getRefundAmountInDollars()));


                // This local adapter hides the listener's adapter field for the rest of the block;
                // it only holds the collected rows.
                TicketDetailsPopupAdapter adapter = new TicketDetailsPopupAdapter(fragment.getContext(), popUpItems);
                popUpRecyclerView.setAdapter(adapter);
                fragment.popupWindow.setFocusable(true);

                DisplayMetrics displayMetrics = new DisplayMetrics();
                fragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int width = displayMetrics.widthPixels;
                int height = ViewGroup.LayoutParams.WRAP_CONTENT;
                fragment.popupWindow.setFocusable(true);
                // The width is three quarters of the screen width in pixels, with the division
                // done first: 1080 gives 270 × 3 = 810, and 1081 also gives 810.
                fragment.popupWindow.setWidth((width / 4) * 3);
                fragment.popupWindow.setHeight(height);
                fragment.popupWindow.setContentView(view);


                // The popup is shown centred over the window holding the clicked view, with the
                // focus setting applied above.
                fragment.popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);

            } catch (Exception ex) {
                // log error
                String logTag = AppLog.TAG;
                // Any failure while building, such as parsing, inflation or formatting, is only
                // logged, and the user sees no popup.
                CommonUtils.logErrorMessage(ex, CommonUtils.newBuilder(" Exception with error "), logTag);
            }


        }
    }
}
