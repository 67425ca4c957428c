/*
 * Checks that only the main screen queues a HockeySDK update check, and that pausing it cancels
 * that check. The SDK's executor hook collects tasks in a list instead of running them, so the
 * queued requests can be counted and inspected.
 */
package com.giphy.dev.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.giphy.dev.ui.MainActivity;
import com.giphy.dev.ui.TermsOfServiceActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import net.hockeyapp.android.UpdateManager;
import net.hockeyapp.android.utils.AsyncTaskUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CrashReportLifecycleTest {

    @Test
    public void mainScreenChecksForUpdatesUntilPausedOtherScreensDoNot() {
        // HockeySDK's executor hook keeps the update requests here instead of sending them.
        List<Runnable> checks = new ArrayList<>();
        // Drops any update registration left over from earlier activity so it can't add to the
        // count.
        UpdateManager.unregister();
        AsyncTaskUtils.setCustomExecutor(checks::add);
        try {
            Robolectric.buildActivity(TermsOfServiceActivity.class).setup().pause().stop().destroy();
            // A full lifecycle of the terms screen queues nothing.
            assertTrue(checks.isEmpty());

            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            assertEquals(1, checks.size());
            // The queued runnable is cast to a Future so its cancellation can be checked.
            Future<?> check = (Future<?>) checks.get(0);
            assertFalse(check.isCancelled());

            main.pause();
            // Pausing the main screen cancels the pending check.
            assertTrue(check.isCancelled());
            main.resume().pause().stop().destroy();
            // Resuming and pausing again queue no second check.
            assertEquals(1, checks.size());
        } finally {
            // Puts back the SDK's own executor so later tests run update tasks normally.
            AsyncTaskUtils.setCustomExecutor(null);
        }
    }
}
