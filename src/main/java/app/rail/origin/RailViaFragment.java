/*
 * Shows the stations between the booked origin and destination so the user can choose a via
 * station. It reads both from the activity-scoped RailSelectionViewModel, which
 * JsonStationClickListener fills before opening this screen. It passes itself to RailViaAdapter so
 * that row taps can update the same model.
 */
package app.rail.origin;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProvider;
import app.home.permissions.BaseFragment;
import app.rail.payment.RailSelectionViewModel;

import com.ixveno.njtapp.Fragment.AdapterModel.StationsData;
import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.R;

import java.util.ArrayList;

public class RailViaFragment extends BaseFragment implements RailViaAdapter.Listener {
    public RecyclerView stationList;
    public RailViaAdapter adapter;
    public RailSelectionViewModel bookingModel;

    public RailViaFragment() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() must be non-null here; the model is the same instance any fragment gets by
        // using ViewModelProvider on this activity.
        bookingModel = new ViewModelProvider(getActivity()).get(RailSelectionViewModel.class);

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        getActivity().setTitle(getString(R.string.title_rail_select_via));
        screenName = getString(R.string.title_rail_select_via);
        // The activity must be a HomeActivity, or this cast throws ClassCastException; the UI
        // callback stays on the activity until a row tap sets it to this fragment.
        bookingModel.setUiCallback((HomeActivity) getActivity());
        View view = inflater.inflate(R.layout.fragment_item_list_select_via, container, false);
        stationList = (RecyclerView) view.findViewById(R.id.viaStationList);
        stationList.setLayoutManager(new LinearLayoutManager(getContext()));
        final RailStationContent content = new RailStationContent();
        final ArrayList<StationsData> stations = content.getRoutesBetween(bookingModel.getOriginStation(), bookingModel.getDestinationStation());
        adapter = new RailViaAdapter(stations, this);
        stationList.setAdapter(adapter);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
