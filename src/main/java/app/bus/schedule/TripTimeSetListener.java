/*
 * Handles the time picked in the picker: it converts the 24-hour value to a 12-hour label and
 * stores the zero-padded hour, minute and am/pm on the results fragment. It then underlines the
 * label, refetches schedules and passes the same values to the view model.
 */
package app.bus.schedule;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import app.common.utils.AppHelper;

import com.ixveno.njtapp.R;

public class TripTimeSetListener implements TimePickerDialog.OnTimeSetListener
{

	public final TripResultsFragment fragment;

	public TripTimeSetListener(TripResultsFragment tripResultsFragment)
	{
		this.fragment = tripResultsFragment;
	}

	@Override
	public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute)
	{
		String time;
		int hours = 12;
		// 14:05 becomes hour 02, minute 05 and PM, with the label 02:05 PM; 0:30 keeps hour 00 but
		// is labelled 12:30 AM. The stored hour is therefore 0 to 11.
		if (hourOfDay < hours)
		{
			fragment.ampm = fragment.getString(R.string.AM);
			fragment.hour = String.format("%02d", hourOfDay);
			fragment.minute = String.format("%02d", minute);
			time = String.format("%02d:%02d %s",
                    (hourOfDay == 0) ? hours : hourOfDay, minute, fragment.ampm);
		}
		else
		{
			fragment.ampm = fragment.getString(R.string.PM);
			hourOfDay = hourOfDay - 12;
			fragment.hour = String.format("%02d", hourOfDay);
			fragment.minute = String.format("%02d", minute);
            // noon is shown as 12, not 00
            time = String.format("%02d:%02d %s",
                    (hourOfDay == 0) ? hours : hourOfDay, minute, fragment.ampm);
		}
		fragment.timeView.setText(AppHelper.underlineText(time));
		fragment.fetchSchedules();
		fragment.viewModel.setRouteInfo(hourOfDay, minute, fragment.ampm);
	}

}
