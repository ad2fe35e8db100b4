package app.lightrail.station;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import app.common.utils.AppHelper;

import java.util.Calendar;
import java.util.Date;

/**
 * The listener that react to user selecting a date from the date picker dialog
 */
public class ScheduleDateListener implements DatePickerDialog.OnDateSetListener {

    public final TripResultsFragment fragment;

    public ScheduleDateListener(TripResultsFragment resultsFragment) {

        fragment = resultsFragment;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

        Calendar calendar = Calendar.getInstance();


        // date picker months are 0-based, as Calendar expects
        calendar.set(year, month, dayOfMonth);
        Date time = calendar.getTime();
        // The Calendar keeps the current time of day, but only the date is formatted.
        String dateToDisplay = AppHelper.formatShortDate(time);

        // dateText must be updated before loadSchedules, which reads the request date from it.
        fragment.dateText.setText(AppHelper.underlineText(dateToDisplay));
        fragment.viewModel.setStationInfo(dateToDisplay, dayOfMonth, month, year);
        //fetch schedule
        fragment.loadSchedules();
    }
}
