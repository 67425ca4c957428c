/*
 * Drives the media roll end to end under Robolectric. A content provider registered for the media
 * authority serves image rows from a static map. The main screen is opened and its GL renderer is
 * given a surface by hand. The test then reads the adapter, the selection tracker and the
 * renderer's frame state through the private fields that field() reaches. Every check waits
 * through waitUntil, which runs the main looper and the GL queue in turn while loading goes on in
 * other threads.
 */
package com.giphy.dev.ui.roll;

import static com.giphy.dev.host.Fields.field;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.giphy.camera.R;
import com.giphy.dev.AppPreferences;
import com.giphy.dev.camera.GiphyRenderer;
import com.giphy.dev.encode.FrameState;
import com.giphy.dev.host.MainScreen;
import com.giphy.dev.model.MediaFile;
import com.giphy.dev.model.MediaItem;
import com.giphy.dev.ui.MainActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Job 7: the media roll behind the gate, from the device's media store to the GL preview. */
@RunWith(RobolectricTestRunner.class)
public class MediaRollTest {

    /**
     * Holds the image files the rows point to. A row may also name a path here that is never
     * written, or a file the test deletes later, to give the roll an entry it cannot read.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    /** The device's media store: image rows of the files table (newest first) and the files behind them. */
    public static class Media extends ContentProvider {
        /**
         * Keyed by id with a reversed comparator, so iteration runs from the highest id down: rows
         * 3, 2 and 1 come out as 3, 2, 1, which the tests treat as newest first. Each array holds
         * the mime type, then the file path. The map is static so the registered provider and the
         * test share it.
         */
        static final Map<Long, String[]> rows = new TreeMap<>((a, b) -> Long.compare(b, a));

        @Override public boolean onCreate() {
            return true;
        }

        /**
         * Ignores the selection, its arguments and the sort order, so rows come out in map order.
         * A URI whose last segment is "file" gets every row. Any other URI gets only the row whose
         * id equals that segment, so a segment that is no id gives an empty cursor.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Map.Entry<Long, String[]> row : rows.entrySet()) {
                if (uri.getLastPathSegment().equals("file") || uri.getLastPathSegment().equals(row.getKey().toString())) {
                    Object[] values = new Object[projection.length];
                    for (int i = 0; i < projection.length; i++) {
                        // Fills requested columns by name: _id gets the key, media_type always
                        // says image, and mime_type gets the first array element. Every other
                        // column, whatever its name, gets the file path.
                        values[i] = projection[i].equals("_id") ? row.getKey()
                                : projection[i].equals("media_type") ? (Object) MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                                : projection[i].equals("mime_type") ? row.getValue()[0] : row.getValue()[1];
                    }
                    cursor.addRow(values);
                }
            }
            return cursor;
        }

        /**
         * Opens the stored path read-only. Once the test has deleted that file,
         * ParcelFileDescriptor.open throws FileNotFoundException, and that is how a lost image
         * shows up to the app.
         */
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(new File(rows.get(Long.parseLong(uri.getLastPathSegment()))[1]),
                    ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override public String getType(Uri uri) {
            return rows.get(Long.parseLong(uri.getLastPathSegment()))[0];
        }

        /**
         * Writes are refused; the tests change the store only through rows.
         */
        @Override public Uri insert(Uri uri, ContentValues values) {
            throw new UnsupportedOperationException();
        }

        @Override public int delete(Uri uri, String selection, String[] args) {
            throw new UnsupportedOperationException();
        }

        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) {
            throw new UnsupportedOperationException();
        }
    }

    private MainActivity activity;
    /**
     * Kept as Object because its mode and cameraRouter fields are read only through field().
     */
    private Object presenter;
    private GiphyRenderer renderer;
    private RecyclerView roll;
    private MediaRollAdapter adapter;

    @Before
    public void setUp() {
        // Clearing rows below is needed because the static map would otherwise keep rows from an
        // earlier test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        new AppPreferences(RuntimeEnvironment.getApplication()).markWelcomeSeen();
        Media.rows.clear();
        // "media" is MediaStore's authority, so queries and file opens on MediaStore URIs reach
        // Media.
        Robolectric.setupContentProvider(Media.class, "media");
    }

