/*
 * Drives the GL surface as a state machine over OperationType, where each onDrawFrame call picks
 * camera capture, playback of held frames, media buffering, pass recording or encoding from the
 * current state. Camera frames go from the camera filter into a 640-square output framebuffer,
 * then through the preset's filter session and the stickers to the screen, while two
 * FrameRecorders capture them. A finished capture becomes the held FrameState that later states
 * loop over. Playback timing is shared through startNanos, frameIndex and the FrameState's
 * per-frame step, which advanceFrame and advanceClock move forward. Every state change goes
 * through setState, which runs its side effects and then posts the new state on the event bus.
 */
package com.giphy.dev.camera;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;

import com.giphy.dev.ErrorHandler;
import com.giphy.dev.GiphyApplication;
import com.giphy.dev.capture2.FrameBufferFactory;
import com.giphy.dev.capture2.FrameRecorder;
import com.giphy.dev.decoder.FrameDecoder;
import com.giphy.dev.decoder.Renderer;
import com.giphy.dev.di.DaggerRendererComponent;
import com.giphy.dev.encode.EncodeMode;
import com.giphy.dev.encode.FrameState;
import com.giphy.dev.encode.GlFrameReader;
import com.giphy.dev.event.CaptureErrorType;
import com.giphy.dev.event.EffectProgress;
import com.giphy.dev.event.EglContextEvent;
import com.giphy.dev.event.NullEvent;
import com.giphy.dev.event.PassProgress;
import com.giphy.dev.event.ReadyState;
import com.giphy.dev.event.TimedFrame;
import com.giphy.dev.event.subject.EventBus;
import com.giphy.dev.facetest.FaceTrackingTest;
import com.giphy.dev.filter.FilterSession;
import com.giphy.dev.media.GlUtils;
import com.giphy.dev.media.ItemsPresenter;
import com.giphy.dev.g.filter.BaseRenderer;
import com.giphy.dev.g.filter.CameraTextureFilter;
import com.giphy.dev.g.filter.DarkenFilter;
import com.giphy.dev.model.LoopMode;
import com.giphy.dev.model.MediaPreview;
import com.giphy.dev.model.OperationType;
import com.giphy.dev.model.OutputFormat;
import com.giphy.dev.model.collection.Preset;
import com.giphy.dev.sticker.StickerController;
import com.giphy.dev.ui.thumbnail.MultiselectionDecoder;
import com.giphy.dev.utils.MathUtils;
import com.giphy.dev.utils.process.ReaperStarter;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GiphyRenderer implements GLSurfaceView.Renderer {

  private static final String TAG = GiphyRenderer.class.getSimpleName();
  /**
   * Opaque black, written into draw buffer 0 of whichever framebuffer is bound when
   * clearFramebuffer runs.
   */
  private static final float[] CLEAR_COLOR = { 0.0f, 0.0f, 0.0f, 1.0f };

  /**
   * Serves both as the millisecond scale of the progress events and as the full-length cap that
   * clampedDuration compares against.
   */
  private static final int SEC_TO_MILLIS = 1000;

  /**
   * Offscreen target that every camera and playback path draws into before drawFrame puts its
   * texture on screen; createOutputTarget fills both ids.
   */
  private int outputFramebufferId;
  private int outputTextureId;

  /**
   * Non-null only while media is being buffered; finishMediaDecode and attachRenderer release it
   * and set it back to null.
   */
  private Renderer mediaRenderer;

  /**
   * Captured in onSurfaceCreated and handed to each media renderer in attachRenderer.
   */
  private EGLContext eglContext;
  /**
   * Package-visible so the members injector can assign them directly; all are null until the
   * constructor's inject call returns.
   */
  FrameRecorder recorder;
  FrameRecorder muxRecorder;
  FrameBufferFactory frameBufferFactory;
  EventBus eventBus;
  ItemsPresenter itemsPresenter;
  StickerController stickerController;
  ErrorHandler errorHandler;
  GlFrameReader frameReader;
  CameraTextureFilter cameraFilter;
  BaseRenderer baseRenderer;
  DarkenFilter darkenFilter;
  MultiselectionDecoder multiselectionDecoder;
  FrameDecoder frameDecoder;

  /**
   * Current preset's filter; setFilter replaces it only when the preset differs, releasing the old
   * session first.
   */
  private FilterSession session;

  /**
   * Preview texture and framebuffer made by createPreviewTarget; the texture is attached to the
   * framebuffer only later, in blitPreviewFrame.
   */
  private int textureId;
  private int framebufferId;

  private PointF baseSize;

  /**
   * Playback position in the loop mode's index space; advanceClock moves it forward and wrapLoop
   * or several states set it back to 0.
   */
  private int frameIndex = 2;

  /**
   * Clock origin for elapsedNanos; advanceClock moves it forward by whole frame steps instead of
   * resetting it, so leftover time carries into the next frame.
   */
  private long startNanos = 0;
  /**
   * Time of the previous renderMedia pass, used to pass the elapsed microseconds to
   * mediaRenderer.advance.
   */
  private long lastDecodeTime;

  /**
   * Gates captureCamera: pause clears it, while setSurface and resumePlayback set it.
   */
  private boolean running;

  /**
   * Holds the last writeFrame result; once it is true, encodeFrame issues no further writes until
   * setState enters an encoding state again.
   */
  private boolean writeInFlight;
  private LoopMode loopMode = LoopMode.FORWARD;
  /**
   * Held frames whose GL textures this renderer releases whenever it replaces or drops them.
   */
  private FrameState frameState;

  /**
   * Starts in SURFACE_LOADING, where onDrawFrame draws only the darken overlay.
   */
  private OperationType state = OperationType.SURFACE_LOADING;

  /**
   * Shared 4x4 scratch matrix written by the sticker transform calls and read by the draws, so its
   * content depends on the last writer in a frame.
   */
  private final float[] transform = new float[16];

  GiphyRenderer() {
  }

  /**
   * Injection must finish before the session is built, because itemsPresenter stays null until
   * then.
   */
  public GiphyRenderer(GiphyApplication application) {
    this();
    DaggerRendererComponent.builder()
        .setAppModule(application.getComponent())
        .build()
        .inject(this);
    session = new FilterSession(itemsPresenter.getDefaultPreset());
  }

  /**
   * Playback always pauses and camera capture stops; with cleanup the GL-side helpers are
   * released, and frameState keeps its reference although its textures are freed.
   */
  public void pause(boolean cleanup) {
    session.getRenderer().pause();
    running = false;
    if (cleanup) {
      darkenFilter.release();
      recorder.release();
      muxRecorder.release();
      cameraFilter.release();

      frameReader.release();
      if (frameState != null) {
        frameState.releaseTextures();
      }
      FaceTrackingTest.release();
    }
  }

  public void resumePlayback() {
    session.getRenderer().resume();
    running = true;
  }

  //size of the offscreen preview texture and framebuffer
  private static final int VIEWPORT_PREVIEW_MODE_SIZE = 640;

  /**
   * Allocates an empty 640x640 RGB texture (null data) and a framebuffer name; no attachment
   * happens here.
   */
  private void createPreviewTarget() {
    baseSize = new PointF(VIEWPORT_PREVIEW_MODE_SIZE, VIEWPORT_PREVIEW_MODE_SIZE);
    int[] tmp = new int[1];
    GLES20.glGenTextures(1, tmp, 0);
    textureId = tmp[0];
    GLES20.glGenFramebuffers(1, tmp, 0);
    framebufferId = tmp[0];

    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
    GlUtils.setTextureParams(GLES20.GL_TEXTURE_2D);
    GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGB,
        VIEWPORT_PREVIEW_MODE_SIZE, VIEWPORT_PREVIEW_MODE_SIZE, 0,
        GLES20.GL_RGB, GLES20.GL_UNSIGNED_BYTE, null);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
  }

  /**
   * The texture becomes color attachment 0 of the output framebuffer, and the final unbind
   * restores the default framebuffer for the screen draws.
   */
  private void createOutputTarget() {
    int[] tmp = new int[1];
    GLES20.glGenTextures(1, tmp, 0);
    outputTextureId = tmp[0];
    GLES20.glGenFramebuffers(1, tmp, 0);
    outputFramebufferId = tmp[0];
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, outputFramebufferId);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, outputTextureId);
    GlUtils.setTextureParams(GLES20.GL_TEXTURE_2D);
    GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGB, VIEWPORT_PREVIEW_MODE_SIZE,
        VIEWPORT_PREVIEW_MODE_SIZE, 0, GLES20.GL_RGB, GLES20.GL_UNSIGNED_BYTE, null);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
        GLES20.GL_TEXTURE_2D, outputTextureId, 0);
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
  }

  /**
   * Copies the 640 square of the currently bound read framebuffer into the preview texture with
   * linear filtering, giving drawPreviewTexture a still image while no frames are held; the last
   * bind resets both read and draw targets to 0.
   */
  private void blitPreviewFrame() {
    GLES20.glBindFramebuffer(GLES30.GL_DRAW_FRAMEBUFFER, framebufferId);
    GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
        GLES20.GL_TEXTURE_2D, textureId, 0);
    GLES30.glBlitFramebuffer(0, 0, VIEWPORT_PREVIEW_MODE_SIZE, VIEWPORT_PREVIEW_MODE_SIZE,
        0, 0, VIEWPORT_PREVIEW_MODE_SIZE, VIEWPORT_PREVIEW_MODE_SIZE,
        GLES30.GL_COLOR_BUFFER_BIT, GLES30.GL_LINEAR);
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
  }

  /**
   * The new state is stored before the switch, so side effects and the nested onDrawFrame already
   * see it; the event is posted only after those effects succeed, and an IOException from
   * setFilter is rethrown unchecked.
   */
  public void setState(OperationType state) {
    try {
      this.state = state;
      switch (state) {
        case CAMERA_PREVIEW:
          // Back to the live camera, so held frames are freed and dropped.
          if (frameState != null) {
            frameState.releaseTextures();
            frameState = null;
          }
          multiselectionDecoder.scheduleRelease();
          break;
        case MEDIA_BUFFERING:
          frameIndex = 0;
          stickerController.resetDefaults();
          break;
        case CAMERA_LOOPING:
        case MEDIA_PREVIEW:
          break;
        case CAMERA_RECORDING:
          session.getRenderer().restart();
          // Draws one camera frame at once under the new state, so this case needs the GL thread
          // just like requestRender.
          onDrawFrame(null);
          break;
        case POST_RECORD_LOOPING:
          break;
        case MEDIA_LOOPING:
          // Freezes the current sticker transform into the frame state; previewMatrix reads it
          // from there in every state except media preview and buffering, and frameState must be
          // non-null here.
          stickerController.getNullSticker()
              .computeTransform(frameState.getPosition(), transform);
          stickerController.saveState();
          frameState.setTransform(transform);
          break;
        case GIF_ENCODING:
          // Encoding restarts at frame 0 with a fresh clock and no pending write.
          writeInFlight = false;
          frameReader.start(OutputFormat.GIF);
          frameIndex = 0;
          startNanos = System.nanoTime();
          break;
        case MP4_ENCODING:
          writeInFlight = false;
          frameReader.start(OutputFormat.MP4);
          frameIndex = 0;
          startNanos = System.nanoTime();
          break;
        case PASS_RECORDING:
          // The mux recorder gets the frame step as its delay, and durationReached is cleared so
          // clampedDuration counts a new full loop.
          muxRecorder.start(EncodeMode.MUXING);
          muxRecorder.setFrameDelay(frameState.getTimestamp());
          session.getRenderer().restart();
          durationReached = false;
          frameIndex = 0;
          startNanos = System.nanoTime();
          break;
        case SAVING:
          // Drops stickers and both recorders, then returns to the default preset with stickers
          // reset.
          frameIndex = 0;
          stickerController.clearStickers();
          recorder.release();
          muxRecorder.release();
          setFilter(itemsPresenter.getDefaultPreset(), true);
          break;

      }
      eventBus.post(state);
    } catch (IOException e) {
      throw lombok.Lombok.sneakyThrow(e);
    }
  }

  /**
   * The Rx chain runs synchronously on the calling thread; without a valid current EGL context the
   * filter drops the surface silently, and an error from updateFrame goes to handleError.
   */
  public void setSurface(CameraSurface cameraSurface) {
    running = true;
    rx.Observable.just(cameraSurface).filter(ContextCheckFunction.getInstance())
        .subscribe(UpdateFrameConsumer.create(cameraFilter), ErrorConsumer.create(this));
  }

  /**
   * The camera filter goes back to its own texture until the next camera surface is set, so it never
   * reads from a surface that was closed meanwhile.
   */
  public void releaseSurface() {
    cameraFilter.releaseSurface();
  }

  /**
   * Reports a generic camera error on the bus before passing the throwable on.
   */
  void handleError(Throwable throwable) {
    eventBus.post(CaptureErrorType.CAMERA_UNSPECIFIED);
    errorHandler.onError(throwable);
  }

  /**
   * No-op when the preset already matches; otherwise the new session allocates textures from
   * resolveTextureId, which depends on the current state and frame, and stickers are reset only if
   * asked.
   */
  public void setFilter(Preset preset, boolean resetStickers) throws IOException {
    if (!session.matches(preset)) {
      session.release();
      session = new FilterSession(preset);
      session.allocateTextures(resolveTextureId());
      if (resetStickers) {
        stickerController.resetDefaults();
      }
    }
  }

  /**
   * The context is captured and posted first; the session allocates textures only after the
   * filters are initialized, and the offscreen targets exist before any draw binds them.
   */
  @Override
  public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    try {
      eglContext = EGL14.eglGetCurrentContext();
      eventBus.post(new EglContextEvent(eglContext));

      cameraFilter.initialize();
      baseRenderer.initialize();
      stickerController.initRenderer();
      session.allocateTextures(resolveTextureId());
      createPreviewTarget();
      createOutputTarget();
      FaceTrackingTest.init(GiphyApplication.getInstance(), EGL14.eglGetCurrentContext());
    } catch (IOException e) {
      throw lombok.Lombok.sneakyThrow(e);
    }
  }

  /**
   * Only the first change leaves SURFACE_LOADING; width and height are ignored, and READY is
   * posted on every change.
   */
  @Override
  public void onSurfaceChanged(GL10 gl, int width, int height) {
    if (state == OperationType.SURFACE_LOADING) {
      setState(OperationType.CAMERA_PREVIEW);
    }
    eventBus.post(ReadyState.READY);
  }

  @Override
  public void onDrawFrame(GL10 gl) {
    // Read once before dispatch for the timing checks; renderPass reads its own elapsed time.
    long nanos = elapsedNanos();

    switch (state) {
      case SURFACE_LOADING:
        break;
      case CAMERA_PREVIEW:
      case CAMERA_RECORDING:
        captureCamera();
        renderCamera();
        updateRecordingLoop();
        break;

      case POST_RECORD_LOOPING:
        int i = renderPass(CaptureMode.PASS_RECORD);
        stepMux(nanos);
        postEffectProgress();
        break;
      case CAMERA_LOOPING:
      case MEDIA_PREVIEW:
        renderIdle();
        break;
      case MEDIA_BUFFERING:
        renderMedia();
        break;
      case PASS_RECORDING:
        i = renderPass(CaptureMode.PASS_RECORD);
        // Progress is reported for the loop-mapped frame, not for the raw counter.
        postPassProgress(loopMode.mapFrame(i, frameState.getTextureCount()));
        stepPassRecord(nanos);
        break;
      case GIF_ENCODING:
      case MP4_ENCODING:
        i = nextEncodeFrame(nanos);
        encodeFrame(i, nanos);
        break;
      case MEDIA_LOOPING:
        renderIdle();
        break;
      case SAVING:
        renderIdle();
        break;
    }
    // Drawn last in every state, so the overlay sits on top of everything.
    darkenFilter.drawDefault(0);
  }

  /**
   * Draws one frame now; it must run on the GL thread.
   */
  public void requestRender() {
    onDrawFrame(null);
  }

  private int nextEncodeFrame(long nanos) {
    int i = advanceFrame(nanos, CaptureMode.ENCODE);
    baseRenderer.drawAtCenter(frameState.getTextureId(i), frameState.getPosition());
    return i;
  }

  /**
   * The camera filter renders to its own texture, which is copied into the output framebuffer and
   * then drawn with stickers; sticker selection shows only when neither recorder runs.
   */
  private void renderCamera() {
    prepareCameraTexture();
    drawToOutput(cameraFilter.getOutputTexture());
    drawFrame(outputTextureId, isIdle());
  }

  private void prepareCameraTexture() {
    cameraFilter.drawDefault(0);
  }

  private void postEffectProgress() {
    eventBus.post(new EffectProgress(session.getRenderer().getProgress(),
        SEC_TO_MILLIS));
  }

  /**
   * Latched once clampedDuration reaches a full second and cleared only when entering
   * PASS_RECORDING; stepPassRecord waits for it.
   */
  private boolean durationReached ;

  /**
   * Progress is the smaller of the filter's progress and the shown length of the loop.
   */
  private void postPassProgress(int i) {
    eventBus.post(new PassProgress(Math.min(session.getRenderer().getProgress(),
        clampedDuration(i)), SEC_TO_MILLIS));
  }

  /**
   * The frame index is taken before the clock moves, so the frame drawn is the one due at the
   * call's start; the clear first leaves no pixels from the previous frame.
   */
  private int renderPass(CaptureMode mode) {
    int i = advanceFrame(elapsedNanos(), mode);
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, outputFramebufferId);
    clearFramebuffer();
    baseRenderer.drawWithMatrix(frameState.getTextureId(i),
        previewMatrix(frameState.getPosition()));
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    drawFrame(outputTextureId, isSelectMode(mode));
    return i;
  }

  /**
   * The sticker selection shows only in idle playback, while the mux recorder is stopped and the
   * state is not SAVING.
   */
  private boolean isSelectMode(CaptureMode mode) {
    return mode == CaptureMode.NO_OP && !muxRecorder.isRecording() &&
        state != OperationType.SAVING;
  }

  private boolean isIdle() {
    return !recorder.isRecording() && !muxRecorder.isRecording();
  }

  private void drawToOutput(int id) {
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, outputFramebufferId);
    baseRenderer.drawDefault(id);
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
  }

  /**
   * Stops when an animated filter is ready and the main recorder has stopped, or, during camera
   * recording with a static filter, when the mux capture returns false or the main recorder has
   * stopped.
   */
  private void updateRecordingLoop() {
    if (muxRecorder.isRecording()) {
      boolean lastFrame = muxRecorder.captureFrame(-1, true);
      if ((session.getRenderer().isAnimated() &&
          session.getRenderer().isReady() &&
          !recorder.isRecording())
          ||
          (!session.getRenderer().isAnimated() &&
              state == OperationType.CAMERA_RECORDING && (!lastFrame || !recorder.isRecording()))) {
        stopRecording();
      }
    }
  }

  /**
   * A false capture result while in CAMERA_RECORDING means the main recorder has stopped, which
   * hands over to finishRecording.
   */
  private void captureCamera() {
    if (running) {
      boolean recording = recorder.captureFrame(cameraFilter.getFramebufferId(), true);
      if (state == OperationType.CAMERA_RECORDING && !recording) {
        finishRecording();
      }
    }
  }

  /**
   * In the post-record loop, one mux frame is captured per due step, and recording ends as soon as
   * the filter reports ready.
   */
  private void stepMux(long nanos) {
    if (muxRecorder.isRecording() && isFrameDue(nanos)) {
      muxRecorder.captureFrame(-1, false);
      if (session.getRenderer().isReady()) {
        stopRecording();
      }
    }
  }

  /**
   * Also needs durationReached, so at least one full second of the loop is recorded before
   * stopping.
   */
  private void stepPassRecord(long nanos) {
    if (muxRecorder.isRecording() && isFrameDue(nanos)) {
      muxRecorder.captureFrame(-1, false);
      if (durationReached && session.getRenderer().isReady()) {
        stopRecording();
      }
    }
  }

  private void encodeFrame(int i, long nanos) {
    if (!writeInFlight && isFrameDue(nanos)) {
      writeInFlight = frameReader.writeFrame(i, frameIndex,
          loopMode.mapIndex(frameState.getTextureCount()),
          frameState.getTimestamp(), frameState);
    }
  }

  /**
   * Clamps the mapped index to the range from 0 to mapIndex(count) - 1; if mapIndex gives 10 and
   * mapFrame gives 12, frame 9 is used.
   */
  private int advanceFrame(long nanos, CaptureMode mode) {
    int count = frameState.getTextureCount();
    int i = MathUtils.clamp(loopMode.mapFrame(frameIndex, count), 0,
        loopMode.mapIndex(count) - 1);

    if (isFrameDue(nanos)) {
      advanceClock(nanos, mode);
      wrapLoop();
    }
    return i;
  }

  /**
   * Due once the time since startNanos reaches one frame step.
   */
  private boolean isFrameDue(long nanos) {
    return nanos >= frameState.getTimestamp();
  }

  private long elapsedNanos() {
    return System.nanoTime() - startNanos;
  }

  /**
   * With 30 frames, i = 14 gives ceil(15 / 30 * 1000) = 500; i = 29 gives 1000, which latches
   * durationReached so later calls return 1000 for any i.
   */
  private int clampedDuration(int i) {
    int shown = (int) Math.ceil((i + 1f) / frameState.getTextureCount() * SEC_TO_MILLIS);
    if (shown >= SEC_TO_MILLIS) {
      durationReached = true;
    }
    return !durationReached ? shown : SEC_TO_MILLIS;
  }

  /**
   * A result of -1 means no new frame yet and shows idle content instead; lastDecodeTime updates
   * either way, so each advance gets only the time since the last pass.
   */
  private void renderMedia() {
    if (mediaRenderer != null) {
      int id = mediaRenderer.advance(
          TimeUnit.NANOSECONDS.toMicros(System.nanoTime() -
              lastDecodeTime));
      if (id != -1) {
        clearFramebuffer();
        baseRenderer.drawWithMatrix(id,
            previewMatrix(mediaRenderer.getPreviewPosition()));
        finishMediaDecode();
      } else {
        renderIdle();
      }
      lastDecodeTime = System.nanoTime();
    } else {
      renderIdle();
    }
  }

  /**
   * The decoder's frame index is taken before its frames and before its release, then playback
   * switches to MEDIA_PREVIEW.
   */
  private void finishMediaDecode() {
    if (mediaRenderer.isReady()) {
      frameIndex = mediaRenderer.getFrameIndex();
      replaceFrameState(mediaRenderer.takeFrames());
      mediaRenderer.release();
      mediaRenderer = null;
      setState(OperationType.MEDIA_PREVIEW);
    }
  }

  /**
   * With no frames held, the still image from blitPreviewFrame is shown instead.
   */
  private void renderIdle() {
    if (frameState != null) {
      renderPass(CaptureMode.NO_OP);
    } else {
      drawPreviewTexture();
    }
  }

  private void drawPreviewTexture() {
    session.getRenderer()
        .drawWithMatrix(textureId, previewMatrix(baseSize));
  }

  /**
   * The sticker transform is always recomputed from the position, but only the media preview and
   * buffering states use it; others take the matrix stored in frameState.
   */
  private float[] previewMatrix(PointF position) {
    stickerController.getNullSticker()
        .computeTransform(position, transform);
    float[] matrix;
    switch (state) {
      case MEDIA_PREVIEW:
      case MEDIA_BUFFERING:
        matrix = transform;
        break;
      default:
        matrix = frameState.getTransform();
    }
    return matrix;
  }

  private void clearFramebuffer() {
    GLES30.glClearBufferfv(GLES30.GL_COLOR, 0, CLEAR_COLOR, 0);
  }

  /**
   * An enabled filter either gets the null sticker's matrix (written into the shared transform) or
   * draws plainly; a disabled one falls back to the base renderer.
   */
  private void drawBase(int texture) {
    BaseRenderer renderer = session.getRenderer();
    if (renderer.isEnabled()) {
      if (renderer.requiresPrepass()) {
        stickerController.getNullSticker()
            .computeMatrix(false, transform);
        renderer.drawWithMatrix(texture, transform);
      } else {
        renderer.drawDefault(texture);
      }
    } else {
      baseRenderer.drawDefault(texture);
    }
  }

  /**
   * With no post filter, the frame, the filter and then the stickers are drawn in turn. With one,
   * the stickers go into the texture before the filter draws it.
   */
  private void drawFrame(int texture, boolean selectMode) {
    if (!hasPostFilter()) {
      // Face tracking sees frames only on this path; with a post filter it is skipped.
      FaceTrackingTest.detect(texture);
      baseRenderer.drawDefault(texture);
      drawBase(texture);
      stickerController.draw(false, transform);
    } else {
      stickerController.drawToTexture(texture, false, transform);
      drawBase(texture);
    }
    // The selection is drawn last, over the filter and the stickers.
    if(selectMode) {
      stickerController.drawSelected(transform);
    }
  }

  /**
   * A null or empty post-filter setting means there is no post filter.
   */
  private boolean hasPostFilter() {
    return !TextUtils.isEmpty(session.getPreset().getSettings().getPostFilter());
  }

  /**
   * With a 33,333,333 ns step and 100,000,000 ns elapsed, 3 frames pass, startNanos moves by
   * 99,999,999 and frameIndex by 3; enabled modes always step exactly one frame.
   */
  private void advanceClock(long nanos, CaptureMode mode) {
    long stepNanos = frameState.getTimestamp();
    int elapsedFrames = mode.isEnabled() ? 1 : (int) (nanos / stepNanos);
    if (elapsedFrames > 1) {
      ReaperStarter.logVerbose(TAG, "skipped " + elapsedFrames + " frames");
    }
    startNanos += elapsedFrames * stepNanos;
    frameIndex += elapsedFrames;
  }

  /**
   * On wrap, posts the frame count and step so listeners learn the loop timing.
   */
  private void wrapLoop() {
    if (frameIndex >= loopMode.mapIndex(frameState.getTextureCount())) {
      frameIndex = 0;
      eventBus.post(new TimedFrame(frameState.getTextureCount(), frameState.getTimestamp()));
    }
  }

  /**
   * A single bitmap becomes the frame state, drawn by BitmapRunnable and placed by its pixel size.
   */
  public void setBitmap(Bitmap bitmap) {
    stickerController.clearStickers();
    replaceFrameState(frameBufferFactory.createCapture(BitmapRunnable.create(bitmap),
        new PointF(bitmap.getWidth(), bitmap.getHeight())));
    setState(OperationType.MEDIA_PREVIEW);
  }

  public void setMediaRenderer(Renderer renderer) {
    stickerController.clearStickers();
    attachRenderer(renderer);
    eventBus.post(new NullEvent());
  }

  /**
   * The blit runs first, while the last frame is still in the read framebuffer; then the old
   * renderer and frames are freed, and MEDIA_BUFFERING resets frameIndex.
   */
  private void attachRenderer(Renderer renderer) {
    blitPreviewFrame();
    renderer.attachContext(eglContext);
    if (mediaRenderer != null) {
      mediaRenderer.release();
      mediaRenderer = null;
    }
    if (frameState != null) {
      frameState.releaseTextures();
      frameState = null;
    }
    mediaRenderer = renderer;
    setState(OperationType.MEDIA_BUFFERING);
  }

  /**
   * Passing the held instance is skipped, because replacing it would release its own textures.
   */
  public void setFrameState(FrameState frameState) {
    if (this.frameState != frameState) {
      replaceFrameState(frameState);
    }
  }

  /**
   * A null keeps the held frames, so their textures are released only when others replace them.
   */
  private void replaceFrameState(FrameState frameState) {
    // The old textures are freed before the swap, but only when a replacement is given.
    if(this.frameState != null && frameState != null) {
      this.frameState.releaseTextures();
    }
    if (frameState != null) {
      this.frameState = frameState;
    }
  }

  /**
   * Drops held frames, starts both recorders and restarts the filter's animation; CAMERA_RECORDING
   * then draws the first frame.
   */
  public void startRecording(EncodeMode mode) {
    if (frameState != null) {
      frameState.releaseTextures();
      frameState = null;
    }
    recorder.start(mode);
    muxRecorder.start(EncodeMode.MUXING);
    session.getRenderer().restart();
    setState(OperationType.CAMERA_RECORDING);
  }

  public void setFocusPoint(float scale, float pivot) {
    session.getRenderer().pickKeyColor(scale, pivot);
  }

  public void setIntensity(float position, boolean enabled) {
    session.getRenderer().setIntensity(position, enabled);
  }

  /**
   * Camera preview uses the camera filter's output, frame states use the current frame's texture,
   * and with no frames held the case falls through to 0.
   */
  private int resolveTextureId() {
    int textureId;
    switch (state) {
      case CAMERA_PREVIEW:
        textureId = cameraFilter.getOutputTexture();
        break;
      case MEDIA_BUFFERING:
      case MEDIA_LOOPING:
      case CAMERA_LOOPING:
      case MEDIA_PREVIEW:
      case SAVING:
        if (frameState != null) {
          int frame = loopMode.mapFrame(
              frameIndex, frameState.getTextureCount());
          textureId = frameState.getTextureId(frame);
          break;
        }
      default:
        textureId = 0;
    }
    return textureId;
  }

  /**
   * renderMedia then falls back to renderIdle.
   */
  public void cancelBuffering() {
    mediaRenderer = null;
  }

  /**
   * Ignored in SAVING or POST_RECORD_LOOPING. With a static filter or a ready animated one, both
   * recorders stop and the mux capture is saved; otherwise only the main capture loops from its
   * last frame while the mux recorder keeps running until stepMux sees the filter ready.
   */
  public void finishRecording() {
    if (state != OperationType.SAVING && state != OperationType.POST_RECORD_LOOPING) {
      if (!session.getRenderer().isAnimated() || (session.getRenderer().isAnimated() && session.getRenderer().isReady())) {
        recorder.stop();
        muxRecorder.stop();
        replaceFrameState(muxRecorder.takeCapture());
        frameState.setMode(recorder.getMode());
        loopMode = frameState.getMode() == EncodeMode.BURST
            ? LoopMode.PING_PONG
            : LoopMode.FORWARD;
        setState(OperationType.SAVING);
        startNanos = System.nanoTime();
      } else {
        recorder.stop();
        replaceFrameState(recorder.takeCapture());
        setState(OperationType.POST_RECORD_LOOPING);
        startNanos = System.nanoTime();
        frameIndex = frameState.getTextureCount() - 1;
      }
    }
  }

  /**
   * In PASS_RECORDING the encode mode comes from the loop mode, PING_PONG giving BURST and else
   * HOLD; then BURST maps back to PING_PONG and HOLD to FORWARD.
   */
  public void stopRecording() {
    if (state != OperationType.SAVING) {
      recorder.stop();
      muxRecorder.stop();
      replaceFrameState(muxRecorder.takeCapture());
      if (state == OperationType.PASS_RECORDING) {
        frameState.setMode(loopMode == LoopMode.PING_PONG ?
            EncodeMode.BURST : EncodeMode.HOLD);
      } else {
        frameState.setMode(recorder.getMode());
      }
      loopMode = frameState.getMode() == EncodeMode.BURST
          ? LoopMode.PING_PONG
          : LoopMode.FORWARD;
      setState(OperationType.SAVING);
      startNanos = System.nanoTime();
    }
  }

  public void setOverlayBitmap(Bitmap bitmap) {
    darkenFilter.setBitmap(bitmap);
  }

  public void clearOverlay() {
    darkenFilter.release();
  }

  public void setFlash(boolean enabled) {
    darkenFilter.setDarkenEnabled(enabled);
  }

  public void stopPlayback() {
    frameReader.release();
    setState(OperationType.SAVING);
  }

  /**
   * Needs held frames, whose step becomes the mux frame delay, before pass recording starts.
   */
  public void changeLoopMode(LoopMode mode) {
    loopMode = mode;
    muxRecorder.start(EncodeMode.MUXING);
    muxRecorder.setFrameDelay(frameState.getTimestamp());
    setState(OperationType.PASS_RECORDING);
  }

  /**
   * Only changes how frames are mapped; nothing is recorded again.
   */
  public void setLoopMode(LoopMode mode) {
    this.loopMode = mode;
  }

  public void applyPreview(MediaPreview mediaPreview) {
    stickerController.resetDefaults();
    mediaPreview.bind(frameDecoder, this);
  }

  /**
   * Brings back the sticker state saved on MEDIA_LOOPING and the default preset, keeping the
   * stickers.
   */
  public void pausePlayback() {
    try {
      stickerController.restoreState();
      setFilter(itemsPresenter.getDefaultPreset(), false);
    } catch (IOException e) {
      throw lombok.Lombok.sneakyThrow(e);
    }
  }
}
