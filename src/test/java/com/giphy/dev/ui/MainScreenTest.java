package com.giphy.dev.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import com.giphy.camera.R;
import com.giphy.dev.binding.CameraPresenter;
import com.giphy.dev.host.MainScreen;
import com.giphy.dev.model.OperationType;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The main screen behind the gate: its controls reach the presenter and its answers show. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private static void click(View view) {
        view.performClick();
        // ButterKnife takes the next click only after the main looper has run.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void adjustToggleReachesThePresenterAndItsAnswerShows() {
        MainActivity activity = MainScreen.open().get();
        assertTrue(activity.presenter instanceof CameraPresenter);
        View toggle = activity.findViewById(R.id.presets_toggle);
        View roll = activity.findViewById(R.id.roll_button);
        assertEquals(View.VISIBLE, roll.getVisibility());

        // Open: CameraPresenter.onOptionsToggled -> openAdjustPanel -> setInteractive(false).
        click(toggle);
        assertEquals(View.INVISIBLE, roll.getVisibility());
        // Close: closeAdjustPanel, and in the camera preview the roll button comes back.
        click(toggle);
        assertEquals(View.VISIBLE, roll.getVisibility());
    }

    @Test
    public void textInputBackKeyThenBackFromLoopingThenBackOut() throws Exception {
        MainActivity activity = MainScreen.open().get();
        List<OperationType> modes = new ArrayList<>();
        activity.getActivityComponent().getEventBus().observe(OperationType.class).subscribe(modes::add);
        View input = activity.findViewById(R.id.font_filter_input);
        View record = activity.findViewById(R.id.record_button);
        View next = activity.findViewById(R.id.next_button);

        // The input's own back key: EditTextCallback -> onTextEditDone closes it, the preview's
        // controls come back.
        input.setVisibility(View.VISIBLE);
        input.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, input.getVisibility());
        assertEquals(View.VISIBLE, record.getVisibility());

        // Back while looping goes on to the saving screen and keeps the activity.
        click(activity.findViewById(R.id.effect_add_button));
        MainScreen.flushGl(activity);
        ShadowLooper.idleMainLooper();
        assertEquals(OperationType.CAMERA_LOOPING, modes.get(modes.size() - 1));
        assertEquals(View.VISIBLE, next.getVisibility());
        activity.onBackPressed();
        assertEquals(View.INVISIBLE, next.getVisibility());
        MainScreen.flushGl(activity);
        ShadowLooper.idleMainLooper();
        assertEquals(OperationType.SAVING, modes.get(modes.size() - 1));
        assertFalse(activity.isFinishing());

        // Any other back announces SURFACE_LOADING and leaves.
        activity.onBackPressed();
        assertEquals(OperationType.SURFACE_LOADING, modes.get(modes.size() - 1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSecondLaunchFinishesTheOlderScreen() {
        MainActivity first = MainScreen.open().get();
        assertFalse(first.isFinishing());
        MainActivity second = MainScreen.open().get();
        assertTrue(first.isFinishing());
        assertFalse(second.isFinishing());
    }
}
