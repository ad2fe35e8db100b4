package app.swipe.mode;

/**
 * Defines the selection behaviour of {@link com.ixveno.njtapp.UIUtils.swipe.SwipeLayout}s
 */
public enum SwipeMode {
    /**
     * Single: opening one layout closes the others. Multiple: layouts open independently.
     */
    Single,
    Multiple
}
