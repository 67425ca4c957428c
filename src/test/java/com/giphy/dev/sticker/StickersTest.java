/*
 * Drives the effects screen through its test helper to check sticker behaviour. Choosing a preset
 * cell adds a layer, touch events drag and fling it, drawn frames carry a flung sticker off the
 * canvas, and a tap on the selection's corner deletes it. A second test fills the layer list to
 * fifty and checks that further sticker and text choices are refused with a banner. A third serves
 * a bundled GIF from a local HTTP server, types its URL into the text input and waits for the
 * import event before checking the new layer's key, centre and size.
 */
package com.giphy.dev.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.giphy.camera.R;
import com.giphy.dev.AppPreferences;
import com.giphy.dev.GiphyApplication;
import com.giphy.dev.event.StickerImportEvent;
import com.giphy.dev.ui.effects.EffectsScreen;
import com.giphy.dev.utils.Vector2D;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 6: sticker presets on the canvas, moved, thrown away and deleted by touch; a pasted URL imported. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h1000dp")
public class StickersTest {
    /**
     * The Robolectric application context, used here for preferences, resources and assets.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void stickerPresetDragThrowAndDelete() throws Exception {
        new AppPreferences(app).markWelcomeSeen();
        new AppPreferences(app).markStickerDiscoverySeen();
        EffectsScreen s = new EffectsScreen();
        // The surface is started in this test because the fling below is advanced by calling
        // onDrawFrame on the renderer.
        s.startSurface();

        // Row 2, index 1 of the preset list is the heart sticker, as the key check below confirms;
        // it becomes the only layer.
        s.choose(2, 1);
        assertEquals(1, s.layers().size());
        StickerTransform sticker = s.layers().get(0);
        assertEquals("sticker_heart", sticker.getSource().getKey());
        // Copied so p keeps the starting point whatever later happens to the sticker's position
        // object.
        Vector2D p = sticker.getPosition().copy();
        // The down comes 400 ms after the previous event and each move 100 ms later, a slow drag;
        // the sticker must end exactly 20 px right and 24 px down, one canvas unit per pixel.
        s.touch(MotionEvent.ACTION_DOWN, p.x, p.y, 400);
        s.touch(MotionEvent.ACTION_MOVE, p.x + 10, p.y + 12, 100);
        s.touch(MotionEvent.ACTION_MOVE, p.x + 20, p.y + 24, 100);
        s.touch(MotionEvent.ACTION_UP, p.x + 20, p.y + 24, 100);
        assertEquals(p.x + 20, sticker.getPosition().x, 0.01f);
        assertEquals(p.y + 24, sticker.getPosition().y, 0.01f);

        // A fast throw towards the middle flies the sticker off the canvas over the next frames.
        Vector2D q = sticker.getPosition().copy();
        // dx points towards the horizontal middle of the 640-wide canvas: a sticker left of x 320
        // is thrown right by 100, otherwise left by 100.
        float dx = q.x < 320 ? 100 : -100;
        s.touch(MotionEvent.ACTION_DOWN, q.x, q.y, 400);
        // Two 100 px steps 8 ms apart give about 12.5 px per ms, far faster than the drag above.
        s.touch(MotionEvent.ACTION_MOVE, q.x + dx, q.y, 8);
        s.touch(MotionEvent.ACTION_MOVE, q.x + 2 * dx, q.y, 8);
        s.touch(MotionEvent.ACTION_UP, q.x + 2 * dx, q.y, 8);
        // At most 50 frames are drawn; the loop stops as soon as the layer list is empty.
        for (int i = 0; i < 50 && !s.layers().isEmpty(); i++) {
            s.renderer.onDrawFrame(null);
        }
        assertTrue(s.layers().isEmpty());

        // A tap on the selected sticker's delete corner removes it.
        s.choose(2, 2);
        // One frame is drawn before the new sticker's position and size are read.
        s.renderer.onDrawFrame(null);
        StickerTransform ball = s.layers().get(0);
        int button = app.getResources().getDimensionPixelSize(R.dimen.sticker_delete_button_size);
        int margin = app.getResources().getDimensionPixelSize(R.dimen.sticker_selection_border_offset);
        // The delete button sits at the top-right corner of the selection border, which is the
        // sticker's size plus the margin, and the tap aims at the button's centre: for a 100-wide
        // sticker at x 320, margin 10 and button 40, x is 320 + 55 - 20 = 355.
        float x = ball.getPosition().x + (ball.getSize().x + margin) / 2 - button / 2;
        // y goes up from the centre by half the bordered height, then down by half a button, to
        // reach the same corner's centre.
        float y = ball.getPosition().y - (ball.getSize().y + margin) / 2 + button / 2;
        s.tap(x, y);
        assertTrue(s.layers().isEmpty());
    }

    @Test
    public void fiftyLayersAreTheLimit() throws Exception {
        new AppPreferences(app).markWelcomeSeen();
        new AppPreferences(app).markStickerDiscoverySeen();
        EffectsScreen s = new EffectsScreen();
        // One heart comes from the cell and the loop adds 49 more straight through the controller,
        // giving 50.
        s.choose(2, 1);
        for (int i = 1; i < 50; i++) {
            s.stickers.addSticker("sticker_heart");
        }
        assertEquals(50, s.layers().size());

        // Neither a sticker nor the text input comes; the banner says why.
        s.choose(2, 2);
        // Choosing another sticker and then the first font preset both leave the count at 50.
        s.choose(1, 0);
        assertEquals(50, s.layers().size());
        assertEquals(View.GONE, s.activity.findViewById(R.id.font_filter_input).getVisibility());
        assertEquals(app.getString(R.string.stickers_max), ((TextView) s.activity.findViewById(R.id.preview_banner)).getText().toString());
    }

    @Test
    public void pastedUrlBecomesSticker() throws Exception {
        byte[] gif;
        // The bundled sticker GIF from assets is the body the server sends.
        try (InputStream in = app.getAssets().open("media/sticker_ball.gif")) {
            gif = in.readAllBytes();
        }
        // Port 0 binds the server to a free port, which is read back below to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/pasted.gif", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "image/gif");
            // The content length is the exact byte count of the body written next.
            exchange.sendResponseHeaders(200, gif.length);
            exchange.getResponseBody().write(gif);
            exchange.close();
        });
        server.start();
        try {
            new AppPreferences(app).markWelcomeSeen();
            EffectsScreen s = new EffectsScreen();
            // A copy-on-write list, because the event may arrive on another thread while waitUntil
            // polls it on the test thread.
            List<StickerImportEvent> imports = new CopyOnWriteArrayList<>();
            // The subscription is made before the URL is typed, so the import event cannot be
            // missed.
            GiphyApplication.getInstance().getComponent().getEventBus().observe(StickerImportEvent.class).subscribe(imports::add);

            EditText input = s.activity.findViewById(R.id.font_filter_input);
            // Setting the URL as the input's text starts the import; no confirm click is made.
            input.setText("http://127.0.0.1:" + server.getAddress().getPort() + "/pasted.gif");
            // waitUntil idles and sleeps up to 200 times and fails the test if no import event has
            // arrived.
            s.waitUntil(() -> !imports.isEmpty());
            assertTrue(imports.get(0).isSuccessful());
            assertEquals(1, s.layers().size());
            StickerTransform pasted = s.layers().get(0);
            assertTrue(pasted.getSource().getKey().startsWith("_pasted_gif_content://com.giphy.camera.multimedia/"));
            // The pasted sticker is placed at the centre of the 640x640 canvas, and its shorter
            // side is at least 200 units.
            assertEquals(320, pasted.getPosition().x, 0.01f);
            assertEquals(320, pasted.getPosition().y, 0.01f);
            assertTrue(Math.min(pasted.getSize().x, pasted.getSize().y) >= 200);
        } finally {
            // Runs even when an assertion fails, stopping the server with no delay.
            server.stop(0);
        }
    }
}
