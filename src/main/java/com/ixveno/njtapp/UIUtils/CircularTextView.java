/*
 * Text view that always measures square, sized by the larger of its normal measured width and
 * height.
 */
package com.ixveno.njtapp.UIUtils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CircularTextView extends AppCompatTextView {

    public CircularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = this.getMeasuredWidth();
        int height = this.getMeasuredHeight();
        // For example, text measuring 120 by 40 pixels is reported as 120 by 120.
        int size = Math.max(width, height);
        setMeasuredDimension(size, size);
    }
}
