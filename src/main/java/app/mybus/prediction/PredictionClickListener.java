/*
 * Sends a tap on a prediction row to the adapter's fragment, passing the trip last bound into that
 * row's holder.
 */
package app.mybus.prediction;

import android.view.View;

public class PredictionClickListener implements View.OnClickListener {
    public final MyBusPredictionsRecyclerViewAdapter adapter;
    public final MyBusPredictionsRecyclerViewAdapter.RecyclerViewHolder holder;

    public PredictionClickListener(MyBusPredictionsRecyclerViewAdapter adapter, MyBusPredictionsRecyclerViewAdapter.RecyclerViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // With no fragment set, the tap is ignored.
        if (adapter.clickHandler != null) {
            adapter.clickHandler.selectTrip(holder.trip);
        }
    }
}
