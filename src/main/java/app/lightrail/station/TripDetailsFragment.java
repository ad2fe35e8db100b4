/*
 * Shows the legs of the light rail trip the user picked in the results list. onCreate takes the
 * origin, destination and selected trip from the activity-scoped LightRailViewModel, which the
 * results screen fills before opening this one. onCreateView then builds an LrTripDetailsAdapter
 * from those three values and attaches it to a vertical list.
 */
package app.lightrail.station;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixveno.njtapp.NetworkModule.Model.LRTrips;
import com.ixveno.njtapp.R;

import app.home.permissions.BaseFragment;
import app.helpers.CommonUtils;
import app.viewmodel.LightRailViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * A fragment showing the legs of the selected light rail trip.
 */
public class TripDetailsFragment extends BaseFragment {


    public RecyclerView tripsList;


    public LrTripDetailsAdapter adapter;
    public LRTrips trips;
    /**
     * Filled from the view model in onCreate and read once in onCreateView.
     */
    public LightRailStationContent.Station origin, destination;


    public LightRailViewModel viewModel;


    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public TripDetailsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        screenName = getString(R.string.trip_details);
        screenPrefix = getString(R.string.light_rail_schedules);

        if (getArguments() != null) {
            final int mColumnCount = getArguments().getInt("column-count");
            final String param1 = getArguments().getString("param1");
        }

        // Activity scope shares the same instance that TripResultsFragment writes to, so the
        // values set there are visible here.
        viewModel = new ViewModelProvider(getActivity()).get(LightRailViewModel.class);

        // liveStatus is used as the origin and scheduleStatus as the destination; trips is the
        // LRTrips that showTripDetails stored before this fragment was added.
        origin = viewModel.liveStatus;
        destination = viewModel.scheduleStatus;
        trips = viewModel.trips;

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_railschedule_trips_details, container, false);

        try {
            // Set the adapter
            Context context = view.getContext();
            tripsList = (RecyclerView) view.findViewById(R.id.recvw_sc_trips_list);
            tripsList.setLayoutManager(new LinearLayoutManager(context));


            // The adapter builds its legs once in its constructor, so later view model changes
            // appear only when the view is created again.
            adapter = new LrTripDetailsAdapter( trips,origin,destination);
            tripsList.setAdapter(adapter);
        } catch (Exception e) {

            // Failures are logged and the inflated view is still returned, leaving the list empty.
            CommonUtils.logErrorMessage(e,
                    CommonUtils.newBuilder("onCreateView -  Exception: "),
                    logTag);
        }


        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }


}
