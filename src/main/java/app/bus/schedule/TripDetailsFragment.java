/*
 * Shows the legs of one chosen itinerary as a vertical list of trip detail cards. onCreate takes
 * the itinerary from the activity-scoped BusScheduleViewModel. onCreateView, which runs after it,
 * hands that itinerary to a BusScheduleTripAdapter that builds every row when it is constructed.
 */
package app.bus.schedule;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProvider;
import app.busroute.ui.BusRouteRepository;
import app.helpers.CommonUtils;
import app.home.permissions.BaseFragment;
import app.viewmodel.BusScheduleViewModel;

import com.ixveno.njtapp.NetworkModule.Model.ItinerariesItem;
import com.ixveno.njtapp.R;

public class TripDetailsFragment extends BaseFragment {

    public RecyclerView tripsList;
    public BusScheduleTripAdapter adapter;
    public ItinerariesItem itinerary;
    public BusScheduleViewModel viewModel;

    //region  Fragment Overrides

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenName = getString(R.string.trip_details);
        screenPrefix = getString(R.string.bus_schedules);
        if (getArguments() != null) {
            int mColumnCount = getArguments().getInt("column-count");
            String mParam1 = getArguments().getString("param1");
        }
        // Scoped to the activity, so this is the same view model instance other fragments of that
        // activity get. The itinerary is copied out once here, so later changes in the view model
        // are not seen by this fragment.
        viewModel = new ViewModelProvider(getActivity()).get(BusScheduleViewModel.class);
        BusRouteRepository.BusStation orgStation = viewModel.primaryStatus;
        BusRouteRepository.BusStation destStation = viewModel.secondaryStatus;
        itinerary = viewModel.itinerary;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_railschedule_trips_details, container, false);
        try {
            Context context = view.getContext();
            tripsList = (RecyclerView) view.findViewById(R.id.recvw_sc_trips_list);
            tripsList.setLayoutManager(new LinearLayoutManager(context));
            // A null or empty itinerary gives an adapter with no rows rather than an error, since
            // the adapter's constructor catches and logs the failure.
            adapter = new BusScheduleTripAdapter(itinerary);
            tripsList.setAdapter(adapter);
        }catch(Exception e) {
            CommonUtils.logErrorMessage(e, CommonUtils.newBuilder("onCreateView -  Exception: "), logTag);
        }
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    //endregion

}
