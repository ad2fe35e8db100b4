/*
 * Opens a searchable picker dialog of trip planner places when its view is clicked. The dialog is
 * shown first. Its list gets the planner's places through an adapter whose selection listener
 * holds both the planner and this dialog. The search box gets a query listener that filters the
 * same places into that adapter.
 */
package app.busroute.ui;

import android.app.Dialog;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.SearchView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.buy.CountryListAdapter;
import app.helpers.CommonUtils;
import app.home.permissions.BaseFragment;

import com.ixveno.njtapp.R;

import java.util.List;

public final class StationSearchClickListener implements View.OnClickListener {

    public final BuyPlanTripFragment planner;
    public StationSearchClickListener(BuyPlanTripFragment planner) {
        this.planner = planner;
    }

    @Override
    public final void onClick(View view) {
       final BuyPlanTripFragment planner = this.planner;
        final Dialog dialog = new Dialog(planner.getContext());
        final CountryListAdapter adapter = new CountryListAdapter(planner.places, new SpinnerSelectionListener(planner, dialog));
        dialog.setContentView(R.layout.dialog_searchable_spinner);
        // Width fills the screen and height wraps the content; the window layout is applied after
        // setContentView and before show.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        // findViewById on the dialog searches the content view set above; a missing id returns
        // null and the next call on it throws outside the try.
        final SearchView search = dialog.findViewById(R.id.search_station);
        final RecyclerView rv = dialog.findViewById(R.id.list_view);
        rv.setLayoutManager(new LinearLayoutManager(planner.getContext()));
        rv.setAdapter(adapter);
        final List<BusRouteRepository.TripPlannerStation> places = planner.places;
        try {
            // Setup errors are only logged, and the dialog stays open.
            search.setInputType(InputType.TYPE_CLASS_TEXT);
            search.setFocusable(false);
            search.setQuery("", false);
            search.setOnQueryTextListener(new SearchQueryListener(planner, places, adapter));
        } catch (final Exception exception) {
            CommonUtils.logErrorMessage(exception, new StringBuilder("onStart -  Exception: "), BaseFragment.logTag);
        }
    }
}
