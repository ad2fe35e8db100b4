/*
 * Fixed ratios for boxes whose width-to-height ratio is above 0.8 and below 1.4; GlyphBox scales
 * the line height and descent by the width.
 */
package app.textmetrics;

public final class MediumMetrics implements Metrics {
    public MediumMetrics() {
    }

    @Override
    public float getCapHeight() {
        return 0.15F;
    }

    @Override
    public float getLineHeight() {
        return 2.1F;
    }

    @Override
    public float getAscent() {
        return -0.077F;
    }

    @Override
    public float getDescent() {
        return -0.098F;
    }
}
