/*
 * Turns a date chosen in a date dialog into a Calendar, formats it with the app's short date
 * format, shows it underlined in the options fragment's date text and passes the same date to the
 * fragment's view model as search parameters.
 */
package app.wellenia.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.ixveno.njtapp.Fragments.WelleNia.TPOptionsFragment;

import java.util.Calendar;

import app.common.utils.AppHelper;

public class DatePickerListener implements DatePickerDialog.OnDateSetListener {
    public final TPOptionsFragment optionsFragment;

    public DatePickerListener(TPOptionsFragment fragment) {
        optionsFragment = fragment;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar date = Calendar.getInstance();
        // Calendar.set keeps the current time of day, and the month is zero-based, as the dialog
        // delivers it; it goes to setSearchParams unchanged.
        date.set(year, month, dayOfMonth);
        String formattedDate = AppHelper.formatShortDate(date.getTime());
        optionsFragment.dateText.setText(AppHelper.underlineText(formattedDate));
        optionsFragment.viewModel.setSearchParams(formattedDate, dayOfMonth, month, year);
    }
}
