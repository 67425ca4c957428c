/*
 * Opens the main screen, taps the flash button, then pauses and stops the activity. It then checks
 * that the FlurryAgent log tag holds exactly three messages in order: a session start, a light-on
 * event and a session end. Each message carries the device's instance ID.
 */
package com.giphy.dev.base;

import static org.junit.Assert.assertEquals;

import com.giphy.camera.R;
import com.giphy.dev.host.MainScreen;
import com.giphy.dev.ui.MainActivity;
import com.google.android.gms.iid.InstanceID;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Test
    public void mainScreenIsOneSessionOfTheDeviceAndThePresenterTracksTaps() {
        ActivityController<MainActivity> screen = MainScreen.open();
        screen.get().findViewById(R.id.flash).performClick();
        ShadowLooper.idleMainLooper();
        screen.pause().stop();

        String user = " user " + InstanceID.getInstance(RuntimeEnvironment.getApplication()).getId();
        // Open counts such as " (2 open)" are stripped, so "session start user X (2 open)"
        // compares as "session start user X".
        List<String> flurry = ShadowLog.getLogsForTag("FlurryAgent").stream()
                .map(l -> l.msg.replaceAll(" \\(\\d+ open\\)", "")).collect(Collectors.toList());
        assertEquals(List.of("session start" + user, "event light-on" + user, "session end" + user), flurry);
    }
}