    /**
     * Takes the presenter's cameraRouter as the GiphyRenderer and calls its surface callbacks
     * directly, with null GL arguments and a 720x1280 surface, before finding the roll and its
     * adapter.
     */
    private void openScreen() {
        activity = MainScreen.open().get();
        presenter = field(activity, "presenter");
        renderer = (GiphyRenderer) field(presenter, "cameraRouter");
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 720, 1280);
        roll = activity.findViewById(R.id.media_roll_recycler_view);
        adapter = (MediaRollAdapter) roll.getAdapter();
    }

    @Test
    public void rollListsReadableImagesFollowsChangesAndPreviewsTappedOne() throws Exception {
        Media.rows.put(3L, new String[]{"image/png", image("a.png", "png", 64, 48)});
        Media.rows.put(2L, new String[]{"image/gif", image("b.gif", "gif", 40, 40)});
        // Row 1 names a file that is never written. The wait below expects only ids 3 and 2, so
        // the roll must leave that row out.
        Media.rows.put(1L, new String[]{"image/png", folder.getRoot() + "/gone.png"});
        openScreen();
        waitUntil(() -> ids().equals(List.of(3L, 2L)));

        Media.rows.put(4L, new String[]{"image/png", image("c.png", "png", 32, 32)});
        // Row 4 is put in the map and announced as a change on the images URI for id 4. The roll
        // must requery and put 4 at the front.
        activity.getContentResolver().notifyChange(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "4"), null);
        waitUntil(() -> ids().equals(List.of(4L, 3L, 2L)));

        activity.findViewById(R.id.roll_button).performClick();
        // Opening the roll sets up a first frame. Its 32x32 size is that of c.png, id 4, at
        // position 0.
        waitUntil(() -> roll.getVisibility() == View.VISIBLE && roll.getChildCount() == 3 && frameSize() != null);
        assertEquals(new PointF(32, 32), frameSize());
        // Position 1 is id 3, a.png. The cell must be laid out, or findViewByPosition returns
        // null.
        ImageView thumbnail = roll.getLayoutManager().findViewByPosition(1).findViewById(R.id.grid_thumbnail_image);
        Canvas screen = new Canvas(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
        // Waits until one layer of the thumbnail's LayerDrawable holds a loaded bitmap. The cast
        // expects the thumbnail to carry a LayerDrawable.
        waitUntil(() -> {
            thumbnail.draw(screen); // Ion loads an image view's picture when it is drawn; the host never draws
            LayerDrawable layers = (LayerDrawable) thumbnail.getDrawable();
            for (int i = 0; i < layers.getNumberOfLayers(); i++) {
                if (layers.getDrawable(i) instanceof BitmapDrawable && ((BitmapDrawable) layers.getDrawable(i)).getBitmap() != null) {
                    return true;
                }
            }
            return false;
        });

        // Tapping a.png gives the frame its 64x48 size, puts the presenter in MEDIA_PREVIEW and
        // makes a.png the single selection.
        tap(1);
        waitUntil(() -> new PointF(64, 48).equals(frameSize()));
        assertEquals("MEDIA_PREVIEW", field(presenter, "mode").toString());
        assertEquals(SelectionState.SINGLE_SELECTED, adapter.getSelectionState(item(1)));

        // Tapping the gif at position 2 gives the renderer a mediaRenderer and clears a.png's
        // selection.
        tap(2);
        waitUntil(() -> field(renderer, "mediaRenderer") != null);
        assertEquals(SelectionState.UNSELECTED, adapter.getSelectionState(item(1)));
        // the "store" switch keeps the strip, play indicator and scrubbers off
        assertEquals(View.GONE, activity.findViewById(R.id.media_controls_view).getVisibility());
    }

    @Test
    public void multiSelectedStillsMakeSlideshowUpToSixtyAndMissingOnesAreRescanned() throws Exception {
        // Ids 1 to 61 all point at one 64x48 still, except id 56, which has its own file. Newest
        // first, id n sits at position 61 - n, so id 56 is at position 5.
        String still = image("a.png", "png", 64, 48);
        String lost = image("lost.png", "png", 64, 48);
        for (long id = 1; id <= 61; id++) {
            Media.rows.put(id, new String[]{"image/png", id == 56 ? lost : still});
        }
        openScreen();
        activity.findViewById(R.id.roll_button).performClick();
        waitUntil(() -> adapter.getItemCount() == 61 && roll.getChildCount() > 2 && frameSize() != null);
        // The tracker is reached through the activity's rollGestureListener field. Toggling
        // through it skips touch handling.
        MediaSelectionTracker tracker = (MediaSelectionTracker) field(field(activity, "rollGestureListener"), "selectionTracker");

        // No gesture starts a selection in this flavour (drag-select is the "store"-switched branch): pick the first as it would
        tracker.toggleSelection(new MediaItem(item(0), 0));
        // With position 0 selected, tapping position 1 adds a second still, so the frame holds 2
        // textures.
        tap(1);
        waitUntil(() -> textures() == 2);
        assertEquals(SelectionState.MULTI_SELECTED, adapter.getSelectionState(item(1)));
        assertEquals("MEDIA_PREVIEW", field(presenter, "mode").toString());

        // Positions 0 and 1 plus 2 to 59 make 60 selections. Toggling position 60 would be the
        // 61st, so it is refused: the banner shows the multiselection_max text and that item stays
        // unselected.
        for (int position = 2; position <= 60; position++) {
            tracker.toggleSelection(new MediaItem(item(position), position));
        }
        // Runs the main-thread work the toggles posted, before the banner text is read.
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.multiselection_max),
                ((TextView) activity.findViewById(R.id.preview_banner)).getText().toString());
        assertEquals(SelectionState.UNSELECTED, adapter.getSelectionState(item(60)));

        // After id 56's file (position 5) is deleted, tapping position 0 leaves 58 textures. The
        // 60 selections lose position 0 to the tap and position 5 because its file cannot be
        // opened. The last broadcast must then ask the media scanner to rescan the lost file.
        new File(lost).delete();
        tap(0);
        waitUntil(() -> textures() == 58);
        assertEquals(SelectionState.UNSELECTED, adapter.getSelectionState(item(5)));
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(new File(lost)), scan.getData());
    }

    @Test
    public void losingTheOnlySelectedStillRedrawsTheRollForSingleSelection() throws Exception {
        // Position 0 is the still with its own file and position 1 is the gif. Selecting the still
        // through the tracker dims the gif cell to IGNORED alpha.
        String lost = image("lost.png", "png", 64, 48);
        Media.rows.put(2L, new String[]{"image/png", lost});
        Media.rows.put(1L, new String[]{"image/gif", image("b.gif", "gif", 40, 40)});
        openScreen();
        activity.findViewById(R.id.roll_button).performClick();
        waitUntil(() -> roll.getChildCount() == 2 && frameSize() != null);
        MediaSelectionTracker tracker = (MediaSelectionTracker) field(field(activity, "rollGestureListener"), "selectionTracker");
        tracker.toggleSelection(new MediaItem(item(0), 0));
        waitUntil(() -> thumbnailAlpha(1) == SelectionState.IGNORED.alpha);

        // With the only selected still's file gone, tapping it ends the multi-selection. The gif
        // cell must then be redrawn with UNSELECTED alpha.
        new File(lost).delete();
        tap(0);
        waitUntil(() -> adapter.getSelectionState(item(0)) != SelectionState.MULTI_SELECTED);
        waitUntil(() -> thumbnailAlpha(1) == SelectionState.UNSELECTED.alpha);
    }

    /**
     * Reads the alpha the thumbnail is drawn with. The cell at that position must be laid out.
     */
    private int thumbnailAlpha(int position) {
        View cell = roll.getLayoutManager().findViewByPosition(position);
        return ((ImageView) cell.findViewById(R.id.grid_thumbnail_image)).getImageAlpha();
    }

    /**
     * Returns 0 until the renderer has frame state.
     */
    private int textures() {
        FrameState frames = (FrameState) field(renderer, "frameState");
        return frames == null ? 0 : frames.getTextureCount();
    }

    /**
     * Gives the frame state's position, which the tests compare with image sizes, or null before
     * any frame state exists.
     */
    private PointF frameSize() {
        FrameState frames = (FrameState) field(renderer, "frameState");
        return frames == null ? null : frames.getPosition();
    }

    @SuppressWarnings("unchecked")
    private MediaFile item(int position) {
        // Reads the adapter's private items list, so a position indexes the same newest-first
        // order as the roll.
        return ((List<MediaFile>) field(adapter, "items")).get(position);
    }

    private List<Long> ids() {
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ids.add(adapter.getItemId(i));
        }
        return ids;
    }

    /**
     * Sends a down and an up 50 ms apart at the cell's centre to the RecyclerView itself, so its
     * touch handling sees a tap rather than a long press. getX and getY are relative to the roll,
     * the cell's parent, which matches the coordinates the roll receives.
     */
    private void tap(int position) {
        View cell = roll.getLayoutManager().findViewByPosition(position);
        float x = cell.getX() + cell.getWidth() / 2f;
        float y = cell.getY() + cell.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        roll.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        roll.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Writes a width x height RGB image with one red pixel at (1, 1) in the given ImageIO format
     * and returns its path. Both sizes must be at least 2. TemporaryFolder.newFile fails if the
     * name already exists in this test's folder.
     */
    private String image(String name, String format, int width, int height) throws Exception {
        File file = folder.newFile(name);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        image.setRGB(1, 1, 0xE53935);
        ImageIO.write(image, format, file);
        return file.getPath();
    }

    /** Runs the main looper and the GL queue until the condition holds (background work runs on its own threads). */
    private void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Allows 30 seconds of wall time. Each pass runs the main looper's pending work and then
        // the GL queue, with no sleep, while the loading threads make progress on their own.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached");
            }
            ShadowLooper.idleMainLooper();
            MainScreen.flushGl(activity);
        }
    }
}
