/*
 * Computes the min, the max and the truncated integer average of one extracted value over a list
 * of samples.
 */
package com.giphy.dev.facetest.stats;

import java.util.Iterator;
import java.util.List;

class StatsCalculator {

    static Stats computeStats(List<Sample> landmarks, ValueExtractor valueExtractor) {
        long min = Long.MAX_VALUE;
        long max = 0L;
        long sum = 0L;

        long avg;
        for(Iterator iterator = landmarks.iterator(); iterator.hasNext(); sum += avg) {
            Sample l = (Sample)iterator.next();
            avg = valueExtractor.extract(l);
            if(avg < min) {
                min = avg;
            }

            if(avg > max) {
                max = avg;
            }
        }

        // Values 3, 4 and 6 sum to 13 and average 4; an empty list yields min Long.MAX_VALUE, max
        // 0 and average 0.
        long avg1 = sum > 0L?sum / (long)landmarks.size():0L;
        return new Stats(min, max, avg1);
    }
}
