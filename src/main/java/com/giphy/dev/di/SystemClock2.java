/*
 * A Clock whose now() is System.nanoTime, shared through one eagerly created instance.
 */
package com.giphy.dev.di;

import com.giphy.dev.capture2.Clock;

final class SystemClock2 implements Clock {
    private static final SystemClock2 INSTANCE = new SystemClock2();

    private SystemClock2() {
    }

    public static Clock getInstance() {
        return INSTANCE;
    }

    @Override
    public long now() {
        // The origin is arbitrary and only differences count: readings of 3_000_000 and 1_000_000
        // mean 2 ms elapsed.
        return System.nanoTime();
    }
}
