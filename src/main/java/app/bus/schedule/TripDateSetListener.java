/*
 * Handles a date picked in the trip results screen: it formats the date as a short string, shows
 * it underlined, stores it with day, month and year in the view model, and runs a new schedule
 * search.
 */
package app.bus.schedule;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import app.common.utils.AppHelper;
import app.viewmodel.BusScheduleViewModel;

import java.util.Calendar;
import java.util.Date;

public class TripDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final TripResultsFragment fragment;

    public TripDateSetListener(TripResultsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        Calendar selectedTime = Calendar.getInstance();
        selectedTime.set(year, month, day);
        Date lastDate = selectedTime.getTime();
        String formatDate = AppHelper.formatShortDate(lastDate);
        // Set before fetchSchedules, which reads the date back from this label's text.
        fragment.dateView.setText(AppHelper.underlineText(formatDate));
        BusScheduleViewModel model = this.fragment.viewModel;
        model.setTripParams(formatDate, day, month, year);
        this.fragment.fetchSchedules();
    }
}
