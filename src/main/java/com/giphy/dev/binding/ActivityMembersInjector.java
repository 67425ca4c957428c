/*
 * Fills the fields of a CameraPresenter from twenty-one javax.inject providers. The constructor
 * stores the providers, and the static of factory reaches it with the same argument order. Later,
 * injectMembers reads each provider in turn and assigns the result to a presenter field. Several
 * presenter fields are named differently from the providers that fill them, so only the
 * assignments in injectMembers fix the pairing. Every provider is resolved with get at injection
 * time except cardIterator, which is wrapped so that its value is produced on first use.
 */
package com.giphy.dev.binding;

import android.content.ContentResolver;

import com.giphy.dev.AppPreferences;
import com.giphy.dev.ErrorHandler;
import com.giphy.dev.PermissionRequester;
import com.giphy.dev.base.Analytics;
import com.giphy.dev.api.ApiBase;
import com.giphy.dev.camera.CameraController;
import com.giphy.dev.camera.GiphyRenderer;
import com.giphy.dev.capture.MediaItemSource;
import com.giphy.dev.capture.MediaStoreView;
import com.giphy.dev.sticker.CardIterator;
import com.giphy.dev.sticker.StickerController;
import com.giphy.dev.media.ItemsPresenter;
import com.giphy.dev.g.filter.AdjustmentRegistry;
import com.giphy.dev.pick.PickerController;
import com.giphy.dev.share.FileShareQueue;
import com.giphy.dev.share.ShareTargets;
import com.giphy.dev.share.TwitterShareSteps;
import com.giphy.dev.ui.thumbnail.ImageLoader;
import com.giphy.dev.ui.thumbnail.MultiselectionDecoder;

/**
 * Holds providers, not instances: nothing is created until injectMembers runs. Whether two
 * injections share an object depends on each provider's own scope.
 */
public final class ActivityMembersInjector implements dagger.MembersInjector<CameraPresenter> {
    /**
     * Supplies the presenter's cameraRouter field.
     */
    private final javax.inject.Provider<GiphyRenderer> renderer;

    /**
     * Supplies the presenter's mediaStore field, not the mediaStore provider below.
     */
    private final javax.inject.Provider<MediaItemSource> itemSource;

    private final javax.inject.Provider<CameraController> cameraController;

    /**
     * Despite its name, supplies the presenter's shareManager field.
     */
    private final javax.inject.Provider<MediaStoreView> mediaStore;

    /**
     * Supplies the presenter's deviceCapabilities field.
     */
    private final javax.inject.Provider<PermissionRequester> permissionRequester;

    private final javax.inject.Provider<ImageLoader> imageLoader;

    /**
     * Supplies the presenter's mediaEditor field.
     */
    private final javax.inject.Provider<StickerController> stickerController;

    /**
     * Supplies the presenter's apiClient field.
     */
    private final javax.inject.Provider<ApiBase> mediaCache;

    /**
     * Supplies the presenter's errorReporter field.
     */
    private final javax.inject.Provider<ErrorHandler> errorHandler;

    /**
     * Supplies the presenter's tutorialManager field.
     */
    private final javax.inject.Provider<AppPreferences> preferences;

    /**
     * Supplies the presenter's view field.
     */
    private final javax.inject.Provider<CapturePresenter> capturePresenter;

    /**
     * Supplies the presenter's shareSettings field.
     */
    private final javax.inject.Provider<ShareTargets> shareTargets;

    /**
     * Supplies the presenter's shareLauncher field.
     */
    private final javax.inject.Provider<FileShareQueue> fileShareQueue;

    private final javax.inject.Provider<TwitterShareSteps> twitterShareSteps;

    private final javax.inject.Provider<Analytics> analytics;

    /**
     * Supplies the presenter's filterLoader field.
     */
    private final javax.inject.Provider<AdjustmentRegistry> adjustmentRegistry;

    /**
     * Supplies the presenter's filterRegistry field.
     */
    private final javax.inject.Provider<ItemsPresenter> itemsPresenter;

    /**
     * Never read with get in this class; it is handed whole to DoubleCheck.lazy, whose Lazy calls
     * get once on first use and keeps that value for later calls.
     */
    private final javax.inject.Provider<CardIterator> cardIterator;

    private final javax.inject.Provider<ContentResolver> contentResolver;

    /**
     * Supplies the presenter's sharedIntentHandler field.
     */
    private final javax.inject.Provider<PickerController> pickerController;

    private final javax.inject.Provider<MultiselectionDecoder> multiselectionDecoder;

