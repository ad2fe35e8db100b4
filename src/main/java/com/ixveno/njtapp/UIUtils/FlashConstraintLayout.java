package com.ixveno.njtapp.UIUtils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/*
* Layout shown rotated by 90 degrees; width and height are swapped when measuring
* and the view is shifted back into place after layout.
* */
public class FlashConstraintLayout extends ConstraintLayout {

    public FlashConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRotation(90);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        final int offset = Math.abs(getWidth() - getHeight()) / 2;
        setTranslationX(-offset);
        setTranslationY(offset);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
    }
}
