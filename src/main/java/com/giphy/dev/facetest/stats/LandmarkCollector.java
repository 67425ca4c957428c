/*
 * Accumulates samples, dropping any that are not visible. It summarizes the kept samples as the
 * min, max and average of x, of y and of x + y, together with how many were kept.
 */
package com.giphy.dev.facetest.stats;

import java.util.ArrayList;
import java.util.List;

public class LandmarkCollector {
    private final List<Sample> landmarks = new ArrayList();

    public LandmarkCollector() {
    }

    public void add(Sample landmark) {
        if(landmark.visible) {
            this.landmarks.add(landmark);
        }

    }

    public TimingSummary summarize() {
        Stats x = StatsCalculator.computeStats(this.landmarks, XCoordExtractor.getInstance());
        Stats y = StatsCalculator.computeStats(this.landmarks, YCoordExtractor.getInstance());
        Stats s = StatsCalculator.computeStats(this.landmarks, XYSumExtractor.getInstance());
        return new TimingSummary(x, y, s, this.landmarks.size());
    }
}
