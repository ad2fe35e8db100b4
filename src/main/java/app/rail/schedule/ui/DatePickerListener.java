/*
 * Receives the day picked in the schedule date dialog, shows it underlined in the options
 * fragment's date field, and stores the text with its day, month and year in that fragment's
 * shared view model.
 */
package app.rail.schedule.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import app.common.utils.AppHelper;

import java.util.Calendar;

public class DatePickerListener implements DatePickerDialog.OnDateSetListener {

    public final RailScheduleOptionsFragment fragment;

    public DatePickerListener(RailScheduleOptionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // DatePicker months are zero-based like Calendar's, so the value passes through unchanged.
        calendar.set(year, month, day);
        String selectedDate = AppHelper.formatShortDate(calendar.getTime());
        fragment.dateText.setText(AppHelper.underlineText(selectedDate));
        fragment.scheduleViewModel.setTrainInfo(selectedDate, day, month, year);
    }
}
