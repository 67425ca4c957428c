/*
 * Stateless extractor that returns a sample's x plus y, so (3, 4) yields 7; one shared instance
 * serves all callers.
 */
package com.giphy.dev.facetest.stats;

final class XYSumExtractor implements ValueExtractor {

    private static final XYSumExtractor INSTANCE = new XYSumExtractor();

    private XYSumExtractor() {
    }

    public static ValueExtractor getInstance() {
        return INSTANCE;
    }

    @Override
    public long extract(Sample landmark) {
        return landmark.x + landmark.y;
    }
}
