/*
 * Checks that the app already has a logcat collector, then starts another through ReaperStarter
 * and follows it through Linux /proc. The test finds the new child process, writes a log line into
 * that child's output pipe and waits for the line to appear under the Crashlytics tag. It then
 * calls the test thread's current uncaught-exception handler. The handler installed before the
 * start must receive the exception only after the collector thread has stopped. The original
 * handler is restored at the end.
 */
package com.giphy.dev.utils.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;


import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LogcatCollectorTest {

    @Test
    public void logcatLinesReachCrashlyticsAndACrashStopsLogcatBeforeThePreviousHandler() throws Exception {
        assertFalse("the app starts a collector", logcatThreads().isEmpty());

        List<String> seen = new ArrayList<>();
        // One-element arrays let the lambdas below see values that are set after the lambdas are
        // created.
        Thread[] collector = new Thread[1];
        Thread test = Thread.currentThread();
        // Saved so the finally block can put it back, so that later code on this thread does not
        // keep the handlers installed here.
        Thread.UncaughtExceptionHandler previous = test.getUncaughtExceptionHandler();
        Set<Thread> before = logcatThreads();
        // Child pids from before the start, so that the new logcat process can be told apart.
        Set<Long> childrenBefore = children().stream().map(ProcessHandle::pid).collect(Collectors.toSet());
        try {
            // Records each exception's message, with a suffix if the collector thread is still
            // alive at that moment.
            test.setUncaughtExceptionHandler((t, e) -> seen.add(e.getMessage() + (collector[0].isAlive() ? " (collecting)" : "")));
            ReaperStarter.startLogcatCollector();
            Set<Thread> started = logcatThreads();
            started.removeAll(before);
            // Exactly one new live LogcatThread must appear.
            assertEquals(1, started.size());
            collector[0] = started.iterator().next();

            // The stand-in logcat is quiet here: the test writes a line into the pipe it writes to.
            Path stdout = Files.readSymbolicLink(Paths.get("/proc/self/fd/1"));
            ProcessHandle[] logcat = new ProcessHandle[1];
            // The new child is the one whose fd 1 is a pipe other than the test's own stdout.
            waitFor(() -> (logcat[0] = children().stream().filter(c -> !childrenBefore.contains(c.pid()))
                    .filter(c -> isOtherPipe(c, stdout)).findFirst().orElse(null)) != null);
            // On Linux, opening /proc/<pid>/fd/1 opens the child's pipe itself, so the line enters
            // the pipe the collector reads.
            try (FileOutputStream out = new FileOutputStream("/proc/" + logcat[0].pid() + "/fd/1")) {
                out.write("01-01 00:00:00.000 1 1 I Probe: line one\n".getBytes(StandardCharsets.UTF_8));
            }
            // The line must pass through the collector to Crashlytics.log and so appear under the
            // Crashlytics tag.
            waitFor(() -> ShadowLog.getLogsForTag("Crashlytics").stream()
                    .anyMatch(l -> l.msg.endsWith("I Probe: line one")));

            // The handler is called directly, as the runtime would call it, so this thread keeps
            // running.
            test.getUncaughtExceptionHandler().uncaughtException(test, new IllegalStateException("boom"));
            // A single "boom" without the " (collecting)" suffix means the collector had stopped
            // before the earlier handler ran.
            assertEquals(List.of("boom"), seen);
        } finally {
            test.setUncaughtExceptionHandler(previous);
        }
    }

    private static Set<Thread> logcatThreads() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t instanceof LogcatThread && t.isAlive()).collect(Collectors.toSet());
    }

    private static List<ProcessHandle> children() {
        return ProcessHandle.current().children().collect(Collectors.toList());
    }

    /**
     * On Linux the fd link reads as pipe:[inode]. A process that has ended or cannot be read
     * counts as no match.
     */
    private static boolean isOtherPipe(ProcessHandle child, Path stdout) {
        try {
            Path out = Files.readSymbolicLink(Paths.get("/proc/" + child.pid() + "/fd/1"));
            return out.toString().startsWith("pipe:") && !out.equals(stdout);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Polls every 20 ms for up to 10 seconds.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }
}
