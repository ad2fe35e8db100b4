/*
 * Handles the trip planner's schedule button. It copies origin and destination details and search
 * options from the planner's view model into a parameter map, shows the progress indicator, and
 * starts a trip-planner request with the planner fragment as its sender.
 */
package app.busroute.ui;

import android.view.View;

import app.helpers.CommonUtils;
import app.home.permissions.BaseFragment;
import app.request.handler.TripPlannerHandler;

import com.ixveno.njtapp.R;

import java.util.HashMap;

public final class ScheduleClickListener implements View.OnClickListener {
    public final BuyPlanTripFragment planner;
    public ScheduleClickListener(BuyPlanTripFragment planner) {
        this.planner = planner;
    }

    @Override
    public final void onClick(View view) {
        BuyPlanTripFragment planner = this.planner;
        // Any exception while building or sending the request is logged and the progress indicator
        // is hidden; a tap before a destination is chosen asks for one.
        try {
            HashMap parameters = new HashMap();
            // Coordinates go out as "latitude,longitude" strings; for example 40.5 and -74.2 give
            // "40.5,-74.2". A null primaryStatus also throws here and reaches the catch, which
            // shows the destination dialog only when secondaryStatus is null.
            parameters.put("TravelFromLatLong", String.format("%s,%s", planner.viewModel.primaryStatus.latitude, planner.viewModel.primaryStatus.longitude));
            parameters.put("TravelToLatLong", String.format("%s,%s", planner.viewModel.secondaryStatus.latitude, planner.viewModel.secondaryStatus.longitude));
            parameters.put("starting_street_address", planner.viewModel.primaryStatus.shortName);
            parameters.put("dest_street_address", planner.viewModel.secondaryStatus.shortName);
            parameters.put("Hour", planner.viewModel.previousQuery);
            parameters.put("Minute", planner.viewModel.from);
            parameters.put("Suffix", planner.viewModel.to);
            parameters.put("Walk", planner.viewModel.options);
            parameters.put("datepicker", planner.viewModel.searchDate);
            parameters.put("min", planner.viewModel.timeCode);
            parameters.put("mode", planner.viewModel.minCode);
            parameters.put("Atr", planner.viewModel.maxStops);
            parameters.put("time", planner.viewModel.searchType);
            // Progress turns on only after the whole map is built; the catch turns it off again if
            // creating or starting the handler fails.
            planner.setProgressVisible(true);
            TripPlannerHandler handler = new TripPlannerHandler();
            // The planner fragment is set as sender before execute starts the request.
            handler.sender = planner;
            handler.execute(parameters);
        } catch (Exception e) {
            planner.setProgressVisible(false);
            if (planner.viewModel.secondaryStatus == null) {
                planner.showDialog(planner.getString(R.string.nav_trip_planner), planner.getString(R.string.dv_select_destination_error));
            }
            CommonUtils.logErrorMessage(e, new StringBuilder("getSchedules -  Exception: "), BaseFragment.logTag);
        }
    }
}
