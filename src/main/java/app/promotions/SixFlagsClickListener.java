/*
 * Handles a tap on a promotion row and picks one of three outcomes from the promotion's sale data.
 * A saleWindow of N shows an alert with the sale start and end. Positive total and daily
 * availability start a fare lookup through the fragment's RailSelectionViewModel. Anything else
 * shows a sold-out alert with the sale start hour in bold. A tap does nothing while the adapter
 * has no listener.
 */
package app.promotions;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.GetSpecialPromotionsResponseData;
import com.ixveno.njtapp.R;

import app.busroute.ui.RailSelectTicketCallback;
import app.busroute.ui.ViaStationFragment;
import app.common.utils.AppHelper;
import app.db.action.ActionHandler;
import app.rail.payment.RailSelectionViewModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SixFlagsClickListener implements View.OnClickListener {
    public final PromotionsAdapter adapter;
    public final PromotionsAdapter.StationViewHolder holder;

    @Override
    public void onClick(View v) {
        PromotionsAdapter.PromotionListener listener = adapter.listener;
        if(listener != null){
            GetSpecialPromotionsResponseData.ResponseData.AdditionalInfo promotionsAdditionalInfo =
                    holder.promotion;
            // The listener must be a ViaStationFragment; any other type throws ClassCastException
            // here.
            ViaStationFragment fragment = (ViaStationFragment) listener;
            SpannableStringBuilder builder;
            if (promotionsAdditionalInfo.getSaleWindow().equalsIgnoreCase("N")) {
                String saleBegin = AppHelper.formatDateTimeWithSeconds(promotionsAdditionalInfo.getSaleBegin(), "yyyyMMddHHmmss");
                String saleEnd = AppHelper.formatDateTimeWithSeconds(promotionsAdditionalInfo.getSaleEnd(), "yyyyMMddHHmmss");
                builder = new SpannableStringBuilder();
                // One promotion id selects the first message and any other id the second. Both are
                // formatted with the begin and end strings as their two arguments.
                builder.append(promotionsAdditionalInfo.getPromotionId().equalsIgnoreCase("90081")
                        ? String.format(fragment.getString(R.string.sfga_out_of_sale), saleBegin, saleEnd)
                        : String.format(fragment.getString(R.string.sfhh_out_of_sale), saleBegin, saleEnd));
                fragment.showLinkAlert(promotionsAdditionalInfo.getName(), builder, fragment.getString(R.string.ok),
                        fragment.getString(R.string.more_info), "https://transit.example/sixflags");
            } else if (promotionsAdditionalInfo.getTotalAvail() > 0 && promotionsAdditionalInfo.getTodayAvail() > 0) {
                fragment.hideKeyboard();
                fragment.setProgressVisible(true);
                try {
                    XeroxLogger.LogDbg("SPSixFlagDestFragment", " onViaListFragmentInteraction Start");
                    // Every view model field is set, and the selection cleared, before
                    // getFareDetails runs.
                    RailSelectionViewModel viewModel = fragment.viewModel;
                    viewModel.serviceType = "16";
                    viewModel.promotionTitle = promotionsAdditionalInfo.getName();
                    fragment.viewModel.destinationText = promotionsAdditionalInfo.getName();
                    fragment.viewModel.promotionId = promotionsAdditionalInfo.getPromotionId();
                    // This is a static field, so the callback is shared by every
                    // RailSelectionViewModel user until it is reset.
                    RailSelectionViewModel.uiCallback = fragment;
                    fragment.viewModel.clearLiveData();
                    // Sets the fare table on the promotion object held in the adapter's list, so
                    // later taps find it already set.
                    promotionsAdditionalInfo.setFareTable("308");
                    // Each qualifying tap adds one more observer, bound to the fragment's
                    // lifecycle.
                    fragment.viewModel.getFareDetails().observe(fragment, new RailSelectTicketCallback(fragment));
                } catch (Exception e) {}
            } else {
                String message = fragment.getString(promotionsAdditionalInfo.getPromotionId().equalsIgnoreCase("90081")
                        ? R.string.sfga_sold_out
                        : R.string.sfhh_sold_out);
                String saleBegin = promotionsAdditionalInfo.getSaleBegin();
                ActionHandler actionHandler = AppHelper.dbSession;
                String time = "";
                try {
                    // saleBegin is read as yyyyMMddHHmmss and shown as the hour in US English, so
                    // an hour part of 14 becomes 2 PM. On a parse failure, time stays empty.
                    SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                    Locale locale = new Locale("en", "US");
                    Date date = format.parse(saleBegin);
                    time = new SimpleDateFormat("h a", locale).format(date);
                } catch (Exception e) {}
                String text = String.format(message, time);
                // Bold the sale start time inside the message
                SpannableString spannable = new SpannableString(text);
                // Style 1 is Typeface.BOLD and flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text
                // inserted at either edge is not bolded.
                StyleSpan span = new StyleSpan(1);
                // The message must contain time, otherwise indexOf returns -1 and setSpan throws.
                // An empty time gives an empty span at index 0.
                int start = text.indexOf(time);
                int spanStart = text.indexOf(time);
                spannable.setSpan(span, start, time.length() + spanStart, 33);
                builder = new SpannableStringBuilder();
                builder.append(spannable);
                fragment.showLinkAlert(promotionsAdditionalInfo.getName(), builder, fragment.getString(R.string.ok),
                        fragment.getString(R.string.more_info), "https://transit.example/sixflags");
            }
            // Logged after every branch, not only after the fare lookup.
            XeroxLogger.LogDbg("SPSixFlagDestFragment", " onViaListFragmentInteraction End");
        }
    }

    public SixFlagsClickListener(PromotionsAdapter adapter, PromotionsAdapter.StationViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
}
