package app.swipe.mapping;

/**
 * If we have multiple Swipe-Layouts in one row, we need to have different id, because find
 * the right view like this:
 *
 * <code>
 *     SwipeLayout swipeLayout = (SwipeLayout) target.findViewById(resId);
 * </code>
 *
 * Implement this if you wanna use more than one group of Swipe-Layouts
 *
 */
public interface PositionMapper {
    /**
     * Returns the id of this group's SwipeLayout inside the row view for the given position.
     */
    public int toViewId(int position);
}
