/*
 * Selects the single long value from a sample that the statistics are computed over.
 */
package com.giphy.dev.facetest.stats;

interface ValueExtractor {
    long extract(Sample landmark);
}
