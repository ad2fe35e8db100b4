/*
 * Lists the variants of a bus route, taken from routes as set by the caller, using RouteViaAdapter
 * with this fragment as the listener. The activity-scoped view model is fetched in onCreateView,
 * so it is null until the view exists. RouteViaClickListener relies on it when a row is tapped.
 */
package app.busroute.ui;

import androidx.lifecycle.ViewModelProvider;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixveno.njtapp.R;

import app.busroute.ui.BusRouteRepository.BusRoute;
import app.home.permissions.BaseFragment;
import app.rail.payment.RailSelectionViewModel;

import java.util.List;

/**
 * A fragment representing a list of Items.
 */
public class RouteViaFragment extends BaseFragment implements RouteViaAdapter.RouteViaListener{

    /**
     * Must be assigned before the view is created; it goes to the adapter unchanged.
     */
    public List<BusRoute> routes;
    public RailSelectionViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenName = getString(R.string.title_select_route);
        if (getArguments() != null) {
            getArguments().getInt("column-count");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bus_route_via, container, false);
        // Same instance that other fragments of this activity get for this class, so fare data
        // written into it is visible to them.
        viewModel = new ViewModelProvider(getActivity()).get(RailSelectionViewModel.class);

        Context context = view.getContext();
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyvw_tariff_types);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        recyclerView.setAdapter(new RouteViaAdapter(this.routes, this));
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
