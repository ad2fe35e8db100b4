/*
 * Turns the hour and minute picked in a time dialog into 12-hour display text, storing the AM or
 * PM suffix and the zero-padded hour and minute strings on the owning fragment. It shows that text
 * underlined in the fragment's time view, updates the search model and asks the fragment to fetch
 * schedules again.
 */
package app.wellenia.ui;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.ixveno.njtapp.R;

import app.common.utils.AppHelper;

public class ScheduleTimeListener implements TimePickerDialog.OnTimeSetListener {
    public final TripResultsDateFragment owner;

    public ScheduleTimeListener(TripResultsDateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        String timeDisplay = "";
        // Hours 0 to 11 take the AM string; hour 0 is displayed as 12 while owner.hour keeps "00",
        // so 00:30 shows "12:30 AM".
        if (hourOfDay < 12) {
            owner.suffix = AppHelper.getStringResource(R.string.AM);

            owner.hour = String.format("%02d", hourOfDay);
            owner.minute = String.format("%02d", minute);

            if (hourOfDay == 0) {
                timeDisplay = String.format("%02d", 12) + ":" + owner.minute + " " + owner.suffix;
            } else {
                timeDisplay = owner.hour + ":" + owner.minute + " " + owner.suffix;
            }

        } else {
            owner.suffix = AppHelper.getStringResource(R.string.PM);
            // Afternoon hours drop by 12, so 13:05 shows "01:05 PM" with owner.hour "01"; hour 12
            // falls to 0 and shows "12:mm PM" while owner.hour becomes "00".
            hourOfDay -= 12;
            owner.hour = String.format("%02d", hourOfDay);
            owner.minute = String.format("%02d", minute);

            if (hourOfDay == 0) {
                timeDisplay = String.format("%02d", 12) + ":" + owner.minute + " " + owner.suffix;
            } else {
                timeDisplay = owner.hour + ":" + owner.minute + " " + owner.suffix;
            }
        }

        owner.timeView.setText(AppHelper.underlineText(timeDisplay));

        owner.searchModel.maxTransfers = hourOfDay;
        owner.searchModel.maxResults = minute;

        owner.fetchSchedules();
    }
}
