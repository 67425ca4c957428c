/*
 * Drives one recorder through burst, hold and muxing recordings on a clock the test owns. It
 * checks when captureFrame stops accepting frames and what takeCapture hands back after stop.
 */
package com.giphy.dev.capture2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.giphy.dev.encode.EncodeMode;
import com.giphy.dev.encode.FrameState;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The recorder's rules on a fake clock: 30 frames a second, 2.5 s a burst, 4 s a hold, 141 frames. */
@RunWith(RobolectricTestRunner.class)
public class FrameRecorderTest {

    /**
     * Fake clock in nanoseconds, starting at 100 s; captureAfter moves it forward.
     */
    private long now = TimeUnit.SECONDS.toNanos(100);
    /**
     * The recorder reads this field through the lambda, so time passes for it only when the test
     * advances the field.
     */
    private final FrameRecorder recorder = new FrameRecorder(() -> now);

    @Test
    public void recordingStopsAtTheModesLimitWithFramesThrottledTo33Ms() {
        recorder.start(EncodeMode.BURST);
        assertTrue(captureAfter(0));
        assertTrue(captureAfter(10));
        assertTrue(captureAfter(23));
        assertTrue(captureAfter(2500 - 33));
        // By now 0 + 10 + 23 + 2467 + 34 = 2534 ms have passed since start, beyond the burst's
        // 2500 ms, so this frame is refused.
        assertFalse(captureAfter(34));
        recorder.stop();
        FrameState burst = recorder.takeCapture();
        assertEquals(4, burst.getTextureCount());
        assertEquals(EncodeMode.BURST, burst.getMode());
        assertEquals(TimeUnit.MILLISECONDS.toNanos(33), burst.getTimestamp());
        // The capture is handed over once; a second take gives null.
        assertNull(recorder.takeCapture());

        recorder.start(EncodeMode.HOLD);
        assertTrue(captureAfter(4000));
        // Hold took a frame at exactly 4000 ms but refuses one at 4034 ms.
        assertFalse(captureAfter(34));

        // start is called again without stop, and the clock no longer moves, so the limit here is
        // the frame count: after MAX_FRAME_COUNT - 1 accepted frames the next call returns false.
        recorder.start(EncodeMode.MUXING);
        recorder.setFrameDelay(TimeUnit.MILLISECONDS.toNanos(50));
        for (int i = 1; i < FrameRecorder.MAX_FRAME_COUNT; i++) {
            assertTrue(recorder.captureFrame(-1, false));
        }
        assertFalse(recorder.captureFrame(-1, false));
        recorder.stop();
        FrameState mux = recorder.takeCapture();
        assertEquals(141, mux.getTextureCount());
        assertEquals(TimeUnit.MILLISECONDS.toNanos(50), mux.getTimestamp());
    }

    /**
     * Advances the fake clock by the given milliseconds, then offers one frame.
     */
    private boolean captureAfter(long millis) {
        now += TimeUnit.MILLISECONDS.toNanos(millis);
        return recorder.captureFrame(7, true);
    }
}
