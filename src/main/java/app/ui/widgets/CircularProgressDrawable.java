/*
 * Draws a ring outline plus a filled pie wedge whose angle follows the drawable's level. The wedge
 * starts at the top and grows clockwise. onBoundsChange must run before draw, because it creates
 * both rectangles. The paint's stroke width must be set before the bounds are set, because the
 * wedge inset is computed at that point.
 */
package app.ui.widgets;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class CircularProgressDrawable extends Drawable {

    public RectF arcBounds;
    public RectF ovalBounds;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float sweepAngle;

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void draw(Canvas canvas) {
        // Turning the canvas by -90 degrees about its centre moves the arc's 0-degree start from
        // three o'clock to twelve.
        canvas.rotate(-90.0f, getBounds().centerX(), getBounds().centerY());
        this.paint.setStyle(Paint.Style.STROKE);
        canvas.drawOval(this.ovalBounds, this.paint);
        this.paint.setStyle(Paint.Style.FILL);
        canvas.drawArc(this.arcBounds, 0.0f, this.sweepAngle, true, this.paint);
    }

    @Override
    public void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }

    @Override
    public void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);
        this.ovalBounds = new RectF(rect);
        this.arcBounds = new RectF(rect);
        // Half the stroke width is rounded to the nearest pixel: a stroke of 5 gives 3 and a
        // stroke of 4 gives 2. This keeps the wedge inside the ring's line.
        int strokeWidth = (int) ((this.paint.getStrokeWidth() / 2.0f) + 0.5f);
        this.arcBounds.inset(strokeWidth, strokeWidth);
    }

    @Override
    public boolean onLevelChange(int level) {
        // 60 levels make a full circle: level 15 gives 15 * 360 / 60 = 90 degrees, and level 60
        // gives 360.
        float sweep = ((level * 360.0f) / 60.0f) + 0.0f;
        boolean changed = false;
        if (sweep != this.sweepAngle) {
            changed = true;
        }
        this.sweepAngle = sweep;
        return changed;
    }
}
