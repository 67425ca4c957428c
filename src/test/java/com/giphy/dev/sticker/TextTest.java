/*
 * Checks the text flow on the effects screen: choosing the first font preset shows the text input
 * and its confirm button, confirming typed text turns it into a text layer with the input's centre
 * and size, a double tap on the layer puts it back into the input at its old place, and back hides
 * the input. The input's geometry is read after typing and idling, so the comparisons use its
 * laid-out size for the typed text.
 */
package com.giphy.dev.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import com.giphy.camera.R;
import com.giphy.dev.AppPreferences;
import com.giphy.dev.text.OutlineShadowEditText;
import com.giphy.dev.ui.effects.EffectsScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 5: a font preset opens the text input, confirm adds a text layer, a tap edits it, back closes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h1000dp")
public class TextTest {

    @Test
    public void fontPresetConfirmTapToEditAndBack() throws Exception {
        // Only the welcome flag is set; this test chooses no sticker.
        new AppPreferences(RuntimeEnvironment.getApplication()).markWelcomeSeen();
        EffectsScreen s = new EffectsScreen();
        OutlineShadowEditText input = s.activity.findViewById(R.id.font_filter_input);
        View confirm = s.activity.findViewById(R.id.font_filter_confirm);

        // Row 1, index 0 of the preset list is the mono font preset.
        s.choose(1, 0);
        assertEquals(View.VISIBLE, input.getVisibility());
        assertEquals(View.VISIBLE, confirm.getVisibility());
        assertEquals("font_mono", input.getCurrentPreset().getKey());
        input.setText("hello");
        // Idling runs a layout pass, so position and size below reflect the typed text.
        s.idle();
        float left = input.getX();
        float top = input.getY();
        int width = input.getWidth();
        int height = input.getHeight();

        confirm.performClick();
        s.idle();
        assertEquals(View.GONE, input.getVisibility());
        assertEquals(1, s.layers().size());
        TextLayer layer = (TextLayer) s.layers().get(0);
        assertEquals("hello", layer.getText());
        // The layer takes the input's centre and size, in canvas units (one per pixel here).
        assertEquals(left + width / 2, layer.getPosition().x, 0.01f);
        assertEquals(top + height / 2, layer.getPosition().y, 0.01f);
        assertEquals(width, layer.getSize().x, 0.01f);
        assertEquals(height, layer.getSize().y, 0.01f);

        // A double tap on the layer takes it off the canvas back into the input, where it was.
        float x = layer.getPosition().x;
        float y = layer.getPosition().y;
        // Down 400 ms after the last event, up 50 ms later, down 100 ms after that and up 50 ms
        // later: two quick taps on the layer's centre.
        s.touch(MotionEvent.ACTION_DOWN, x, y, 400);
        s.touch(MotionEvent.ACTION_UP, x, y, 50);
        s.touch(MotionEvent.ACTION_DOWN, x, y, 100);
        s.touch(MotionEvent.ACTION_UP, x, y, 50);
        s.idle();
        assertEquals(View.VISIBLE, input.getVisibility());
        assertEquals("hello", input.getText().toString());
        assertEquals(left, input.getX(), 0.01f);
        assertEquals(top, input.getY(), 0.01f);
        assertTrue(s.layers().isEmpty());

        // Back with the input open hides both the input and its confirm button.
        s.activity.onBackPressed();
        s.idle();
        assertEquals(View.GONE, input.getVisibility());
        assertEquals(View.GONE, confirm.getVisibility());
    }
}
