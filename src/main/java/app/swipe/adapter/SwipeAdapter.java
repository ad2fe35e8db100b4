package app.swipe.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.swipe.SwipeGroup;
import app.swipe.mapping.PositionMapper;

/**
 * Extends from this, you can suppose to use SwipeLayout in you customized adapter
 */
public abstract  class SwipeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements PositionMapper {
    /**
     * The adapter is its own PositionMapper, so subclasses must implement toViewId.
     */
    public SwipeGroup swipeGroup = new SwipeGroup(this);
}
