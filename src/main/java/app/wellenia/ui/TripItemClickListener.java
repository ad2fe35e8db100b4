package app.wellenia.ui;

import android.view.View;

import java.util.HashMap;

import app.helpers.CommonUtils;
import app.home.permissions.BaseFragment;
import app.request.handler.DepartureVisionStopsHandler;

/**
 * Tap on a trip planner leg. Rail legs (trip type C or R, the ones with a disclosure arrow) ask the
 * departure vision service for the train's stops; TripDetailsFragment takes the reply and falls
 * back to the stops in the database under searchState.messageTitle.
 */
public class TripItemClickListener implements View.OnClickListener {
    public final TripPlannerDetailAdapter adapter;
    public final TripPlannerDetailAdapter.TripItemHolder holder;

    public TripItemClickListener(TripPlannerDetailAdapter adapter, TripPlannerDetailAdapter.TripItemHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (adapter.host != null) {
            TripDetailsFragment fragment = (TripDetailsFragment) adapter.host;
            try {
                String tripType = holder.row.getString("TRIPTYPE");
                if (tripType.equalsIgnoreCase("C") || tripType.equalsIgnoreCase("R")) {
                    String trainId = holder.row.getString("BLOCK");
                    fragment.stationName = holder.row.getString("ORIGIN");
                    fragment.searchState.messageTitle = trainId;
                    fragment.setProgressVisible(true);
                    HashMap<String, String> queryParams = new HashMap<>();
                    queryParams.put("trainID", trainId);
                    DepartureVisionStopsHandler requestHandler = new DepartureVisionStopsHandler();
                    requestHandler.sender = fragment;
                    requestHandler.execute(queryParams);
                }
            } catch (Exception e) {
                CommonUtils.logErrorMessage(e, "onTripItemListener -  Exception: ", BaseFragment.logTag);
            }
        }
    }
}
