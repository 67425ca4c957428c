/*
 * Manages the sticker layers on a 640 by 640 canvas. It loads and caches GIF textures, places them
 * as stickers with a random size and position, and turns touch events into drag,
 * pinch-zoom-rotate, z-order scroll, fling and delete actions on the selected sticker. Touch
 * coordinates from the attached view are scaled into canvas units before any hit test. The
 * stickers list is the drawing order, with later entries drawn over earlier ones, and draw and
 * drawToTexture hand it to StickerRenderer each frame after advancing every loaded GIF. Because
 * scaleX, scaleY and updateDeleteSizes read the screen size, attach or useDefaultView must run
 * before touch handling or drawing.
 */
package com.giphy.dev.sticker;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.opengl.GLES20;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.giphy.camera.R;
import com.giphy.dev.ErrorHandler;
import com.giphy.dev.GiphyApplication;
import com.giphy.dev.binding.GifPlayerView;
import com.giphy.dev.binding.NoOpCaptureView;
import com.giphy.dev.event.StickerImportEvent;
import com.giphy.dev.text.OutlineShadowEditText;
import com.giphy.dev.utils.MathUtils;
import com.giphy.dev.utils.Vector2D;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class StickerController {
  /**
   * Canvas point (320, 320) passed as the placement position for stickers created from imported
   * media in addGifSticker.
   */
  private static final Vector2D defaultSize = new Vector2D(320, 320);

  private final StickerRenderer renderer;
  private final StickerSnapshot snapshot;
  /**
   * Textures registered by addGif, keyed by getKey; addSticker looks them up by key, so a key must
   * be registered before it is used.
   */
  private final Map<String, GlTexture> gifCache;
  /**
   * Textures that are loaded and advanced every frame. The set is backed by a concurrent map so
   * that iteration in advanceGifs does not fail while findOrCreateGif adds to it from the io
   * thread that importMedia uses.
   */
  private final Set<GlTexture> loadedGifs;
  /**
   * Copy-on-write, so draws and hit tests iterate a stable snapshot while gestures reorder or
   * remove entries.
   */
  private final List<StickerTransform> stickers;
  /**
   * Placeholder with no source texture; clearSelection points selected here, and resetDefaults,
   * saveState and restoreState work only on it.
   */
  private final StickerTransform nullSticker;
  private final ViewConfiguration viewConfig;
  private final Resources resources;
  private final ErrorHandler errorHandler;
  private final Random random;

  private GestureMode mode;
  private TouchSurface screen;
  private StickerTransform selected;
  private GifPlayerView editor;
  /**
   * Canvas point of the last down event, or of the last z-order step during a scroll; onTouchUp
   * compares it with the up point to tell a tap from a drag.
   */
  private Vector2D lastTouch;
  /**
   * Sticker position minus finger point at touch down, so the sticker keeps the same grip point
   * while dragged.
   */
  private Vector2D dragOffset;
  /**
   * Finger distance recorded when the second pointer goes down; handleMove scales the recorded
   * base size by the current distance divided by this one.
   */
  private float pinchDistance;
  private Vector2D baseScale;
  private int baseAngle;
  private VelocityTracker velocityTracker;
  /**
   * Delete button size in canvas units, refreshed each frame by updateDeleteSizes and used by
   * isOverDelete.
   */
  private int deleteSize;
  /**
   * When set, the next clearSelection does nothing except clear this flag; a pointer-up sets it so
   * the finger that stays down keeps the selection.
   */
  private boolean skipReset;

  public StickerController(Context context, ErrorHandler errorHandler) {
    this.errorHandler = errorHandler;
    gifCache = new HashMap<>();
    loadedGifs = Collections.newSetFromMap(new ConcurrentHashMap<GlTexture, Boolean>());
    stickers = new CopyOnWriteArrayList<>();
    snapshot = new StickerSnapshot();
    viewConfig = ViewConfiguration.get(context);
    resources = context.getResources();
    nullSticker = new StickerTransform(null);
    selected = nullSticker;
    resetDefaults();
    renderer = new StickerRenderer();
    random = new Random();
  }

  /**
   * Makes the placeholder cover the whole 640 by 640 canvas, centred at (320, 320), with no
   * rotation.
   */
  public void resetDefaults() {
    nullSticker.reset();
    nullSticker.setSize(new Vector2D(640, 640));
    nullSticker.setPosition(new Vector2D(320, 320));
    nullSticker.setRotation(0);
  }

  public void attach(GifPlayerView editor, View screen) {
    this.editor = editor;
    this.screen = new ViewSurface(screen);
  }

  public void prepareText() {
    clearSelection();
  }

  /**
   * Installs placeholder editor and touch surface so the controller works without a real view.
   */
  public void useDefaultView() {
    editor = NoOpCaptureView.getEmpty();
    screen = new TouchSurface.DefaultSurface();
  }

  /**
   * Loads the cached texture on first use, then adds a selected sticker at a random spot whose
   * shorter side is 80 to 179 canvas units. If loading fails, the IOException goes to errorHandler
   * and no sticker is added.
   */
  public void addSticker(String key) {
    GlTexture gif = gifCache.get(key);
    if (!loadedGifs.contains(gif)) {
      try {
        gif.load();
      } catch (IOException e) {
        errorHandler.onError(e);
        return;
      }
      loadedGifs.add(gif);
    }

    selected = createSticker(gif, 80, null);
  }

  /**
   * Scales uniformly so that the shorter side becomes maxDimension plus a random 0 to 99; on a tie
   * the y side is used. Example: a 100x50 original with maxDimension 80 and a random value of 20
   * gives max 100, scale 2, and a result of 200x100.
   */
  private Vector2D randomScaledSize(Vector2D original, int maxDimension) {
    int max = random.nextInt(100) + maxDimension;
    float scale = original.x < original.y ? max / original.x : max / original.y;
    return new Vector2D(original.x * scale, original.y * scale);
  }

  /**
   * Each coordinate is uniform in 96 to 543, keeping new stickers at least 96 units in from every
   * canvas edge.
   */
  private Vector2D randomPosition() {
    return new Vector2D(random.nextInt(448) + 96, random.nextInt(448) + 96);
  }

  /**
   * The text layer goes on top of the drawing order but is not selected.
   */
  public void addText(OutlineShadowEditText text) {
    StickerTransform transform = TextLayerFactory.createTextLayer(text, this);
    stickers.add(transform);
  }

  /**
   * Per-frame entry point: it steps every loaded GIF, recomputes the screen-dependent sizes, then
   * draws all stickers, passing null as the selection when showButtons is false.
   */
  public void draw(boolean showButtons, float[] pvm) {
    advanceGifs();
    updateDeleteSizes();
    renderer.drawAll(stickers, showButtons ? selected : null, pvm);
  }

  /**
   * Converts pixel dimensions to canvas units as px * 640 / screen width, in integer arithmetic.
   * Example: a 96 px button on a 1080 px wide screen gives 61440 / 1080 = 56. Running this every
   * frame picks up changes to the screen width.
   */
  private void updateDeleteSizes() {
    int strokeWidth = resources.getDimensionPixelSize(R.dimen.grid_item_selector_stroke_single);
    deleteSize = resources.getDimensionPixelSize(R.dimen.sticker_delete_button_size) * 640 / screen.getWidth();
    renderer.setFrameWidth(strokeWidth * 640 / screen.getWidth());
    renderer.setDeleteButtonSize(deleteSize);
    renderer.setPadding(resources.getDimensionPixelSize(R.dimen.sticker_selection_border_offset) *
        640 / screen.getWidth());
  }

  /**
   * Same as draw, but the renderer's framebuffer directs output into inputTextureId; the default
   * framebuffer is bound again afterwards.
   */
  public void drawToTexture(int inputTextureId, boolean showButtons, float[] pvm) {
    advanceGifs();
    updateDeleteSizes();
    renderer.renderToTexture(stickers, showButtons ? selected : null, inputTextureId, pvm);
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
  }

  /**
   * Draws only the selection frame and delete button of the current sticker, and is skipped while
   * the placeholder is selected.
   */
  public void drawSelected(float[] pvm) {
    if (selected != null && !selected.equals(nullSticker)) {
      renderer.drawSticker(selected, pvm);
    }
  }

  /**
   * Uploads any texture whose isDrawn is false, then calls render on every loaded texture.
   */
  private void advanceGifs() {
    if (!loadedGifs.isEmpty()) {
      for (GlTexture gif : loadedGifs) {
        if (!gif.isDrawn()) {
          gif.upload();
        }
        gif.render();
      }
    }
  }

  /**
   * The first texture registered for a key is kept, and later ones with the same key are ignored.
   */
  public void addGif(GlTexture gif) {
    if (!gifCache.containsKey(gif.getKey())) {
      gifCache.put(gif.getKey(), gif);
    }
  }

  public void initRenderer() {
    renderer.initGl();
  }

  /**
   * Releases every loaded texture. skipReset is cleared first so that clearSelection really
   * returns to the placeholder.
   */
  public void clearStickers() {
    stickers.clear();
    for (GlTexture gif : loadedGifs) {
      gif.release();
    }
    loadedGifs.clear();
    skipReset = false;
    clearSelection();
  }

  /**
   * Unlike clearStickers, this does not release the textures; it only marks them not drawn, so
   * advanceGifs uploads a texture again if it is loaded again.
   */
  public void resetEditing() {
    stickers.clear();
    for (GlTexture gif : loadedGifs) {
      gif.markNotDrawn();
    }
    loadedGifs.clear();
    skipReset = false;
    clearSelection();
  }

  /**
   * Hit-tests from the top-most sticker down and moves the hit sticker to the end of the list so
   * it draws on top. A touch on the current selection's delete button leaves everything unchanged,
   * and a miss keeps the previous selection.
   */
  private void selectAt(float x, float y) {
    // The copy fixes the iteration order while the hit sticker is moved within stickers.
    List<StickerTransform> sorted = new ArrayList<>();
    sorted.addAll(stickers);

    if (selected != null && isOverDelete(new Vector2D(x, y), selected)) {
      return;
    }

    ListIterator<StickerTransform> it = sorted.listIterator(sorted.size());
    while (it.hasPrevious()) {
      StickerTransform transform = it.previous();
      if (transform.containsPoint(x, y)) {
        selected = transform;
        if (stickers.contains(selected)) {
          stickers.remove(selected);
          stickers.add(selected);
        }
        break;
      }
    }
  }

  /**
   * Acts only in DRAG mode. A release more than 40 canvas units from the down point either throws
   * the sticker off with a removal action, when the speed exceeds the system minimum fling
   * velocity, or starts a decelerating fling. A release over the delete button then removes the
   * sticker, and a short tap outside the sticker deselects it.
   */
  private void onTouchUp(Vector2D point) {
    if (selected == null) {
      return;
    }

    if (mode == GestureMode.DRAG) {
      // Velocities come from computeCurrentVelocity(15, ...) in onTouchEvent, so they are in
      // screen pixels per 15 ms.
      float vX = velocityTracker.getXVelocity();
      float vY = velocityTracker.getYVelocity();
      Vector2D velocity = new Vector2D(vX, vY);
      if (Vector2D.distance(lastTouch, point) > 40) {
        if (velocity.length() > viewConfig.getScaledMinimumFlingVelocity()) {
          selected.startAnimation(velocity, StickerRemoveAction.create(this, selected));
        } else {
          Vector2D clampedVelocity = selected.clampToCanvas(velocity);
          // Converts to canvas units so that the fling matches sticker positions.
          Vector2D canvasVelocity = toCanvasCoords(velocity);
          float vXByXp = canvasVelocity.x * clampedVelocity.x / viewConfig.getScaledMinimumFlingVelocity();
          float vYByYp = canvasVelocity.y * clampedVelocity.y / viewConfig.getScaledMinimumFlingVelocity();
          // Deceleration from a = -v^2 / (2d), with vXByXp as d, so it always opposes the motion;
          // a zero velocity component makes this 0/0 and can yield NaN, which the checks below
          // replace with 0.
          float accelX = -(canvasVelocity.x * canvasVelocity.x) / (2.0f * vXByXp);
          float accelY = -(canvasVelocity.y * canvasVelocity.y) / (2.0f * vYByYp);
          Vector2D acceleration = new Vector2D(accelX, accelY);
          // The direction points against the velocity and is scaled by the acceleration magnitude,
          // with 30 passed as the lower clamp bound.
          Vector2D direction = new Vector2D(-canvasVelocity.x, -canvasVelocity.y).normalize();
          direction.scale(MathUtils.clamp(acceleration.length(), 30, acceleration.length()));
          direction.x = Float.isNaN(direction.x) ? 0 : direction.x;
          direction.y = Float.isNaN(direction.y) ? 0 : direction.y;
          selected.startFling(canvasVelocity, direction);
        }
      }
      if (isOverDelete(point, selected)) {
        stickers.remove(selected);
        // Cleared so that clearSelection drops the removed sticker even right after a pointer-up.
        skipReset = false;
        clearSelection();
      } else if (!selected.containsPoint(point.x, point.y) &&
          lastTouch != null &&
          Vector2D.distance(lastTouch, point) < 40) {
        mode = null;
        clearSelection();
      }
    }
  }

  /**
   * Called by StickerRemoveAction when a sticker that was thrown off has finished its animation.
   */
  void removeSticker(StickerTransform sticker) {
    stickers.remove(sticker);
    clearSelection();
  }

  /**
   * Only stickers whose isBigEnough is true have a delete button, which matches the
   * showDeleteButton flag the renderer uses.
   */
  private boolean isOverDelete(Vector2D point, StickerTransform sticker) {
    return sticker.isBigEnough() &&
        sticker.containsPointWithRadius(point.x, point.y, deleteSize, renderer.getPadding());
  }

  /**
   * Returns false only when neither pointer maps to a point. A single pointer, or DRAG mode, moves
   * the sticker while keeping the grip offset. ZOOM scales the base size by the ratio of finger
   * distances and adds the change in finger angle to the rotation. Example: a start distance of
   * 100, a base size of 200x200 and fingers now 150 apart give 300x300.
   */
  private boolean handleMove(Vector2D point1, Vector2D point2) {
    if (point1 == null && point2 == null) {
      return false;
    }

    if ((mode == GestureMode.DRAG) || (point1 == null) ^ (point2 == null)) {
      Vector2D point = point1 != null ? point1 : point2;
      selected.setPosition(new Vector2D(point.x + dragOffset.x, point.y + dragOffset.y));
    } else if (mode == GestureMode.ZOOM) {
      float distance = Vector2D.distance(point1, point2);
      float newX = baseScale.x * distance / pinchDistance;
      float newY = distance * baseScale.y / pinchDistance;
      selected.setSize(new Vector2D(newX, newY));

      float newAngle = Vector2D.angleBetween(Vector2D.DOWN, new Vector2D(point2.x - point1.x, point2.y - point1.y));
      selected.setRotation((int) (baseAngle + newAngle));
    } else if (mode == GestureMode.SCROLL && !stickers.isEmpty()) {
      // Vertical two-finger scroll moves the selected sticker through the z-order
      int devision = 640 / stickers.size();
      // Example: with 32 stickers the division is 640 / 32 = 20, and a finger that moved 45 units
      // down gives floor(45 / 20) = 2 steps up the drawing order.
      float step = MathUtils.clamp(devision, 10, 30);
      double amount = Math.floor(Math.abs(point1.y - lastTouch.y) / step);
      if (amount > 0) {
        int dir = (int) (Math.signum(point1.y - lastTouch.y));
        int movedBy = (int) amount * dir;
        int selectedIndex = stickers.indexOf(selected);
        int newIndex = selectedIndex + movedBy;
        // A step past either end is ignored, and lastTouch is kept so the movement keeps
        // accumulating.
        if (selectedIndex < 0 || newIndex < 0 || newIndex >= stickers.size()) {
          return true;
        }
        // Swaps with the sticker at the target index instead of shifting the stickers in between.
        StickerTransform other = stickers.get(newIndex);
        stickers.set(newIndex, selected);
        stickers.set(selectedIndex, other);
        lastTouch = point1;
      }
    }
    return true;
  }

  /**
   * Selects under the finger, records the down point, stops editor buffering and starts a DRAG
   * with the grip offset. It returns whether a selection exists.
   */
  private boolean onTouchDown(Vector2D point) {
    selectAt(point.x, point.y);
    lastTouch = point;

    if (selected != null) {
      editor.setBuffering(false);
      mode = GestureMode.DRAG;
      dragOffset = new Vector2D(
          selected.getPosition().x - point.x, selected.getPosition().y - point.y);
    }

    return selected != null;
  }

  Vector2D toCanvasCoords(Vector2D point) {
    float sx = point.x * scaleX();
    float sy = point.y * scaleY();
    return new Vector2D(sx, sy);
  }

  /**
   * Screen-to-canvas factor; for example, a width of 1080 gives 640 / 1080, about 0.593.
   */
  float scaleX() {
    return 640.0F / screen.getWidth();
  }

  float scaleY() {
    return 640.0F / screen.getHeight();
  }

  /**
   * Fingers nearly level, with a vertical gap under 30 canvas units, choose SCROLL; otherwise ZOOM
   * is chosen. The base angle is stored as rotation minus the current finger angle, so adding the
   * later finger angle gives the new rotation. Example: rotation 10 and finger angle 90 store -80,
   * and a later angle of 120 gives 40. Always returns true.
   */
  private boolean startGesture(Vector2D p1, Vector2D p2) {
    if (selected != null) {
      if (Math.abs(p1.y - p2.y) < 30) {
        mode = GestureMode.SCROLL;
      } else {
        mode = GestureMode.ZOOM;
      }

      lastTouch = p1;
      pinchDistance = Vector2D.distance(p1, p2);
      baseScale = selected.getSize();
      baseAngle =
          selected.getRotation() -
              (int) Vector2D.angleBetween(Vector2D.DOWN, new Vector2D(p2.x - p1.x, p2.y - p1.y));
    } else {
      pinchDistance = 0;
      baseScale = null;
    }

    return true;
  }

  public void onTap(MotionEvent ev) {
    Vector2D position = pointerPosition(ev, 0);
    if (selected != null &&
        position != null &&
        selected.containsPoint(position.x, position.y)) {
      // A tap on a selected text layer removes it if the editor reports it selected, and deselects
      // it either way; a tap on any other selected sticker flips it.
      if (selected instanceof TextLayer) {
        TextLayer textLayer = (TextLayer) selected;
        if (editor.isSelected(textLayer)) {
          stickers.remove(selected);
        }
        clearSelection();
      } else {
        selected.toggleFlip();
      }
    }
  }

  /**
   * Cold Observable: nothing loads until it is subscribed. Loading runs on the io scheduler, and
   * the sticker is added and the success event posted on the main thread. A load failure posts a
   * failure event and is still passed on to the subscriber.
   */
  public rx.Observable<GlTexture> importMedia(Uri uri, String name) {
    return rx.Observable.fromCallable(PastedGifCallable.create(this, uri, name))
        .subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .doOnNext(GifAddConsumer.create(this))
        .doOnNext(gif -> postImportResult(true))
        .doOnError(error -> postImportResult(false));
  }

  private void postImportResult(boolean imported) {
    GiphyApplication.getInstance().getComponent().getEventBus().post(new StickerImportEvent(imported));
  }

  GlTexture fetchPastedGif(Uri uri, String name) throws Exception {
    return findOrCreateGif(uri, name);
  }

  void addGifSticker(GlTexture gif) {
    createSticker(gif, 200, defaultSize);
  }

  /**
   * The key depends only on the URI, so pasting the same URI with another name reuses the texture
   * already loaded. An IOException from load propagates to the Observable's error path, and
   * nothing is added.
   */
  private GlTexture findOrCreateGif(Uri uri, String name) throws IOException {
    String key = "_pasted_gif_" + uri;
    GlTexture gif = null;
    for (GlTexture g : loadedGifs) {
      if (TextUtils.equals(g.getKey(), key)) {
        gif = g;
        break;
      }
    }
    if (gif == null) {
      gif = new GlTexture(uri, key, name);
      gif.load();
      loadedGifs.add(gif);
    }
    return gif;
  }

  /**
   * A null position means a random one. The new sticker goes on top of the drawing order and
   * becomes the selection.
   */
  private StickerTransform createSticker(GlTexture gif, int maxDimension, Vector2D position) {
    StickerTransform sticker = new StickerTransform(gif);
    sticker.setPosition(position == null ? randomPosition() : position);
    Vector2D size = randomScaledSize(sticker.getSource().getSize(), maxDimension);
    sticker.setSize(size);
    stickers.add(sticker);
    selected = sticker;
    return sticker;
  }

  /**
   * Returns null when the event has fewer than index + 1 pointers; otherwise it returns that
   * pointer in canvas units.
   */
  private Vector2D pointerPosition(MotionEvent ev, int index) {
    if (ev.getPointerCount() <= index) {
      return null;
    }
    float x = ev.getX(index) * scaleX();
    float y = ev.getY(index) * scaleY();
    return new Vector2D(x, y);
  }

  /**
   * The velocity tracker is obtained lazily and recycled on up or cancel, so each gesture starts
   * fresh. Only pointers 0 and 1 are read, and DOWN and UP report the event as not handled.
   */
  public boolean onTouchEvent(MotionEvent ev) {
    boolean handled = false;
    if (velocityTracker == null) {
      velocityTracker = VelocityTracker.obtain();
    }
    velocityTracker.addMovement(ev);

    switch (ev.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        onTouchDown(pointerPosition(ev, 0));
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        velocityTracker.computeCurrentVelocity(15, viewConfig.getScaledMaximumFlingVelocity());
        Vector2D upPosition = pointerPosition(ev, 0);
        onTouchUp(upPosition);
        velocityTracker.recycle();
        velocityTracker = null;
        break;
      case MotionEvent.ACTION_MOVE:
        if (selected != null) {
          Vector2D point1 = pointerPosition(ev, 0);
          Vector2D point2 = pointerPosition(ev, 1);
          handled = handleMove(point1, point2);
        }
        break;
      case MotionEvent.ACTION_POINTER_DOWN:
        Vector2D point1 = pointerPosition(ev, 0);
        Vector2D point2 = pointerPosition(ev, 1);
        handled = startGesture(point1, point2);
        break;
      case MotionEvent.ACTION_POINTER_UP:
        // Continue dragging with the remaining pointer
        if (ev.getActionIndex() == 0) {
          handled = onTouchDown(pointerPosition(ev, 1));
        } else if (ev.getActionIndex() == 1) {
          handled = onTouchDown(pointerPosition(ev, 0));
        }
        // Keeps the next clearSelection from dropping the selection made for the remaining finger.
        skipReset = true;
        break;
      default:
        break;
    }
    return handled;
  }

  public void clearSelection() {
    if (!skipReset) {
      selected = nullSticker;
    } else {
      skipReset = false;
    }
  }

  /**
   * True while fewer than 50 stickers exist.
   */
  public boolean isReady() {
    return stickers.size() < 50;
  }

  public StickerTransform getNullSticker() {
    return nullSticker;
  }

  /**
   * Saves and restores only the placeholder's position, size and rotation, and only one copy is
   * kept.
   */
  public void saveState() {
    snapshot.capture(nullSticker);
  }

  public void restoreState() {
    snapshot.apply(nullSticker);
  }
}
