/*
 * Click handler for one AlertsAdapter row. It toggles that row's alert selection, redraws the row,
 * and enables MyAlertsFragment's delete button only while an alert in the adapter is selected.
 */
package app.alerts;

import android.view.View;

import com.ixveno.njtapp.NetworkModule.Model.AlertModel;

public class TripAlertClickListener implements View.OnClickListener {

    public final int position;
    public final AlertsAdapter.AlertViewHolder holder;
    public final AlertsAdapter adapter;

    public TripAlertClickListener(AlertsAdapter alertsAdapter, AlertsAdapter.AlertViewHolder holder, int position) {
        this.adapter = alertsAdapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Does nothing when the adapter has no listener; the cast below needs that listener to be
        // a MyAlertsFragment.
        if (this.adapter.listener != null) {
            AlertModel alert = holder.alert;
            alert.setSelected(!alert.isSelected());
            adapter.notifyItemChanged(position);
            AlertsAdapter.AlertsAdapterCallback callback = adapter.listener;
            boolean hasSelected = false;
            // The scan stops at the first selected alert.
            for (int i = 0; i < adapter.alerts.size(); i++) {
                AlertModel alert2 = adapter.alerts.get(i);
                if (alert2.isSelected()) {
                    hasSelected = true;
                    break;
                }
            }

            ((MyAlertsFragment) callback).setDeleteButtonEnabled(hasSelected);
        }
    }
}
