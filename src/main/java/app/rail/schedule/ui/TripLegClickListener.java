/*
 * Handles a tap on one leg of a rail schedule trip. When the adapter's listener is the trip
 * details fragment and the trip date is today, it records the leg's line and train and asks
 * DepartureVisionStopsHandler for that train's stops, with the fragment receiving the reply.
 */
package app.rail.schedule.ui;

import android.view.View;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.Fragments.RailSchedules.RailScheduleTripDetailsFragment;
import com.ixveno.njtapp.NetworkModule.Model.RailScheduleResponseData;

import app.home.permissions.BaseFragment;
import app.request.handler.DepartureVisionStopsHandler;
import app.common.utils.AppHelper;

import java.util.HashMap;

import org.json.JSONObject;

public class TripLegClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {

        // With no listener, the tap does nothing.
        if (adapter.listener != null) {
            RailScheduleResponseData.TrainScheduleTrip.TripLegs.TripLeg item =
                    listItem.leg;
            RailScheduleTripDetailsFragment fragment =
                    (RailScheduleTripDetailsFragment)adapter.listener;
            try {

                // Show only for today's trip

                String travelDate = fragment.tripViewModel.trainId;

                // trainId is parsed as a date in the "MMM d, yyyy" pattern; legs on any other day
                // do nothing.
                boolean isCurrentTrain = AppHelper.isToday(travelDate, "MMM d, yyyy");

                if (isCurrentTrain) {

                    // Block serves as the train id, offstop as the destination name, and line
                    // fills both line keys; the object is kept in tripViewModel.json.
                    JSONObject tripInfo = new JSONObject();
                    tripInfo.put("dest_station_name", item.getOffstop());
                    tripInfo.put("train_id", item.getBlock());
                    tripInfo.put("lineAbbrevation", item.getLine());
                    tripInfo.put("line", item.getLine());

                    fragment.tripNumber = item.getLine();
                    fragment.tripViewModel.json = tripInfo;

                    // Progress shows until the fragment, set as sender, gets the stops reply.
                    fragment.setProgressVisible(true);
                    HashMap<String, String> queryParams = new HashMap<String, String>();
                    queryParams.put("trainID", item.getBlock());

                    DepartureVisionStopsHandler requestHandler = new DepartureVisionStopsHandler();
                    requestHandler.sender = fragment;
                    requestHandler.execute(queryParams);
                }
            } catch (Exception e) {

                XeroxLogger.logErrorMessage(e, "onZalleLixListListener -  Exception: ", BaseFragment.logTag);
            }
        }

    }

    /**
     * Adapter whose listener decides whether taps are handled.
     */
    public final RailScheduleTripDetailAdapter adapter;
    /**
     * View holder whose leg field supplies the tapped leg.
     */
    public final RailScheduleTripDetailAdapter.TripDetailViewHolder listItem;

    public TripLegClickListener(RailScheduleTripDetailAdapter adapter,
            RailScheduleTripDetailAdapter.TripDetailViewHolder listItem) {
        this.adapter = adapter;
        this.listItem = listItem;
    }
}
