/*
 * Handles a dialog button that ends an active trip's reminders. It removes the stored reminders,
 * stops the location service, clears the saved reminder state and shows the unavailable icon. The
 * dialog is cancelled whether or not a trip was active.
 */
package app.ticket.flash;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.widget.AppCompatImageView;

import com.ixveno.njtapp.LocationReminder.LocationService;
import com.ixveno.njtapp.R;

import app.common.client.ApiClient;

public class StopReminderListener implements DialogInterface.OnClickListener
{
    public final OneWaySelviVanFragment fragment;
    public final AppCompatImageView imageView;

    public StopReminderListener(OneWaySelviVanFragment fragment, AppCompatImageView imageView)
    {
        this.fragment = fragment;
        this.imageView = imageView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        if (fragment.hasActiveTrip)
        {
            fragment.reminderStore.removeAllReminders();

            fragment.getActivity().stopService(new Intent(fragment.getContext(), LocationService.class));

            ApiClient.clearReminderState(fragment.getActivity().getApplication());

            imageView.setImageResource(R.drawable.ic_active_trip_unavail_station);
        }
        // Runs in both cases, so the dialog also closes when there was nothing to stop.
        dialog.cancel();
    }
}
