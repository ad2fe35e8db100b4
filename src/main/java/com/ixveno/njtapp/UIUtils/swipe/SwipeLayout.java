/*
 * Lets a row slide sideways when its last child is dragged with a ViewDragHelper, uncovering up to
 * two menu views kept in dragViews. The helper callback limits the drag to the widths of the
 * enabled menus and records the edge from the sign of the offset. It also re-places the menus and
 * tells the listeners of each move. On release the row opens if more than half of the menu shows,
 * and closes otherwise. applyOpen and applyClose keep the open flag, which onLayout reads to
 * restore the open position without notifying. computeScroll advances smooth moves.
 */
package com.ixveno.njtapp.UIUtils.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A row whose last child (the surface) slides sideways to uncover a menu view registered with
 * addDrag. In PullOut mode the menu slides in beside the surface; in LayDown it lies under it.
 */
public class SwipeLayout extends FrameLayout {
    /**
     * Ordinals index dragViews and swipeEnabled: Left is 0 and Right is 1.
     */
    public enum DragEdge { Left, Right }

    public enum ShowMode { LayDown, PullOut }

    public interface SwipeListener {
        default void onStartOpen(SwipeLayout layout) {}
        default void onOpen(SwipeLayout layout) {}
        default void onStartClose(SwipeLayout layout) {}
        default void onClose(SwipeLayout layout) {}
        default void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {}
        default void onHandRelease(SwipeLayout layout, float xVelocity, float yVelocity) {}
    }

    public interface OnLayout {
        void onLayout(SwipeLayout layout);
    }

