/*
 * Implements every `SwipeLayout.SwipeListener` callback with an empty body, so subclasses override
 * only the callbacks they need.
 */
package app.swipe;

import com.ixveno.njtapp.UIUtils.swipe.SwipeLayout;

/**
 * Lets you override only the needed callbacks
 */
public class EmptySwipeListener implements SwipeLayout.SwipeListener {

    @Override
    public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

    }

    @Override
    public void onStartClose(SwipeLayout layout) {

    }

    @Override
    public void onHandRelease(SwipeLayout layout, float xVelocity, float yVelocity) {

    }
}
