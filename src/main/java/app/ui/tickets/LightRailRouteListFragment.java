/*
 * Lists the routes found for one fare origin so the user can pick one. ZoneRowClickListener
 * assigns zones before showing this fragment, and onCreateView hands that list to a
 * ZoneListAdapter with this fragment as its listener. onCreate fetches the activity-scoped
 * RailSelectionViewModel, which ZoneSelectClickListener later writes the chosen fare into.
 */
package app.ui.tickets;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixveno.njtapp.R;

import app.home.permissions.BaseFragment;
import app.rail.payment.RailSelectionViewModel;

import java.util.List;

public class LightRailRouteListFragment extends BaseFragment implements ZoneListAdapter.ZoneListListener {

    private static final String ARG_COLUMN_COUNT = "column-count";

    /**
     * Must be set before onCreateView runs; nothing in this class fills it.
     */
    public List<TariffFetcher.TariffInfo> zones;
    public RailSelectionViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentActivity activity = this.getActivity();
        // Scoped to the activity, so this is the same view model instance that other fragments of
        // that activity get.
        ViewModelProvider provider = ViewModelProviders.of(activity);
        viewModel = provider.get(RailSelectionViewModel.class);

        if (getArguments() != null) {
            getArguments().getInt(ARG_COLUMN_COUNT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lrline_list, container, false);
        // Set the adapter
        final LightRailRouteListFragment listener = this;
        screenName = this.getString(R.string.title_are_you_travelling);
        Context context = view.getContext();
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyvw_ltrail_lines);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Passes this fragment as the ZoneListListener; ZoneSelectClickListener casts it back to
        // LightRailRouteListFragment.
        recyclerView.setAdapter(new ZoneListAdapter(zones, listener));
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
}
