/*
 * Four per-shape ratios; GlyphBox multiplies the line height and descent by the box width.
 */
package app.textmetrics;

public interface Metrics {
    float getAscent();

    float getCapHeight();

    float getDescent();

    float getLineHeight();
}
