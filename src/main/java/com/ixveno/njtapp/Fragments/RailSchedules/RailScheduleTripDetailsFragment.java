/*
 * Shows the stops of one scheduled rail trip in a list, and opens a stops screen when a stops
 * lookup succeeds. onCreate takes the activity-scoped DepartureVisionViewModel and the
 * scheduleTrip it holds. onCreateView builds the list around RailScheduleTripDetailAdapter.
 * onUiAction takes API results, parses a DEPARTURE_VISION_STOPS response with Gson, copies stops,
 * capacity and train into that shared view model, and then swaps DvStopsMainFragment into
 * frame_layout. The view model is the only thing passed to the next screen, so its fields must be
 * written before the transaction commits.
 */
package com.ixveno.njtapp.Fragments.RailSchedules;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.departure.adapter.DvStopsMainFragment;
import app.home.permissions.BaseFragment;
import app.common.utils.UiActionCallback;
import app.request.handler.ApiRequestType;
import app.rail.schedule.ui.RailScheduleTripDetailAdapter;
import app.viewmodel.DepartureVisionViewModel;

import com.google.gson.Gson;
import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.NetworkModule.Model.DVStopsResponseData;
import com.ixveno.njtapp.NetworkModule.Model.RailScheduleResponseData;
import com.ixveno.njtapp.R;

import org.json.JSONObject;

/**
 * Implements the adapter's host interface so list rows can call back into this fragment. It also
 * implements UiActionCallback so request results arrive at onUiAction.
 */
public class RailScheduleTripDetailsFragment extends BaseFragment implements RailScheduleTripDetailAdapter.TripDetailsHost, UiActionCallback {

    public RecyclerView tripsList;
    public RailScheduleTripDetailAdapter tripsAdapter;
    public RailScheduleResponseData.TrainScheduleTrip tripTrain;
    public DepartureVisionViewModel tripViewModel;
    public String tripNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenName = getString(R.string.trip_details);
        screenPrefix = getString(R.string.rail_schedules);
        // Scoping the view model to the activity makes other fragments of that activity share the
        // same instance and its fields.
        tripViewModel = new ViewModelProvider(getActivity()).get(DepartureVisionViewModel.class);
        if (getArguments() != null) {
            getArguments().getInt("column-count");
            getArguments().getString("param1");
        }
        // Providers on the same activity return the cached instance, so this is the view model
        // from the line above. The trip is read once, so the fragment shows the trip held at
        // creation time.
        tripTrain = new ViewModelProvider(getActivity()).get(DepartureVisionViewModel.class).scheduleTrip;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_railschedule_trips_details, container, false);

        try
        {
            Context context = view.getContext();
            tripsList = view.findViewById(R.id.recvw_sc_trips_list);
            tripsList.setLayoutManager(new LinearLayoutManager(context));
            // The adapter gets this fragment as host, plus the trip and the view model's trainId,
            // both captured now.
            tripsAdapter = new RailScheduleTripDetailAdapter(this, tripTrain, tripViewModel.trainId);
            tripsList.setAdapter(tripsAdapter);

        }
        catch(Exception ex)
        {
            // On any failure while wiring the list, the inflated layout is still returned, just
            // with an empty list.
            XeroxLogger.LogErr(logTag, "onCreateView -  Exception: " + ex.getMessage());
        }

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onUiAction(int result, ApiRequestType requestType, JSONObject response){

        // The progress indicator is hidden first, so it goes away on success, failure and unknown
        // result codes alike.
        setProgressVisible(false);

        // A result of 0 means success and -1 means a status to report; any other value does
        // nothing.
        if(result == 0){

            if((response != null)){
                try {

                    if (requestType == ApiRequestType.DEPARTURE_VISION_STOPS) {

                            Gson gson = new Gson();

                            DVStopsResponseData dvResponseData = gson.fromJson(response.toString(), DVStopsResponseData.class);

                            // A response without a train makes getTrain() return null, and the
                            // next call throws. That lands in the catch below and shows the
                            // data-failed dialog.
                            DVStopsResponseData.Train.STOPS dvStops = dvResponseData.getTrain().getSTOPS();
                            DVStopsResponseData.Train.CAPACITY dvCapacity = dvResponseData.getTrain().getCapacity();
                            XeroxLogger.LogDbg(logTag, "notifyListener  DV capacity data : " + response.toString());

                            if (dvStops != null)
                            {
                                int numStops = dvStops.getSTOP().size();
                                // These are cleared before the size check, so an empty stop list
                                // leaves stops and capacity null and neither navigates nor shows a
                                // dialog.
                                tripViewModel.stops = null;
                                tripViewModel.capacity = null;

                                if (numStops > 0)
                                {
                                    tripViewModel.stops = dvStops;
                                    tripViewModel.capacity = dvCapacity;
                                    tripViewModel.train = dvResponseData.getTrain();
                                    tripViewModel.stopName = tripNumber;
                                    // The stops screen starts at the first entry of the newly
                                    // stored data.
                                    tripViewModel.tripIndex = 0;

                                    DvStopsMainFragment dvStopsFragment = new DvStopsMainFragment();
                                    FragmentManager fm = getActivity().getSupportFragmentManager();
                                    FragmentTransaction ft = fm.beginTransaction();

                                    // Replacing with a back-stack entry lets Back bring this trip
                                    // list back.
                                    ft.replace(R.id.frame_layout, dvStopsFragment, "dvstopslist");
                                    ft.addToBackStack("dvstopslist");
                                    ft.commit();
                                }
                            }
                            else
                            {
                                // Only a missing STOPS block gets the "no data" message; parse
                                // errors get the data-failed message instead.
                                showDialog(getString(R.string.departure_vision_error_title), getString(R.string.departure_vision_error_msg));
                            }
                    }

                } catch (Exception ex) {
                    XeroxLogger.LogErr(logTag, "notifyListener -  Exception: " + ex.getMessage());
                    showDialog(getString(R.string.departure_vision_error_title), getString(R.string.departure_vision_data_failed_msg));
                }
            }
            else
            {
                showDialog(getString(R.string.departure_vision_error_title), getString(R.string.departure_vision_data_failed_msg));
            }
        }
        else if (result == -1){
            // For -1, the raw response, which may be null, goes to showStatusMessage with the
            // departure-vision title.
            String message = getString(R.string.title_activity_depature_vision);
            showStatusMessage(response, message);
        }
    }

}
