/*
 * Handles a tap on a fare row's plus button. It raises the fare's rider count and the adapter
 * total, adds one ticket and the fare price to the view model, stores the fare in fareList, queues
 * the fare alert and updates the button states. It writes the same adapter scratch fields as the
 * minus listener.
 */
package app.buy;

import androidx.lifecycle.MutableLiveData;
import android.view.View;

import app.rail.payment.RailSelectionViewModel;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.Fragment.AdapterModel.FareDetails;

public class PlusClickListener implements View.OnClickListener {
    public final FareDetailAdapter adapter;
    public final int position;
    public final FareDetailAdapter.FareDetailViewHolder holder;

    public PlusClickListener(FareDetailAdapter adapter, int position, FareDetailAdapter.FareDetailViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.currentRiders = adapter.fareDetails.get(position).getmRidersCount() + 1;
        // The total grows on every tap; any limit is enforced afterwards by disabling the plus
        // button.
        adapter.count++;
        if (adapter.currentRiders > 0) {
            adapter.fareDetails.get(position).setmRidersCount(adapter.currentRiders);
            holder.riderCount.setText(String.valueOf(adapter.currentRiders));
            FareDetails details = adapter.fareDetails.get(position);
            SelectTicketFragment fragment = (SelectTicketFragment) adapter.listener;
            XeroxLogger.LogDbg(" SelectTicketsFragment ", " onPlusClick");
            RailSelectionViewModel model = fragment.purchaseModel;
            model.getTicketCountLiveData().setValue(model.getTicketCountLiveData().getValue() + 1);
            MutableLiveData<Double> totalPrice = model.getAmountLiveData();
            double total = model.getAmountLiveData().getValue();
            totalPrice.setValue(details.getmRiderPrice() + total);
            // fareList must already hold an entry at position, because set() does not grow
            // the list.
            model.fareList.set(position, details);
            // Posted through runOnUiThread because the alert builds dialogs; the fragment must be
            // attached so getActivity() is non-null.
            fragment.getActivity().runOnUiThread(new TicketAlertRunnable(fragment, details));
            // Minus comes back because the row now has a rider to remove.
            holder.minusButton.setEnabled(true);
            holder.minusButton.setClickable(true);
            holder.minusButton.setImageAlpha(255);
        }

        int max = Integer.parseInt(adapter.fareDetails.get(position).getMaxQty());
        // With no global limit, plus is disabled only when the row exactly equals its parsed
        // per-fare maximum.
        if (!adapter.limitEnabled && adapter.currentRiders == max) {
            adapter.setButtonState(holder.plusButton, false);
        }
        // Reaching maxCount disables this plus button and redraws every row so the cap shows
        // everywhere.
        if (adapter.limitEnabled && adapter.count >= adapter.maxCount) {
            adapter.setButtonState(holder.plusButton, false);
            adapter.notifyDataSetChanged();
        }
    }


}
