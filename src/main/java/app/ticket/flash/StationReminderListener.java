/*
 * Handles a dialog button that sets reminders for a station, and does so only when no trip is
 * active. It loads the station's train records, applies reminder alerts to the given icon
 * according to the enable flag, and then saves the current time as the reminder time. The button
 * that was pressed is not checked.
 */
package app.ticket.flash;

import android.content.DialogInterface;

import androidx.appcompat.widget.AppCompatImageView;

import com.ixveno.njtapp.NetworkModule.Model.triptool.StationItems;

import app.common.utils.AppHelper;

import app.common.client.ApiClient;

import java.util.Calendar;

import org.json.JSONArray;

public class StationReminderListener implements DialogInterface.OnClickListener
{
    public final OneWaySelviVanFragment fragment;
    public final StationItems station;
    public final AppCompatImageView imageView;
    public final boolean enable;

    public StationReminderListener(OneWaySelviVanFragment fragment,
                                   StationItems station,
                                   AppCompatImageView imageView, boolean enable)
    {
        this.fragment = fragment;
        this.station = station;
        this.imageView = imageView;
        this.enable = enable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        if (!fragment.hasActiveTrip)
        {
            try
            {
                // The records loaded here are passed directly to applyReminderAlerts together with
                // the icon and the enable flag.
                JSONArray trainList = OneWaySelviVanFragment.loadStationRecords(fragment, station);
                OneWaySelviVanFragment.applyReminderAlerts(fragment, imageView, trainList, enable);

                long currentTime = AppHelper.getCurrentMillis();
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(currentTime);
                cal.add(Calendar.HOUR, 2);
                // The value saved is the current time read above.
                ApiClient.saveReminderTime(fragment.getContext(), currentTime);
            }
            catch (Exception e)
            {
                // Any failure only prints the stack trace; the dialog itself is not closed here.
                e.printStackTrace();
            }
        }
    }
}
