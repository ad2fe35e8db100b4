/*
 * Applies a time picked in the dialog to a BusScheduleOptionsFragment, setting its AM or PM text,
 * its two-digit hour and minute fields, the shown time and the view model's route info.
 */
package app.bus.schedule;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.ixveno.njtapp.R;

import app.common.utils.AppHelper;

public class TimePickListener implements TimePickerDialog.OnTimeSetListener {

    public final BusScheduleOptionsFragment owner;
    public TimePickListener(BusScheduleOptionsFragment owner) {
    this.owner = owner;
    }

    @Override
    public void onTimeSet(TimePicker view, int hour, int minute) {
        String strTime = "";

        if (hour < 12) {
            owner.ampm = owner.getString(R.string.AM);
            int hr = (hour == 0) ? 12 : hour;
            // E.g. 00:05 stores owner.hour "00" but shows "12:05 AM"; 09:40 stores "09" and shows
            // "09:40 AM".
            owner.hour = String.format("%02d",hour);
            owner.minute = String.format("%02d",minute);
            strTime = String.format("%02d:%02d %s", hr, minute, owner.ampm);
        } else {
            owner.ampm = owner.getString(R.string.PM);
            // hour is kept in 12-hour form; only the displayed text shows 12 for 0
            hour -= 12;
            int hr = (hour == 0) ? 12 : hour;
            // E.g. 18:20 gives hour 6, "06" and "06:20 PM"; 12:00 gives hour 0, stored as "00" and
            // shown as "12:00 PM".
            owner.hour = String.format("%02d",hour);
            owner.minute = String.format("%02d",minute);
            strTime = String.format("%02d:%02d %s", hr, minute, owner.ampm);
        }
        owner.timeText.setText(AppHelper.underlineText(strTime));
        // The view model receives the 12-hour int, which is 0 for both midnight and noon, with the
        // AM or PM text.
        owner.tripViewModel.setRouteInfo(hour,minute,owner.ampm);
    }
}
