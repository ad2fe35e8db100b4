/*
 * Draws its text along a straight path so it can appear rotated or flipped, in place of the normal
 * TextView drawing. onMeasure first measures the text's box into textBounds and sizes the view
 * from it, and onDraw reads the same box to centre the path. Directions 0 and 1 are vertical and
 * swap width and height when measuring, 2 and 3 are horizontal, and setDirection redoes layout and
 * drawing after a change.
 */
package com.ixveno.njtapp.Fragments.DepartureVision;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class VerticalTextView extends AppCompatTextView {

    public Rect textBounds;
    /**
     * 0 reads top to bottom, 1 bottom to top (the constructor's default), 2 left to right, 3 right
     * to left upside down; no other value gets a path.
     */
    public int direction;

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textBounds = new Rect();
        direction = 1;
        requestLayout();
        invalidate();
    }

    /**
     * EXACTLY keeps the spec size; otherwise the text box width plus horizontal padding is used,
     * capped by the spec size only under AT_MOST.
     */
    public final int measureWidth(int pWidthMeasureSpec) {
        int result = 0;
        int widthMode = MeasureSpec.getMode(pWidthMeasureSpec);
        int widthSize = MeasureSpec.getSize(pWidthMeasureSpec);
        int padding = getPaddingLeft() + getPaddingRight();

        if (widthMode == MeasureSpec.EXACTLY) {
            result = widthSize;
        } else {
            result = textBounds.width() + padding;
            if (widthMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, widthSize);
            }
        }

        return result;
    }

    public final int measureHeight(int pHeightMeasureSpec) {
        int result = 0;
        int heightMode = MeasureSpec.getMode(pHeightMeasureSpec);
        int heightSize = MeasureSpec.getSize(pHeightMeasureSpec);

        int padding = getPaddingTop() + getPaddingBottom();

        if (heightMode == MeasureSpec.EXACTLY) {
            result = heightSize;
        } else {
            result = textBounds.height() + padding;
            if (heightMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, heightSize);
            }
        }
        return result;
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.save();

        Path path = new Path();
        switch (direction) {
            case 0: {
                int x = (getWidth() - textBounds.height()) >> 1;
                int y = (getHeight() - textBounds.width()) >> 1;
                path.moveTo(x, y);
                x = (getWidth() - textBounds.height()) >> 1;
                y = (getHeight() + textBounds.width()) >> 1;
                path.lineTo(x, y);
                break;
            }
            case 1: {
                // Example: for a 100×300 view and a 200×40 text box the path runs up from (70,
                // 250) to (70, 50), with the text on its left side.
                int x = (getWidth() + textBounds.height()) >> 1;
                int y = (getHeight() + textBounds.width()) >> 1;
                path.moveTo(x, y);
                x = (getWidth() + textBounds.height()) >> 1;
                y = (getHeight() - textBounds.width()) >> 1;
                path.lineTo(x, y);
                break;
            }
            case 2: {
                int x = (getWidth() - textBounds.width()) >> 1;
                int y = (getHeight() + textBounds.height()) >> 1;
                path.moveTo(x, y);
                x = (getWidth() + textBounds.width()) >> 1;
                y = (getHeight() + textBounds.height()) >> 1;
                path.lineTo(x, y);
                break;
            }
            case 3: {
                int x = (getWidth() + textBounds.width()) >> 1;
                int y = (getHeight() - textBounds.height()) >> 1;
                path.moveTo(x, y);
                x = (getWidth() - textBounds.width()) >> 1;
                y = (getHeight() - textBounds.height()) >> 1;
                path.lineTo(x, y);
                break;
            }
            default:
                break;
        }

        // super.onDraw is not called, so this is the only drawing of the text and the paint takes
        // the current text colour here on each draw.
        getPaint().setColor(getCurrentTextColor());
        canvas.drawTextOnPath(getText().toString(), path, 0, 0, getPaint());

        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measured first because both measure helpers and onDraw read textBounds. Example: with 8
        // px padding on each side and a 200×40 text box, direction 1 under AT_MOST specs of 100
        // wide and 500 tall measures 56×216.
        getPaint().getTextBounds(getText().toString(), 0, getText().length(), textBounds);
        int measuredWidth;
        int measuredHeight;
        switch (direction) {
            case 0:
            case 1:
                // Rotated text: the text height sets the width and the text width sets the height
                measuredWidth = measureHeight(widthMeasureSpec);
                measuredHeight = measureWidth(heightMeasureSpec);
                break;
            case 2:
            case 3:
                measuredWidth = measureWidth(widthMeasureSpec);
                measuredHeight = measureHeight(heightMeasureSpec);
                break;
            default:
                return;
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    public void setDirection(int pDirection) {
        direction = pDirection;
        // Moving between vertical and horizontal directions swaps the measured size, so layout is
        // requested before the redraw.
        requestLayout();
        invalidate();
    }
}
