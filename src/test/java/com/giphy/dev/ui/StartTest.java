/*
 * Checks start-up on both sides of the device check. Building MainActivity directly makes the
 * check fail: an unsupported-device dialog shows, no main layout is set, exactly one
 * CheckFailedException is logged with a throwable under the crash-report tag, and the dialog's
 * positive button finishes the activity. Opened through MainScreen, the check passes; each
 * activity gets its own presenter, and reflection shows that its preferences, its camera
 * controller's settings and its event bus are the same instances the application component
 * returns.
 */
package com.giphy.dev.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.TextView;

import com.giphy.camera.R;
import com.giphy.dev.GiphyApplication;
import com.giphy.dev.di.AppComponent2;
import com.giphy.dev.host.MainScreen;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void failedGateShowsUnsupportedDialogReportsItAndKeepsMainScreenAway() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.unsupported_device_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // A missing record button shows the main layout was never set.
        assertNull(activity.findViewById(R.id.record_button));

        // Only logged throwables of that class are kept, so the list holds one entry per report.
        assertEquals(List.of("CheckFailedException"), ShadowLog.getLogsForTag("Crashlytics").stream()
                .filter(l -> l.throwable != null).map(l -> l.throwable.getClass().getSimpleName())
                .filter(n -> n.equals("CheckFailedException")).collect(Collectors.toList()));

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void behindGateEachActivityComponentInjectsItsPresenterWithTheAppWideServices() throws Exception {
        MainActivity first = MainScreen.open().get();
        MainActivity second = MainScreen.open().get();
        assertNotNull(first.findViewById(R.id.record_button));
        assertNotNull(first.presenter);
        assertNotSame(first.presenter, second.presenter);

        AppComponent2 app = GiphyApplication.getInstance().getComponent();
        for (MainActivity activity : new MainActivity[]{first, second}) {
            // The presenters differ, but both hold the application's single preferences and event
            // bus.
            assertSame(app.getAppPreferences(), field(activity.presenter, "tutorialManager"));
            assertSame(app.getAppPreferences(), field(field(activity.presenter, "cameraController"), "settings"));
            assertSame(app.getEventBus(), field(activity.presenter, "eventBus"));
        }
    }

    /**
     * Reads a private field declared on the object's own class; getDeclaredField does not look at
     * superclasses, so a field declared higher up throws NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
