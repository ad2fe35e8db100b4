/*
 * A SwipeRefreshLayout that declines to take over a gesture on any move that has gone farther
 * sideways than vertically since touch-down, so sideways drags stay with its child views.
 */
package com.ixveno.njtapp.Fragments.DepartureVision;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    public float downX;
    public float downY;

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float absDiffX = Math.abs(ev.getX() - downX);
                final float absDiffY = Math.abs(ev.getY() - downY);
                // Example: a move 30 px right and 10 px down returns false; equal distances are
                // left to SwipeRefreshLayout to decide.
                if (absDiffX > absDiffY) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
