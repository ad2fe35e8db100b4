package app.service.advisory;

import android.view.View;

/**
 * Click listener for an item of the line filter.
 */
public class FilterClickListener implements View.OnClickListener {
    /**
     * The Position.
     */
    public final int position;
    /**
     * The Adapter.
     */
    public final FilterAdapter adapter;

    /**
     * Instantiates a new Filter click listener.
     *
     * @param adapter the adapter
     * @param position the position
     */
    public FilterClickListener(FilterAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The position was captured at bind time, but the line is looked up in adapter.lines only
        // when the view is tapped.
        adapter.listener.onLineSelected(position, adapter.lines.get(position));
    }
}
