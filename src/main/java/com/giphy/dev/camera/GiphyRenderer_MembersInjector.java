/*
 * Fills the package-visible dependency fields of a GiphyRenderer. It is built with one Provider
 * per field, checked by assertions, and on each injectMembers call it asks every provider for a
 * value and assigns it straight to the matching field. Because the fields are written directly,
 * they must stay non-private and in this package, and the renderer's code that uses them may run
 * only after injection.
 */
package com.giphy.dev.camera;

import com.giphy.dev.ErrorHandler;
import com.giphy.dev.capture2.FrameBufferFactory;
import com.giphy.dev.capture2.FrameRecorder;
import com.giphy.dev.decoder.FrameDecoder;
import com.giphy.dev.encode.GlFrameReader;
import com.giphy.dev.event.subject.EventBus;
import com.giphy.dev.media.ItemsPresenter;
import com.giphy.dev.g.filter.BaseRenderer;
import com.giphy.dev.g.filter.CameraTextureFilter;
import com.giphy.dev.g.filter.DarkenFilter;
import com.giphy.dev.sticker.StickerController;
import com.giphy.dev.ui.thumbnail.MultiselectionDecoder;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class GiphyRenderer_MembersInjector implements MembersInjector<GiphyRenderer> {
  /**
   * Two providers share the FrameRecorder type and are told apart only by position, so swapping
   * the first two arguments would swap the recorder and the mux recorder.
   */
  private final Provider<FrameRecorder> recorderProvider;

  private final Provider<FrameRecorder> muxRecorderProvider;

  private final Provider<FrameBufferFactory> frameBufferFactoryProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<ItemsPresenter> itemsPresenterProvider;

  private final Provider<StickerController> stickerControllerProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  private final Provider<GlFrameReader> frameReaderProvider;

  private final Provider<CameraTextureFilter> cameraFilterProvider;

  private final Provider<BaseRenderer> baseRendererProvider;

  private final Provider<DarkenFilter> darkenFilterProvider;

  private final Provider<MultiselectionDecoder> multiselectionDecoderProvider;

  private final Provider<FrameDecoder> frameDecoderProvider;

  public GiphyRenderer_MembersInjector(Provider<FrameRecorder> recorderProvider,
      Provider<FrameRecorder> muxRecorderProvider,
      Provider<FrameBufferFactory> frameBufferFactoryProvider,
      Provider<EventBus> eventBusProvider,
      Provider<ItemsPresenter> itemsPresenterProvider,
      Provider<StickerController> stickerControllerProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<GlFrameReader> frameReaderProvider,
      Provider<CameraTextureFilter> cameraFilterProvider,
      Provider<BaseRenderer> baseRendererProvider,
      Provider<DarkenFilter> darkenFilterProvider,
      Provider<MultiselectionDecoder> multiselectionDecoderProvider,
      Provider<FrameDecoder> frameDecoderProvider) {
    // Assertions run only when enabled on the VM; otherwise a null provider is stored and fails
    // later in injectMembers with a NullPointerException.
    assert recorderProvider != null;
    this.recorderProvider = recorderProvider;
    assert muxRecorderProvider != null;
    this.muxRecorderProvider = muxRecorderProvider;
    assert frameBufferFactoryProvider != null;
    this.frameBufferFactoryProvider = frameBufferFactoryProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert itemsPresenterProvider != null;
    this.itemsPresenterProvider = itemsPresenterProvider;
    assert stickerControllerProvider != null;
    this.stickerControllerProvider = stickerControllerProvider;
    assert errorHandlerProvider != null;
    this.errorHandlerProvider = errorHandlerProvider;
    assert frameReaderProvider != null;
    this.frameReaderProvider = frameReaderProvider;
    assert cameraFilterProvider != null;
    this.cameraFilterProvider = cameraFilterProvider;
    assert baseRendererProvider != null;
    this.baseRendererProvider = baseRendererProvider;
    assert darkenFilterProvider != null;
    this.darkenFilterProvider = darkenFilterProvider;
    assert multiselectionDecoderProvider != null;
    this.multiselectionDecoderProvider = multiselectionDecoderProvider;
    assert frameDecoderProvider != null;
    this.frameDecoderProvider = frameDecoderProvider;
  }

  /**
   * Takes the same arguments in the same order as the constructor and adds nothing beyond calling
   * it.
   */
  public static MembersInjector<GiphyRenderer> create(
      Provider<FrameRecorder> recorderProvider,
      Provider<FrameRecorder> muxRecorderProvider,
      Provider<FrameBufferFactory> frameBufferFactoryProvider,
      Provider<EventBus> eventBusProvider,
      Provider<ItemsPresenter> itemsPresenterProvider,
      Provider<StickerController> stickerControllerProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<GlFrameReader> frameReaderProvider,
      Provider<CameraTextureFilter> cameraFilterProvider,
      Provider<BaseRenderer> baseRendererProvider,
      Provider<DarkenFilter> darkenFilterProvider,
      Provider<MultiselectionDecoder> multiselectionDecoderProvider,
      Provider<FrameDecoder> frameDecoderProvider) {
    return new GiphyRenderer_MembersInjector(recorderProvider, muxRecorderProvider, frameBufferFactoryProvider, eventBusProvider, itemsPresenterProvider, stickerControllerProvider, errorHandlerProvider, frameReaderProvider, cameraFilterProvider, baseRendererProvider, darkenFilterProvider, multiselectionDecoderProvider, frameDecoderProvider);
  }

  @Override
  public void injectMembers(GiphyRenderer instance) {
    // A null target fails at once with a clear message instead of failing at the first assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field comes from its own provider in declaration order; nothing here calls into the
    // renderer, so it must not use these fields until this method returns.
    instance.recorder = recorderProvider.get();
    instance.muxRecorder = muxRecorderProvider.get();
    instance.frameBufferFactory = frameBufferFactoryProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.itemsPresenter = itemsPresenterProvider.get();
    instance.stickerController = stickerControllerProvider.get();
    instance.errorHandler = errorHandlerProvider.get();
    instance.frameReader = frameReaderProvider.get();
    instance.cameraFilter = cameraFilterProvider.get();
    instance.baseRenderer = baseRendererProvider.get();
    instance.darkenFilter = darkenFilterProvider.get();
    instance.multiselectionDecoder = multiselectionDecoderProvider.get();
    instance.frameDecoder = frameDecoderProvider.get();
  }
}
