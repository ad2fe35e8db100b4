package app.rail.schedule.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.ixveno.njtapp.Fragments.RailSchedules.RailScheduleTripResultsFragment;

import app.common.utils.AppHelper;

import java.util.Calendar;
import java.util.Date;

/**
 * Class for handling actions on date selection on schedule results screen
 */
public class RailScheduleDateSetListener implements DatePickerDialog.OnDateSetListener
{

    public final RailScheduleTripResultsFragment fragment;

    /**
     * Constructor to set fragment
     */
    public RailScheduleDateSetListener(RailScheduleTripResultsFragment fragment)
    {
        this.fragment = fragment;
    }

    /**
     * Set to selected date, then refresh trip listing request
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month,
                          int dayOfMonth) {
        // getInstance keeps the current time of day, and only year, month and day are replaced.
        // month is zero-based as DatePicker gives it, so 0 is January.
        Calendar cal = Calendar.getInstance();
        cal.set(year, month, dayOfMonth);
        Date date = cal.getTime();

        String formatDate = AppHelper.formatShortDate(date);
        fragment.dateText.setText(AppHelper.underlineText(formatDate));

        // The model must be updated before loadSchedules so the reload uses the newly chosen date.
        fragment.tripViewModel.setTrainInfo(formatDate, dayOfMonth, month, year);
        fragment.loadSchedules();
    }
}
