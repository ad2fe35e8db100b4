/*
 * Handles a tap on a fare row's minus button. It lowers the fare's rider count, the adapter-wide
 * total and the view model's ticket count and amount, then sets the minus and plus button states.
 * The adapter's currentRiders and count fields are scratch state shared with the plus listener, so
 * each click recomputes currentRiders from the fare first.
 */
package app.buy;

import androidx.lifecycle.MutableLiveData;
import android.view.View;

import app.rail.payment.RailSelectionViewModel;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.Fragment.AdapterModel.FareDetails;

public class MinusClickListener implements View.OnClickListener {
    public final FareDetailAdapter adapter;
    public final int position;
    public final FareDetailAdapter.FareDetailViewHolder holder;

    public MinusClickListener(FareDetailAdapter adapter, int position, FareDetailAdapter.FareDetailViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // A result of -1 means the fare already had zero riders, so the tap only updates button
        // state.
        adapter.currentRiders = adapter.fareDetails.get(position).getmRidersCount() - 1;
        if (adapter.currentRiders >= 0) {
            adapter.count--;
        }
        // Keeps the adapter-wide total from dropping below zero.
        adapter.count = adapter.count < 0 ? 0 : adapter.count;
        if (adapter.currentRiders >= 0) {
            adapter.currentRiders = adapter.fareDetails.get(position).getmRidersCount() - 1;
            adapter.fareDetails.get(position).setmRidersCount(adapter.currentRiders);
            holder.riderCount.setText(String.valueOf(adapter.currentRiders));
            FareDetails details = adapter.fareDetails.get(position);
            SelectTicketFragment fragment = (SelectTicketFragment) adapter.listener;
            XeroxLogger.LogDbg(" SelectTicketsFragment ", " onMinusClick");
            RailSelectionViewModel model = fragment.purchaseModel;
            MutableLiveData<Integer> ticketCount = model.ticketCountLiveData;
            // Both LiveData values must already be set, since they are unboxed before the
            // arithmetic.
            ticketCount.setValue(ticketCount.getValue() - 1);
            double remaining = model.amountLiveData.getValue() - details.getmRiderPrice();
            MutableLiveData<Double> totalPrice = model.amountLiveData;
            // Clamped at zero: 12.5 minus a 5.0 fare stores 7.5, while 5.0 minus 5.0 gives
            // remaining 0 and stores 0.0.
            totalPrice.setValue(remaining > 0.0 ? totalPrice.getValue() - details.getmRiderPrice() : 0.0);
        } else {
            holder.minusButton.setEnabled(false);
            holder.minusButton.setClickable(false);
            adapter.currentRiders = 0;
        }

        if (adapter.currentRiders > 0) {
            holder.minusButton.setImageAlpha(255);
        } else {
            // Alpha 63 dims the minus icon once the row has no riders left.
            holder.minusButton.setImageAlpha(63);
        }

        int max = Integer.parseInt(adapter.fareDetails.get(position).getMaxQty());
        // Under a global limit, being below maxCount re-enables plus and redraws every row;
        // otherwise plus comes back only while this row is below its per-fare maximum.
        if (adapter.limitEnabled && adapter.count < adapter.maxCount) {
            adapter.setButtonState(holder.plusButton, true);
            adapter.notifyDataSetChanged();
        } else {
            if (adapter.currentRiders < max) {
                adapter.setButtonState(holder.plusButton, true);
            }
        }
    }


}