    public List<SwipeListener> swipeListeners = new ArrayList<>();
    /**
     * Stays null until assigned from outside; onLayout skips it while it is null.
     */
    public List<OnLayout> onLayoutListeners;
    /**
     * A null slot means that edge has no menu.
     */
    public View[] dragViews = new View[2];
    /**
     * Read only while clamping a drag, so a disabled edge can't be dragged open, but applyOpen
     * does not consult it.
     */
    public boolean[] swipeEnabled = {true, true};
    public ShowMode showMode = ShowMode.PullOut;
    /** The edge whose menu is showing or being dragged out. */
    public DragEdge currentEdge = DragEdge.Right;
    /**
     * Changed only by applyOpen and applyClose, so it keeps its old value during a drag until the
     * release settles.
     */
    public boolean open;
    public final ViewDragHelper dragHelper;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only the surface is captured; menus follow it through placeMenus.
                return child == getSurfaceView();
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                // A non-zero range lets ViewDragHelper count horizontal movement past the touch
                // slop as a drag.
                return getWidth();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                View right = swipeEnabled[1] ? dragViews[1] : null;
                View leftView = swipeEnabled[0] ? dragViews[0] : null;
                // Example: right menu 120 px and left menu 80 px give an allowed range of
                // -120..80, so a drag to -200 stops at -120. An absent or disabled edge gives a
                // bound of 0, so the surface can't move that way.
                int min = right != null ? -right.getWidth() : 0;
                int max = leftView != null ? leftView.getWidth() : 0;
                return Math.max(min, Math.min(max, left));
            }

            @Override
            public void onViewPositionChanged(View changed, int left, int top, int dx, int dy) {
                // An offset of 0 counts as Left.
                currentEdge = left < 0 ? DragEdge.Right : DragEdge.Left;
                placeMenus(left);
                for (SwipeListener listener : swipeListeners) {
                    listener.onUpdate(SwipeLayout.this, left, top);
                }
            }

            @Override
            public void onViewReleased(View released, float xvel, float yvel) {
                for (SwipeListener listener : swipeListeners) {
                    listener.onHandRelease(SwipeLayout.this, xvel, yvel);
                }
                View menu = dragViews[currentEdge.ordinal()];
                // Integer half-width: with a 120 px right menu, a release at -70 opens (70 > 60)
                // and a release at -50 closes.
                boolean opening = menu != null && Math.abs(released.getLeft()) > menu.getWidth() / 2;
                if (opening) {
                    applyOpen(true, true);
                } else {
                    applyClose(true, true);
                }
            }
        });
    }

    public View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    public void addDrag(DragEdge edge, View child) {
        dragViews[edge.ordinal()] = child;
        requestLayout();
    }

    public void setShowMode(ShowMode mode) {
        showMode = mode;
        requestLayout();
    }

    public void setLeftSwipeEnabled(boolean enabled) {
        swipeEnabled[0] = enabled;
    }

    public void setRightSwipeEnabled(boolean enabled) {
        swipeEnabled[1] = enabled;
    }

    /** Shows the menu of the current edge; with notify the listeners hear of it. */
    public void applyOpen(boolean smooth, boolean notify) {
        View menu = dragViews[currentEdge.ordinal()];
        // With no menu on the current edge the target is 0, but open is still set to true.
        int target = menu == null ? 0 : (currentEdge == DragEdge.Right ? -menu.getWidth() : menu.getWidth());
        // Listeners hear onStartOpen only on a change from closed, so repeated calls on an open
        // row stay silent.
        if (notify && !open) {
            for (SwipeListener listener : swipeListeners) {
                listener.onStartOpen(this);
            }
        }
        moveSurface(target, smooth);
        // Read before open is set, so onOpen fires only on a real transition.
        boolean changed = !open;
        open = true;
        if (notify && changed) {
            for (SwipeListener listener : swipeListeners) {
                listener.onOpen(this);
            }
        }
    }

    public void applyClose(boolean smooth, boolean notify) {
        if (notify && open) {
            for (SwipeListener listener : swipeListeners) {
                listener.onStartClose(this);
            }
        }
        moveSurface(0, smooth);
        boolean changed = open;
        open = false;
        if (notify && changed) {
            for (SwipeListener listener : swipeListeners) {
                listener.onClose(this);
            }
        }
    }

    public void close() {
        applyClose(true, true);
    }

    public void moveSurface(int left, boolean smooth) {
        View surface = getSurfaceView();
        if (surface == null) {
            return;
        }
        // smoothSlideViewTo returns true while motion remains; computeScroll then steps it, and
        // onViewPositionChanged re-places the menus on each step.
        if (smooth && dragHelper.smoothSlideViewTo(surface, left, surface.getTop())) {
            postInvalidateOnAnimation();
        } else {
            // offsetLeftAndRight takes a delta, so the absolute target is turned into one. The
            // drag callback doesn't run on this path, which is why the menus are placed by hand.
            surface.offsetLeftAndRight(left - surface.getLeft());
            placeMenus(left);
        }
    }

    /** Lays the menus beside (PullOut) or under (LayDown) the surface at the given offset. */
    public void placeMenus(int surfaceLeft) {
        View right = dragViews[1];
        if (right != null) {
            // Example: width 400, right menu 120 and surface at -120. PullOut puts the menu's left
            // at 280, flush with the surface's right edge, while LayDown keeps it fixed at 280
            // whatever the offset.
            int rightLeft = showMode == ShowMode.PullOut ? getWidth() + surfaceLeft : getWidth() - right.getWidth();
            right.layout(rightLeft, right.getTop(), rightLeft + right.getWidth(), right.getBottom());
        }
        View left = dragViews[0];
        if (left != null) {
            // Example: left menu 80 with the surface at 80 gives a PullOut left of 0, touching the
            // surface's left edge.
            int leftLeft = showMode == ShowMode.PullOut ? surfaceLeft - left.getWidth() : 0;
            left.layout(leftLeft, left.getTop(), leftLeft + left.getWidth(), left.getBottom());
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // super.onLayout puts the surface back at its layout position, so an open row is moved to
        // its open offset again, silently.
        if (open) {
            applyOpen(false, false);
        }
        View surface = getSurfaceView();
        placeMenus(surface == null ? 0 : surface.getLeft());
        if (onLayoutListeners != null) {
            for (OnLayout listener : onLayoutListeners) {
                listener.onLayout(this);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A disabled layout never intercepts, so its children keep their touches.
        return isEnabled() && dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Always returns true so the rest of the gesture keeps arriving here.
        return true;
    }

    @Override
    public void computeScroll() {
        // Re-posts an animation frame until the settle started by smoothSlideViewTo ends.
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }
}
