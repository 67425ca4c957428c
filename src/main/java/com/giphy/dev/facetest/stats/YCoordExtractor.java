/*
 * Stateless extractor that returns a sample's y value; getInstance hands out one shared instance.
 */
package com.giphy.dev.facetest.stats;

final class YCoordExtractor implements ValueExtractor {

    private static final YCoordExtractor INSTANCE = new YCoordExtractor();

    private YCoordExtractor() {
    }

    public static ValueExtractor getInstance() {
        return INSTANCE;
    }

    @Override
    public long extract(Sample landmark) {
        return landmark.y;
    }
}
