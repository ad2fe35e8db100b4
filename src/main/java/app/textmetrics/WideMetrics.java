/*
 * Fixed ratios for boxes at least 1.4 times as wide as they are tall, or with zero height;
 * GlyphBox scales the line height and descent by the width.
 */
package app.textmetrics;

public final class WideMetrics implements Metrics {
    public WideMetrics() {
    }

    @Override
    public float getCapHeight() {
        return 0.35F;
    }

    @Override
    public float getLineHeight() {
        return 1.46F;
    }

    @Override
    public float getAscent() {
        return 0.093F;
    }

    @Override
    public float getDescent() {
        return -0.115F;
    }
}
