/*
 * Fixed ratios for boxes at most 0.8 times as wide as they are tall; GlyphBox scales the line
 * height and descent by the width.
 */
package app.textmetrics;

public final class NarrowMetrics implements Metrics {
    public NarrowMetrics() {
    }

    @Override
    public float getCapHeight() {
        return 0.15F;
    }

    @Override
    public float getLineHeight() {
        return 2.75F;
    }

    @Override
    public float getAscent() {
        return -0.027F;
    }

    @Override
    public float getDescent() {
        return -0.278F;
    }
}
