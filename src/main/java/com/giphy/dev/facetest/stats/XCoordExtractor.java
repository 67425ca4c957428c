/*
 * Stateless extractor that returns a sample's x value; getInstance hands out one shared instance.
 */
package com.giphy.dev.facetest.stats;

final class XCoordExtractor implements ValueExtractor {

    private static final XCoordExtractor INSTANCE = new XCoordExtractor();

    private XCoordExtractor() {
    }

    public static ValueExtractor getInstance() {
        return INSTANCE;
    }

    @Override
    public long extract(Sample landmark) {
        return landmark.x;
    }
}
