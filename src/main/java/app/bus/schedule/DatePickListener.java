/*
 * Applies a date picked in the dialog to a BusScheduleOptionsFragment, updating its date text and
 * the view model's trip parameters.
 */
package app.bus.schedule;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import app.common.utils.AppHelper;

import java.util.Calendar;

public class DatePickListener implements DatePickerDialog.OnDateSetListener {


    public final BusScheduleOptionsFragment owner;

    public DatePickListener(BusScheduleOptionsFragment owner) {
        this.owner = owner;
    }

    @Override


    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        // The month is zero-based, as DatePicker delivers it, and the time of day stays the
        // current one.
        c.set(year, month, dayOfMonth);
        String strDate = AppHelper.formatShortDate(c.getTime());
        owner.dateText.setText(AppHelper.underlineText(strDate));
        owner.tripViewModel.setTripParams(strDate, dayOfMonth, month, year);
    }
}
