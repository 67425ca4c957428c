/*
 * Walks the effects screen through its preset list. It checks the number of collections and of
 * presets per row, then chooses a keying filter, moves its two sliders in the adjust panel and
 * samples a key colour with a tap in the loop. It then checks that choosing stickers moves the
 * cell highlight, and that a shake resets the filter and the layers. Settings are read back by
 * reflection from the renderer's filter session and the presenter's adjustment registry; setUp
 * marks both onboarding flags before each test.
 */
package com.giphy.dev.ui.effects;

import static com.giphy.dev.host.Fields.field;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.giphy.camera.R;
import com.giphy.dev.AppPreferences;
import com.giphy.dev.filter.FilterSession;
import com.giphy.dev.g.filter.AdjustmentRegistry;
import com.giphy.dev.g.filter.ChromaKeyFilter;
import com.giphy.dev.media.GlUtils;
import com.giphy.dev.model.collection.Preset;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 4: the preset list, a filter preset on the renderer, the keying controls and shake to clear. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h1000dp")
public class EffectsTest {

    @Before
    public void setUp() {
        Context app = RuntimeEnvironment.getApplication();
        new AppPreferences(app).markWelcomeSeen();
        new AppPreferences(app).markStickerDiscoverySeen();
    }

    @Test
    public void presetListAppliesFilterKeyingAndShakeClears() throws Exception {
        EffectsScreen s = new EffectsScreen();
        RecyclerView list = s.activity.findViewById(R.id.preset_collection_ttv);
        // The bundled catalog's three collections, then the footer; each row holds its presets.
        assertEquals(4, list.getAdapter().getItemCount());
        // Rows 0, 1 and 2 hold 5, 2 and 3 presets; cell(row, 0) returns an item view whose parent
        // is that row's inner list.
        assertEquals(5, ((RecyclerView) s.cell(0, 0).getParent()).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) s.cell(1, 0).getParent()).getAdapter().getItemCount());
        assertEquals(3, ((RecyclerView) s.cell(2, 0).getParent()).getAdapter().getItemCount());
        // Before any choice, the session's preset key is none.
        assertEquals("none", s.filter());

        s.choose(0, 1);
        assertEquals("keying_beach", s.filter());
        Preset keying = ((FilterSession) field(s.renderer, "session")).getPreset();
        SeekBar smoothing = s.activity.findViewById(R.id.snap);
        SeekBar threshold = s.activity.findViewById(R.id.snap_second);
        // The keying preset starts with smoothing 30 and threshold 15 on its sliders.
        assertEquals(30, smoothing.getProgress());
        assertEquals(15, threshold.getProgress());

        s.activity.findViewById(R.id.presets_toggle).performClick();
        assertEquals(View.VISIBLE, smoothing.getVisibility());
        // Progress maps to settings out of 100: 50 becomes smoothing 0.5 and 40 becomes threshold
        // 0.4, checked to within 1e-6.
        smoothing.setProgress(50);
        threshold.setProgress(40);
        s.idle();
        // Adjustments are looked up by preset, so the preset object read from the session is used
        // as the key.
        AdjustmentRegistry registry = (AdjustmentRegistry) field(s.presenter, "filterLoader");
        ChromaKeyFilter.Settings adjusted = (ChromaKeyFilter.Settings) registry.getAdjustment(keying);
        assertEquals(0.5f, adjusted.getSmoothing(), 1e-6f);
        assertEquals(0.4f, adjusted.getThresholdSensitivity(), 1e-6f);
        // A second toggle closes the panel and hides the sliders again.
        s.activity.findViewById(R.id.presets_toggle).performClick();
        assertEquals(View.GONE, smoothing.getVisibility());

        // In the loop a tap samples the key colour from the frame (the host's GPU reads black).
        s.activity.findViewById(R.id.effect_add_button).performClick();
        s.idle();
        s.tap(100, 100);
        s.idle();
        float[] key = ((ChromaKeyFilter.Settings) registry.getAdjustment(keying)).getKeyColors();
        // The expected key is black converted to YUVA by GlUtils.rgbToYuva, compared to within
        // 1e-6.
        assertArrayEquals(GlUtils.rgbToYuva(new float[] {0, 0, 0}), key, 1e-6f);

        // Choosing a sticker highlights its cell only; the next choice moves the highlight.
        s.choose(2, 1);
        // The highlight is the cell's foreground drawable: set on the chosen cell and cleared on
        // the one chosen before.
        assertNotNull(((FrameLayout) s.cell(2, 1)).getForeground());
        s.choose(2, 2);
        assertNull(((FrameLayout) s.cell(2, 1)).getForeground());
        assertNotNull(((FrameLayout) s.cell(2, 2)).getForeground());
        // Each choice added a sticker, so two layers remain.
        assertEquals(2, s.layers().size());

        // Calling hearShake directly resets the filter to none and removes every layer.
        s.activity.hearShake();
        s.idle();
        assertEquals("none", s.filter());
        assertTrue(s.layers().isEmpty());
    }
}
