/*
 * End-to-end Robolectric tests of the daily catalog sync job. Each test writes catalog JSON and
 * media files into a temporary folder served by ConfigServer and points the config.url system
 * property at it. It then runs SyncJobService through runJob and inspects the media_cache
 * directory, the app preferences and the content provider. The first test walks through a fresh
 * sync, an unchanged catalog and a newer catalog. The second checks that a failed media download
 * asks for a reschedule and stores nothing. The helpers build preset and catalog JSON, copy
 * bundled assets under served names and read files back.
 */
package com.giphy.dev.api.sync;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Network;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PersistableBundle;

import com.giphy.dev.AppPreferences;
import com.giphy.dev.GiphyApplication;
import com.giphy.dev.api.ApiBase;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.attribute.FileTime;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowJobService;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import stub.config.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class CatalogSyncTest {
    /**
     * Prefix of the content URIs the app's media provider answers; after a sync, the stored
     * catalog must point here instead of at http URLs.
     */
    private static final String CONTENT = "content://com.giphy.camera.multimedia/";
    /**
     * Seconds since the epoch, used as the catalog file's modification time; the newer catalog
     * uses this value plus 3600.
     */
    private static final long DAY = 1704067200L;

    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private ConfigServer server;
    private Application app;
    private File cache;

    @Before
    public void startServer() throws IOException {
        server = ConfigServer.start(folder.getRoot().toPath(), 0);
        // The sync fetches the catalog from this property's URL, so it must be set before a job
        // runs; stopServer clears it so later tests don't inherit it.
        System.setProperty("config.url", server.url("production_android.json"));
        app = RuntimeEnvironment.getApplication();
        // The same directory the job writes into; getDir creates it if it is missing.
        cache = app.getDir("media_cache", Context.MODE_PRIVATE);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("config.url");
    }

    @Test
    public void dailyJobSyncsCatalogAndMediaThatTheProviderServes() throws Exception {
        // Job 0 must already be pending when the application starts. The assertions pin its
        // service class, a one-day period, any network type and persistence across reboots.
        JobInfo job = shadowOf(app.getSystemService(JobScheduler.class)).getPendingJob(0);
        assertEquals(SyncJobService.class.getName(), job.getService().getClassName());
        assertEquals(TimeUnit.DAYS.toMillis(1), job.getIntervalMillis());
        assertEquals(JobInfo.NETWORK_TYPE_ANY, job.getNetworkType());
        assertTrue(job.isPersisted());

        // Each call copies a bundled asset into the served folder under a server-side name; for
        // example, the card is served as v1_card.png with the bytes of effects_card.png.
        serve("v1_card.png", "media/effects_card.png");
        serve("glow_thumb.png", "media/sparkles_thumb.png");
        serve("glow.gif", "media/sparkles.gif");
        serve("extra_font.ttf", "media/font_mono.ttf");
        // Bundled names (effects_icon.png, none_thumb.png, font_mono_thumb.png) are not on the server.
        String none = preset("none", "none_thumb.png", null);
        String font = preset("font_mono", "font_mono_thumb.png", "extra_font.ttf");
        // Three presets: none has no file, sparkles has a thumbnail and a GIF, and font_mono has a
        // bundled thumbnail and a served font.
        catalog(DAY, none + "," + preset("sparkles", "glow_thumb.png", "glow.gif") + "," + font);
        AppPreferences preferences = new AppPreferences(app);

        // false means the job finished without asking to be rescheduled.
        assertFalse(runJob(job));
        String json = read(new File(cache, "production_android.json"));
        // Every URL is rewritten to a content URI, including effects_icon.png, which exists only
        // as a bundled asset, and no http URL remains.
        assertTrue(json.contains("\"" + CONTENT + "glow.gif\"") && json.contains("\"" + CONTENT + "effects_icon.png\""));
        assertFalse(json.contains("http:"));
        assertArrayEquals(bytes("glow.gif"), Files.readAllBytes(new File(cache, "glow.gif").toPath()));
        // Served files are copied into the cache, card and font included, while bundled-only names
        // such as none_thumb.png are not.
        assertTrue(new File(cache, "v1_card.png").isFile() && new File(cache, "extra_font.ttf").isFile());
        assertFalse(new File(cache, "none_thumb.png").exists());
        // The first sync leaves the new-effects flag unset.
        assertFalse(preferences.hasNewEffects());

        // The provider's streams stay open: closing a ParcelFileDescriptor under Robolectric needs
        // --add-opens java.base/java.io on this JDK.
        ContentResolver resolver = app.getContentResolver();
        // A synced thumbnail is served through the provider with exactly the served bytes.
        assertArrayEquals(bytes("glow_thumb.png"),
                resolver.openInputStream(Uri.parse(CONTENT + "glow_thumb.png")).readAllBytes());
        // sticker_star.gif is never synced, so the provider has to answer from the bundled asset
        // and report that asset's real length.
        AssetFileDescriptor fd = resolver.openAssetFileDescriptor(Uri.parse(CONTENT + "sticker_star.gif"), "r");
        byte[] bundled = readAll(app.getAssets().open("media/sticker_star.gif"));
        assertEquals(bundled.length, fd.getLength());
        assertArrayEquals(bundled, fd.createInputStream().readAllBytes());
        ApiBase api = GiphyApplication.getInstance().getComponent().getApiClient();
        // Typefaces load through content URIs both for the synced font and for a font that is only
        // bundled.
        assertNotNull(api.loadTypeface(CONTENT + "extra_font.ttf"));
        assertNotNull(api.loadTypeface(CONTENT + "font_serif.ttf"));

        // Same Last-Modified: nothing is fetched or written.
        new File(cache, "production_android.json").setLastModified(1000L);
        assertFalse(runJob(job));
        assertEquals(1000L, new File(cache, "production_android.json").lastModified());

        // A newer catalog drops "sparkles" and adds "comet"; cached files are not fetched again.
        serve("comet.gif", "media/sticker_ball.gif");
        serve("v1_card.png", "media/stickers_card.png");
        // A file that the catalog never names; it must still be in the cache after the sync.
        Files.write(new File(cache, "1^.sticker.gif").toPath(), bytes("comet.gif"));
        // One hour newer than the first catalog, so this run treats it as modified.
        catalog(DAY + 3600, none + "," + font + "," + preset("comet", "glow_thumb.png", "comet.gif"));
        assertFalse(runJob(job));
        // A changed preset set sets the new-effects flag.
        assertTrue(preferences.hasNewEffects());
        assertTrue(read(new File(cache, "production_android.json")).contains(CONTENT + "comet.gif"));
        assertArrayEquals(bytes("comet.gif"), Files.readAllBytes(new File(cache, "comet.gif").toPath()));
        // The cached card still holds the first download's bytes, effects_card.png, even though
        // the server now serves stickers_card.png.
        assertArrayEquals(readAll(app.getAssets().open("media/effects_card.png")),
                Files.readAllBytes(new File(cache, "v1_card.png").toPath()));
        // sparkles' GIF is deleted once the catalog drops it, while its thumbnail, still named by
        // comet, stays.
        assertFalse(new File(cache, "glow.gif").exists());
        assertTrue(new File(cache, "glow_thumb.png").isFile() && new File(cache, "1^.sticker.gif").isFile());
    }

    @Test
    public void failedMediaDownloadAsksForRescheduleAndStoresNothing() throws Exception {
        // The only preset names a file the server lacks, so its download fails.
        catalog(DAY, preset("sparkles", "glow_thumb.png", "missing.gif"));
        // true is the reschedule flag returned by runJob.
        assertTrue(runJob(shadowOf(app.getSystemService(JobScheduler.class)).getPendingJob(0)));
        // The stored catalog timestamp stays at 0, so a failed run records no catalog time.
        assertEquals(0L, new AppPreferences(app).getAssetsTimestamp().getTime());
        assertFalse(new File(cache, "production_android.json").exists());
        // Neither the target nor its .download companion file remains.
        assertFalse(new File(cache, "missing.gif").exists() || new File(cache, "missing.gif.download").exists());
    }

    /** Starts the job as the system would and waits for jobFinished; returns its reschedule flag. */
    private static boolean runJob(JobInfo job) throws InterruptedException {
        // Built through Robolectric's service controller, so onCreate has run before onStartJob.
        SyncJobService service = Robolectric.buildService(SyncJobService.class).create().get();
        // JobParameters has no public constructor, so this calls a hidden one with the job's id
        // and extras and fills the rest with nulls, zero and false. The parameter list must match
        // that constructor in the Android version Robolectric emulates, or the call fails.
        JobParameters parameters = ReflectionHelpers.callConstructor(JobParameters.class,
                ClassParameter.from(IBinder.class, null), ClassParameter.from(String.class, null),
                ClassParameter.from(int.class, job.getId()), ClassParameter.from(PersistableBundle.class, job.getExtras()),
                ClassParameter.from(Bundle.class, job.getTransientExtras()), ClassParameter.from(ClipData.class, null),
                ClassParameter.from(int.class, 0), ClassParameter.from(boolean.class, false),
                ClassParameter.from(boolean.class, false), ClassParameter.from(boolean.class, false),
                ClassParameter.from(Uri[].class, null), ClassParameter.from(String[].class, null),
                ClassParameter.from(Network.class, null));
        // true means the work goes on in the background and finishing is reported later through
        // jobFinished.
        assertTrue(service.onStartJob(parameters));
        ShadowJobService shadow = shadowOf(service);
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(30);
        // Polls every 10 ms and fails with "job did not finish" after 30 seconds.
        while (!shadow.getIsJobFinished()) {
            assertTrue("job did not finish", System.nanoTime() < deadline);
            Thread.sleep(10);
        }
        return shadow.getIsRescheduleNeeded();
    }

    private String preset(String key, String thumb, String file) {
        // Keys starting with font get fileType font and all others gif; a null file becomes JSON
        // null. For example, preset("none", "none_thumb.png", null) yields fileURL null and
        // fileType gif.
        return "{\"key\":\"" + key + "\",\"thumbURL\":\"" + server.url(thumb) + "\",\"fileURL\":"
                + (file == null ? "null" : "\"" + server.url(file) + "\"")
                + ",\"fileType\":\"" + (key.startsWith("font") ? "font" : "gif") + "\",\"settings\":{\"filter\":\"none\"}}";
    }

    private void catalog(long modifiedSeconds, String presets) throws IOException {
        // A single collection keyed effects, whose icon and card URLs point at the local server.
        String json = "{\"collections\":[{\"key\":\"effects\",\"iconURL\":\"" + server.url("effects_icon.png")
                + "\",\"cardURL\":\"" + server.url("v1_card.png") + "\",\"presets\":[" + presets + "]}]}";
        File file = new File(folder.getRoot(), "production_android.json");
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        // The file's modification time, set in seconds, is what separates the first catalog (DAY)
        // from the newer one (DAY + 3600).
        Files.setLastModifiedTime(file.toPath(), FileTime.from(modifiedSeconds, TimeUnit.SECONDS));
    }

    /**
     * Copies a bundled asset into the served folder under a different name, closing the asset
     * stream afterwards.
     */
    private void serve(String name, String asset) throws IOException {
        try (InputStream in = app.getAssets().open(asset)) {
            Files.write(new File(folder.getRoot(), name).toPath(), readAll(in));
        }
    }

    /**
     * Reads back the bytes exactly as served, for comparison with cached copies.
     */
    private byte[] bytes(String served) throws IOException {
        return Files.readAllBytes(new File(folder.getRoot(), served).toPath());
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        // Closes the given stream even when reading fails.
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }
}
