package app.departure.adapter;

import android.view.View;
import android.widget.PopupWindow;

import com.ixveno.njtapp.Fragments.DepartureVision.ZalleLixListFragment;

/**
 * adapter.listener must be a ZalleLixListFragment, because the cast fails for any other listener
 * type.
 */
public class FilterItemClickListener implements View.OnClickListener {
    public final FilterSectionAdapter adapter;
    public final int position;
    public FilterItemClickListener(FilterSectionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        String filterItem = adapter.sections.get(position);
        ZalleLixListFragment fragment = (ZalleLixListFragment) adapter.listener;
        PopupWindow popup = fragment.filterPopup;
        // Closes the filter popup before the list changes.
        if (popup != null && popup.isShowing()) {
            fragment.filterPopup.dismiss();
        }
        // The first entry clears the filter
        if (position == 0) {
            fragment.selectedFilter = "";
            fragment.trainsAdapter.setTrainList(fragment.allTrains);
        } else {
            fragment.selectedFilter = filterItem;
            TrainsListAdapter trainsAdapter = fragment.trainsAdapter;
            trainsAdapter.trains = fragment.getFilteredTrains();
            trainsAdapter.notifyDataSetChanged();
        }
        // Runs after both branches, so an empty string in the view model means no filter is
        // applied.
        fragment.dvViewModel.serviceFilter = fragment.selectedFilter;
    }
}
