/*
 * Receives the date chosen in ScheduleOptionsFragment's picker, shows it underlined in that
 * fragment's date text, and stores the text with day, month and year in the shared view model. The
 * month is zero-based, as both DatePicker and Calendar.set use it.
 */
package app.lightrail.station;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import app.common.utils.AppHelper;

import java.util.Calendar;
import java.util.Date;

public class DateSetListener implements DatePickerDialog.OnDateSetListener {
        public final ScheduleOptionsFragment parent;
        public DateSetListener(ScheduleOptionsFragment parent) {
            this.parent = parent;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, month, day);
            Date myDate = calendar.getTime();
            String selectedDate = AppHelper.formatShortDate(myDate);
            parent.dateText.setText(AppHelper.underlineText(selectedDate));
            parent.viewModel.setStationInfo(selectedDate, day, month, year);
        }
    }
