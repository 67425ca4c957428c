package com.giphy.dev.binding;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import com.giphy.dev.AppPreferences;
import com.giphy.dev.GiphyApplication;
import com.giphy.dev.event.NewEffectEvent;
import com.giphy.dev.model.OperationType;
import com.giphy.dev.ui.effects.EffectsScreen;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Job 13: the welcome, new-effects, sticker-discovery and share-discovery cards, as the presenter decides. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h1000dp", shadows = CardsTest.GpuUploads.class)
public class CardsTest {

    /** The host GPU's texture uploads, kept so a test can see which image reached the screen. */
    @Implements(GLUtils.class)
    public static class GpuUploads {
        static final List<Bitmap> UPLOADS = new CopyOnWriteArrayList<>();

        @Implementation
        protected static void texImage2D(int target, int level, Bitmap bitmap, int border) {
            UPLOADS.add(bitmap.copy(Bitmap.Config.ARGB_8888, false));
        }
    }

    private final Context app = RuntimeEnvironment.getApplication();
    private final AppPreferences prefs = new AppPreferences(app);

    @Test
    public void cardsShowUntilSeen() throws Exception {
        EffectsScreen s = new EffectsScreen();

        s.activity.findViewById(com.giphy.camera.R.id.effect_add_button).performClick();
        s.waitUntil(() -> shows("welcome_screen.png"));
        s.tap(100, 100);
        s.idle();
        assertTrue(prefs.isWelcomeSeen());

        // Back in the preview and looping again: the welcome card stays away.
        s.activity.onBackPressed();
        s.idle();
        GpuUploads.UPLOADS.clear();
        s.activity.findViewById(com.giphy.camera.R.id.effect_add_button).performClick();
        s.idle();
        assertTrue(GpuUploads.UPLOADS.isEmpty());

        // A catalog update with new effects shows its card until a tap.
        prefs.enableNewEffects();
        GiphyApplication.getInstance().getComponent().getEventBus().post(new NewEffectEvent(true));
        s.waitUntil(() -> shows("new_content.png"));
        s.tap(100, 100);
        s.idle();
        assertFalse(prefs.hasNewEffects());

        // The first sticker brings the three discovery cards, one a tap; the tap after the last closes them.
        s.choose(2, 1);
        s.waitUntil(() -> shows("1_sticker_discovery.png"));
        s.tap(100, 100);
        s.waitUntil(() -> shows("2_sticker_discovery.png"));
        s.tap(100, 100);
        s.waitUntil(() -> shows("3_sticker_discovery.png"));
        assertFalse(prefs.isStickerDiscoverySeen());
        s.tap(100, 100);
        s.idle();
        assertTrue(prefs.isStickerDiscoverySeen());

        // The share screen shows its discovery card until a tap there.
        ((android.opengl.GLSurfaceView) s.gl).queueEvent(() -> s.renderer.setState(OperationType.SAVING));
        s.waitUntil(() -> shows("share_screen_discovery.png"));
        s.tap(100, 100);
        s.idle();
        assertTrue(prefs.isShareDiscoverySeen());
    }

    private boolean shows(String card) {
        if (GpuUploads.UPLOADS.isEmpty()) {
            return false;
        }
        try (InputStream in = app.getAssets().open("cards/" + card)) {
            return BitmapFactory.decodeStream(in).sameAs(GpuUploads.UPLOADS.get(GpuUploads.UPLOADS.size() - 1));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
