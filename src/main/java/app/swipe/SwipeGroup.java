/*
 * Tracks which swipe rows are open and, in single mode, closes the others. `bind` finds each row's
 * `SwipeLayout` by the id from the mapper and, once per layout, attaches a selection listener and
 * a layout listener, storing both in a tag keyed by that id. Open and close events update
 * `openPosition` or `openPositions` depending on the mode. On layout, each row reapplies its open
 * or closed state from that record, which keeps recycled views consistent.
 */
package app.swipe;

import android.view.View;

import app.swipe.mapping.PositionMapper;
import app.swipe.mode.SwipeMode;

import com.ixveno.njtapp.UIUtils.swipe.SwipeLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Keeps track of which SwipeLayouts are open and closes the others in single mode.
 */
public class SwipeGroup {
    /**
     * The mode picks which record is used: `openPosition` in single mode, `openPositions` in
     * multiple mode.
     */
    public SwipeMode mode = SwipeMode.Single;
    /**
     * Supplies the view id for each position. Because the same id is also used as the tag key, two
     * groups in one row need different ids.
     */
    public PositionMapper mapper;
    /**
     * -1 means no row is open in single mode.
     */
    public int openPosition = -1;
    public Set<Integer> openPositions = new HashSet<Integer>();
    /**
     * Grows each time a new layout is bound for the first time. Recycled layouts are found by
     * their tag and are not added again.
     */
    public Set<SwipeLayout> swipeLayouts = new HashSet<SwipeLayout>();

    public SwipeGroup(PositionMapper mapper) {
        this.mapper = mapper;
    }

    /**
     * call this when you wanna to bind listeners or refresh view after notifyDataSetChange
     * @param target rootView of your item view
     * @param position the position of item
     */
    public void bind(View target, int position){
        int resId = mapper.toViewId(position);
        // The id lookup runs inside the item view that was passed in, so the row's `SwipeLayout`
        // must carry the mapper's id for that position.
        SwipeLayout swipeLayout = (SwipeLayout) target.findViewById(resId);
        if (swipeLayout == null){
            throw new IllegalStateException("can not find SwipeLayout in target view");

        }
        // A missing tag means this layout has never been bound, so its listeners are created. A
        // recycled layout keeps its listeners and only gets the new position.
        if (swipeLayout.getTag(resId) == null){
            SwipeStateBinder stateBinder = new SwipeStateBinder(position);
            SelectionSwipeListener selectionListener = new SelectionSwipeListener(position);
            swipeLayout.swipeListeners.add(selectionListener);
            if (swipeLayout.onLayoutListeners == null){
                swipeLayout.onLayoutListeners = new ArrayList<SwipeLayout.OnLayout>();
            }
            swipeLayout.onLayoutListeners.add(stateBinder);
            SwipeTag tag = new SwipeTag(position, selectionListener, stateBinder);
            swipeLayout.setTag(resId, tag);
            swipeLayouts.add(swipeLayout);
        }else {
            SwipeTag tag = (SwipeTag) swipeLayout.getTag(resId);
            // Both listeners read `position` on every event, so updating it here is enough for a
            // recycled view to report its new row.
            tag.selectionListener.position = position;
            tag.stateListener.position = position;
        }
    }

    public void closeOthers(SwipeLayout swipeLayout){
        // Every tracked layout except the given one is closed, including layouts currently showing
        // other rows.
        for (SwipeLayout layout:swipeLayouts) {
            if (layout != swipeLayout)
                layout.close();
        }
    }

    /**
     * Holds a layout's two listeners so that a later `bind` can repoint them to a new position.
     * The constructor does not store the `position` argument.
     */
    public class SwipeTag {
        public SelectionSwipeListener selectionListener;
        public SwipeStateBinder stateListener;

        public SwipeTag(int position, SelectionSwipeListener selectionListener, SwipeStateBinder stateListener) {
            this.selectionListener = selectionListener;
            this.stateListener = stateListener;
        }
    }
    /**
     * bind swipe-layout state
     */
    public class SwipeStateBinder implements SwipeLayout.OnLayout{
        public int position;

        public SwipeStateBinder(int position) {
            this.position = position;
        }

        @Override
        public void onLayout(SwipeLayout swipeLayout) {
            // Example: in single mode with `openPosition` 3, only the layout bound to position 3
            // is opened on layout, and every other position is closed.
            boolean open = (mode == SwipeMode.Multiple ?
                    openPositions.contains(position) : openPosition == position);
            if (open){
                swipeLayout.applyOpen(false, false);
            }else {
                swipeLayout.applyClose(false, false);
            }
        }
    }

    /**
     * manager open logic
     */
    public class SelectionSwipeListener extends EmptySwipeListener {
        public int position;
        public SelectionSwipeListener(int position) {
            this.position = position;
        }

        @Override
        public void onOpen(SwipeLayout layout) {
            // Multiple mode adds the position to the set. Single mode closes the other layouts
            // first and then records this row as the only open one.
            if (mode == SwipeMode.Multiple){
                openPositions.add(position);
            }else {
                closeOthers(layout);
                openPosition = position;
            }
        }

        @Override
        public void onStartOpen(SwipeLayout layout) {
            // Closing the others as the swipe begins keeps two rows from showing open together
            // during the animation.
            if (mode == SwipeMode.Single){
                closeOthers(layout);
            }
        }

        @Override
        public void onClose(SwipeLayout layout) {
            if (mode == SwipeMode.Multiple){
                openPositions.remove(position);
            }else {
                // Single mode forgets the open row. If this close comes after another row has
                // opened, the later open's position is still cleared.
                openPosition = -1;
            }
        }
    }
}
