/*
 * Turns the 24-hour time chosen in a time dialog into 12-hour form. It stores a zero-padded hour,
 * the minute and an AM or PM string on the options fragment, shows the time underlined in its time
 * text, and writes hour and minute to the view model.
 */
package app.wellenia.ui;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.ixveno.njtapp.Fragments.WelleNia.TPOptionsFragment;
import com.ixveno.njtapp.R;

import app.common.utils.AppHelper;

public class TimePickerListener implements TimePickerDialog.OnTimeSetListener {
    public final TPOptionsFragment optionsFragment;

    public TimePickerListener(TPOptionsFragment fragment) {
        optionsFragment = fragment;
    }

    @Override
    public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {
        String timeFormat = "%s:%s %s";
        String displayHour;
        // Hours 0 to 11 are AM and kept as they are; hour 0 is displayed as 12. For example, 0:05
        // stores hour "00" but shows "12:05 AM".
        if (selectedHour < 12) {
            optionsFragment.amPm = AppHelper.getStringResource(R.string.AM);
            optionsFragment.hour = String.format("%02d", selectedHour);
            optionsFragment.minute = String.format("%02d", selectedMinute);
            displayHour = (selectedHour == 0)
                ? String.format("%02d", 12)
                : optionsFragment.hour;
            String time = String.format(timeFormat, displayHour, optionsFragment.minute,
                optionsFragment.amPm);
            optionsFragment.timeText.setText(AppHelper.underlineText(time));
        } else {
            optionsFragment.amPm = AppHelper.getStringResource(R.string.PM);
            // The hour is kept in 12-hour form from here on, also for the view model
            selectedHour -= 12;
            optionsFragment.hour = String.format("%02d", selectedHour);
            optionsFragment.minute = String.format("%02d", selectedMinute);
            displayHour = (selectedHour == 0)
                ? String.format("%02d", 12)
                : optionsFragment.hour;
            String time = String.format(timeFormat, displayHour, optionsFragment.minute,
                optionsFragment.amPm);
            optionsFragment.timeText.setText(AppHelper.underlineText(time));
        }
        // The view model receives the hour in its 0 to 11 form in maxTransfers and the minute, 0
        // to 59, in maxResults.
        optionsFragment.viewModel.maxTransfers = selectedHour;
        optionsFragment.viewModel.maxResults = selectedMinute;
    }
}
