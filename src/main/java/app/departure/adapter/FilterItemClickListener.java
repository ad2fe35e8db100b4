/*
 * Handles a tap on one filter entry by closing the fragment's filter popup if it is showing, then
 * setting the fragment's line filter and refreshing its trains adapter. Position 0 restores the
 * full unfiltered item list, and any other position filters by the text stored at that index in
 * the adapter's sections.
 */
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
        if (popup != null && popup.isShowing()) {
            fragment.filterPopup.dismiss();
        }
        // The first entry clears the filter
        if (position == 0) {
            fragment.lineFilter = "";
            fragment.trainsAdapter.setItems(fragment.dvItems);
        } else {
            fragment.lineFilter = filterItem;
            ZalleLixAdapter trainsAdapter = fragment.trainsAdapter;
            // Unlike the clear branch, this assigns the filtered list straight to the adapter's
            // items field and then notifies it.
            trainsAdapter.items = fragment.filterItemsByLine();
            trainsAdapter.notifyDataSetChanged();
        }
        // Both branches reach this line, so after a clear the data store's stationName is the
        // empty string.
        fragment.dataStore.stationName = fragment.lineFilter;
    }
}
