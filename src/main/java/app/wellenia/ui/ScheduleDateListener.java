/*
 * Takes the date picked in a schedule date dialog, shows it formatted and underlined in the owning
 * fragment's date view, stores the date text with its day, month and year in the fragment's search
 * model, then asks the fragment to fetch schedules again.
 */
package app.wellenia.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import app.common.utils.AppHelper;

import java.util.Calendar;

public class ScheduleDateListener implements DatePickerDialog.OnDateSetListener {
    public final TripResultsDateFragment owner;

    public ScheduleDateListener(TripResultsDateFragment owner) {
        this.owner = owner;
    }


    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        Calendar c = Calendar.getInstance();

        // The month arrives zero-based from the picker, as Calendar expects, so it is passed
        // through unchanged; the time-of-day fields keep the current time.
        c.set(year, month, day);
        String date = AppHelper.formatShortDate(c.getTime());

        owner.dateView.setText(AppHelper.underlineText(date));

        owner.searchModel.setSearchParams(date, day, month, year);

        owner.fetchSchedules();
    }
}
