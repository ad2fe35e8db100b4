/*
 * Measures a glyph box. The constructor picks a Metrics set from the width-to-height ratio, and
 * the other methods scale that set's ratios by the width. advance is the line height times the
 * width, and the baseline adds half of that to the descent times the width, then rounds to an int.
 */
package app.textmetrics;

import kotlin.math.MathKt;

public final class GlyphBox {
    public final float width;
    public final float height;
    public final Metrics metrics;

    public GlyphBox(float width, float height) {
        this.width = width;
        this.height = height;

        // Metrics are chosen by the width-to-height ratio.
        double factor = width / height;
        // The division is done in float before widening. For example, 40 by 60 gives about 0.67
        // and narrow metrics, 60 by 50 gives 1.2 and medium, and exactly 1.4 gives wide. A zero
        // height with a zero or positive width gives NaN or infinity, and both fall through to
        // wide.
        if (factor <= 0.8) {
            metrics = new NarrowMetrics();
        } else if (factor < 1.4) {
            metrics = new MediumMetrics();
        } else {
            metrics = new WideMetrics();
        }
    }

    public int baselineY() {
        float value = metrics.getDescent() * width;
        // With medium metrics and width 100, -0.098 * 100 = -9.8 plus half of 2.1 * 100 = 105
        // gives 95.2, which rounds to 95; roundToInt throws IllegalArgumentException when the sum
        // is NaN.
        return MathKt.roundToInt(value + halfAdvance());
    }

    public float advance() {
        return metrics.getLineHeight() * width;
    }

    public float halfAdvance() {
        return advance() / 2;
    }
}
