package app.telvaren;

import android.view.View;

import app.home.permissions.BaseFragment;

public class AlertDismissClickListener implements View.OnClickListener {

    public final SystemAlertAdapter adapter;
    public final int position;
    public final SystemAlertAdapter.SystemAlertViewHolder holder;

    public AlertDismissClickListener(final SystemAlertAdapter adapter, final int position, final SystemAlertAdapter.SystemAlertViewHolder holder){
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The listener must be an ElevatorStatusFragment or the cast throws; the alert title is
        // passed to showOkAlert, which has an Ok button.
        if(adapter.listener != null) {
            BaseFragment fragment = (ElevatorStatusFragment) adapter.listener;
            fragment.showOkAlert("", holder.alert.title);
        }
    }
}