    /**
     * Stores each provider unchanged. Arguments are positional, but all twenty-one generic types
     * differ, so the compiler rejects any call that swaps two of them.
     */
    public ActivityMembersInjector(javax.inject.Provider<GiphyRenderer> renderer, javax.inject.Provider<MediaItemSource> itemSource,
            javax.inject.Provider<CameraController> cameraController, javax.inject.Provider<MediaStoreView> mediaStore,
            javax.inject.Provider<PermissionRequester> permissionRequester, javax.inject.Provider<ImageLoader> imageLoader,
            javax.inject.Provider<StickerController> stickerController, javax.inject.Provider<ApiBase> mediaCache,
            javax.inject.Provider<ErrorHandler> errorHandler, javax.inject.Provider<AppPreferences> preferences,
            javax.inject.Provider<CapturePresenter> capturePresenter, javax.inject.Provider<ShareTargets> shareTargets,
            javax.inject.Provider<FileShareQueue> fileShareQueue, javax.inject.Provider<TwitterShareSteps> twitterShareSteps,
            javax.inject.Provider<Analytics> analytics, javax.inject.Provider<AdjustmentRegistry> adjustmentRegistry,
            javax.inject.Provider<ItemsPresenter> itemsPresenter, javax.inject.Provider<CardIterator> cardIterator,
            javax.inject.Provider<ContentResolver> contentResolver, javax.inject.Provider<PickerController> pickerController,
            javax.inject.Provider<MultiselectionDecoder> multiselectionDecoder) {
        // An assert runs only when JVM assertions are enabled. With assertions off, a null
        // provider is stored anyway and fails later, as a NullPointerException when injectMembers
        // calls get on it.
        assert renderer != null;
        this.renderer = renderer;
        assert itemSource != null;
        this.itemSource = itemSource;
        assert cameraController != null;
        this.cameraController = cameraController;
        assert mediaStore != null;
        this.mediaStore = mediaStore;
        assert permissionRequester != null;
        this.permissionRequester = permissionRequester;
        assert imageLoader != null;
        this.imageLoader = imageLoader;
        assert stickerController != null;
        this.stickerController = stickerController;
        assert mediaCache != null;
        this.mediaCache = mediaCache;
        assert errorHandler != null;
        this.errorHandler = errorHandler;
        assert preferences != null;
        this.preferences = preferences;
        assert capturePresenter != null;
        this.capturePresenter = capturePresenter;
        assert shareTargets != null;
        this.shareTargets = shareTargets;
        assert fileShareQueue != null;
        this.fileShareQueue = fileShareQueue;
        assert twitterShareSteps != null;
        this.twitterShareSteps = twitterShareSteps;
        assert analytics != null;
        this.analytics = analytics;
        assert adjustmentRegistry != null;
        this.adjustmentRegistry = adjustmentRegistry;
        assert itemsPresenter != null;
        this.itemsPresenter = itemsPresenter;
        assert cardIterator != null;
        this.cardIterator = cardIterator;
        assert contentResolver != null;
        this.contentResolver = contentResolver;
        assert pickerController != null;
        this.pickerController = pickerController;
        assert multiselectionDecoder != null;
        this.multiselectionDecoder = multiselectionDecoder;
    }

    /**
     * Returns the injector as the dagger.MembersInjector interface and adds no checks beyond the
     * constructor's.
     */
    public static dagger.MembersInjector<CameraPresenter> of(javax.inject.Provider<GiphyRenderer> renderer,
            javax.inject.Provider<MediaItemSource> itemSource, javax.inject.Provider<CameraController> cameraController,
            javax.inject.Provider<MediaStoreView> mediaStore, javax.inject.Provider<PermissionRequester> permissionRequester,
            javax.inject.Provider<ImageLoader> imageLoader, javax.inject.Provider<StickerController> stickerController,
            javax.inject.Provider<ApiBase> mediaCache, javax.inject.Provider<ErrorHandler> errorHandler,
            javax.inject.Provider<AppPreferences> preferences, javax.inject.Provider<CapturePresenter> capturePresenter,
            javax.inject.Provider<ShareTargets> shareTargets, javax.inject.Provider<FileShareQueue> fileShareQueue,
            javax.inject.Provider<TwitterShareSteps> twitterShareSteps, javax.inject.Provider<Analytics> analytics,
            javax.inject.Provider<AdjustmentRegistry> adjustmentRegistry, javax.inject.Provider<ItemsPresenter> itemsPresenter,
            javax.inject.Provider<CardIterator> cardIterator, javax.inject.Provider<ContentResolver> contentResolver,
            javax.inject.Provider<PickerController> pickerController,
            javax.inject.Provider<MultiselectionDecoder> multiselectionDecoder) {
        // Forwards the arguments in exactly the constructor's order.
        return new ActivityMembersInjector(renderer, itemSource, cameraController, mediaStore,
                permissionRequester, imageLoader, stickerController, mediaCache, errorHandler,
                preferences, capturePresenter, shareTargets, fileShareQueue, twitterShareSteps,
                analytics, adjustmentRegistry, itemsPresenter, cardIterator, contentResolver,
                pickerController, multiselectionDecoder);
    }

    /**
     * A null presenter throws NullPointerException with a fixed message before any provider is
     * touched, so that call creates nothing. The providers are then read in the order of the lines
     * below, so an object built by an earlier provider exists before later ones are asked.
     */
    @Override
    public void injectMembers(CameraPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each assignment overwrites what the field held before. Calling injectMembers twice on
        // one presenter therefore replaces every reference, including stickerProvider, which gets
        // a new Lazy.
        instance.cameraRouter = renderer.get();
        instance.mediaStore = itemSource.get();
        instance.cameraController = cameraController.get();
        instance.shareManager = mediaStore.get();
        instance.deviceCapabilities = permissionRequester.get();
        instance.imageLoader = imageLoader.get();
        instance.mediaEditor = stickerController.get();
        instance.apiClient = mediaCache.get();
        instance.errorReporter = errorHandler.get();
        instance.tutorialManager = preferences.get();
        instance.view = capturePresenter.get();
        instance.shareSettings = shareTargets.get();
        instance.shareLauncher = fileShareQueue.get();
        instance.twitterShareSteps = twitterShareSteps.get();
        instance.analytics = analytics.get();
        instance.filterLoader = adjustmentRegistry.get();
        // The itemsPresenter provider fills filterRegistry, and the adjustmentRegistry provider
        // above fills filterLoader; the pairing follows these lines, not the names.
        instance.filterRegistry = itemsPresenter.get();
        // stickerProvider is not filled from cardIterator.get(); the provider itself is handed to
        // dagger.internal.DoubleCheck.lazy and that result is stored instead.
        instance.stickerProvider = dagger.internal.DoubleCheck.lazy(cardIterator);
        instance.contentResolver = contentResolver.get();
        instance.sharedIntentHandler = pickerController.get();
        instance.multiselectionDecoder = multiselectionDecoder.get();
    }
}
