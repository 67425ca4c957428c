/*
 * Drives the camera screen by turning event-bus events and user callbacks into calls on a
 * CapturePresenter view and a GiphyRenderer. subscribeToEvents, started from handleIntents, hangs
 * one pipeline per event type off the bus, and most of them hop to the Android main thread before
 * they touch the view. Renderer calls are wrapped in view.postToView rather than made directly,
 * and mode switches go out through cameraRouter.setState. The mode field changes only when an
 * OperationType arrives in onModeChanged. The shared state is the mode, cameraState, the shown
 * card id, selectedFilter and pendingMedia. handleIntents must run before the other callbacks,
 * onResume and onActivityPaused pair up, and release or a tilted pause ends every subscription for
 * good.
 */
package com.giphy.dev.binding;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.giphy.dev.AppPreferences;
import com.giphy.dev.ErrorHandler;
import com.giphy.dev.MediaConstants;
import com.giphy.dev.PermissionRequester;
import com.giphy.dev.api.ApiBase;
import com.giphy.dev.base.Analytics;
import com.giphy.dev.camera.CameraController;
import com.giphy.dev.camera.CameraSurface;
import com.giphy.dev.camera.GiphyRenderer;
import com.giphy.dev.capture.MediaItemSource;
import com.giphy.dev.capture.MediaStoreView;
import com.giphy.dev.encode.EncodeMode;
import com.giphy.dev.event.CameraSurfaceEvent;
import com.giphy.dev.event.CaptureErrorType;
import com.giphy.dev.event.EffectEvent;
import com.giphy.dev.event.EffectProgress;
import com.giphy.dev.event.EncodingProgress;
import com.giphy.dev.event.FeedbackEvent;
import com.giphy.dev.event.IncomingShareEvent;
import com.giphy.dev.event.MediaFileEvent;
import com.giphy.dev.event.MediaFileNotFoundEvent;
import com.giphy.dev.event.MediaFilesSelectedEvent;
import com.giphy.dev.event.ModelFileEvent;
import com.giphy.dev.event.MultiSelectEvent;
import com.giphy.dev.event.NewEffectEvent;
import com.giphy.dev.event.PassProgress;
import com.giphy.dev.event.PresetCollectionEvent;
import com.giphy.dev.event.ReadyState;
import com.giphy.dev.event.SelectionLimitEvent;
import com.giphy.dev.event.SendingCancelledEvent;
import com.giphy.dev.event.ShareEvent;
import com.giphy.dev.event.SharedFileEvent;
import com.giphy.dev.event.StickerImportEvent;
import com.giphy.dev.event.TermsOfServiceEvent;
import com.giphy.dev.event.subject.EventBus;
import com.giphy.dev.media.ItemsPresenter;
import com.giphy.dev.g.filter.Adjustment;
import com.giphy.dev.g.filter.AdjustmentRegistry;
import com.giphy.dev.model.CameraAction;
import com.giphy.dev.model.ExportResult;
import com.giphy.dev.model.LoopMode;
import com.giphy.dev.model.MediaFile;
import com.giphy.dev.model.MediaPreview;
import com.giphy.dev.model.OperationType;
import com.giphy.dev.model.OutputFormat;
import com.giphy.dev.model.ShareTarget;
import com.giphy.dev.model.TweetMediaDescriptor;
import com.giphy.dev.model.collection.Collection2;
import com.giphy.dev.model.collection.Preset;
import com.giphy.dev.model.collection.PresetKind;
import com.giphy.dev.pick.PickerController;
import com.giphy.dev.share.FileShareQueue;
import com.giphy.dev.share.ShareRequest;
import com.giphy.dev.share.ShareTargets;
import com.giphy.dev.share.TwitterShareSteps;
import com.giphy.dev.sticker.CardIterator;
import com.giphy.dev.sticker.GlTexture;
import com.giphy.dev.sticker.StickerController;
import com.giphy.dev.sticker.TextLayer;
import com.giphy.dev.text.OutlineShadowEditText;
import com.giphy.dev.ui.MainActivity;
import com.giphy.dev.ui.NavButtonState;
import com.giphy.dev.ui.SelectionMode;
import com.giphy.dev.ui.thumbnail.ImageLoader;
import com.giphy.dev.ui.thumbnail.MultiselectionDecoder;
import com.giphy.dev.utils.MathUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class CameraPresenter implements CameraCallbacks {

    /**
     * Card ids that get stored in currentCardId. processOverlayAction, updateDiscoveryCards, tapAt
     * and onTextFilterTap compare currentCardId against them to pick which tutorial flag to mark
     * as seen.
     */
    private static final String DISCOVERY_OVERLAY = "\uE000_sticker_discovery";
    private static final String NEW_CONTENT_OVERLAY = "\uE000_new_effects";
    private static final String WELCOME_OVERLAY = "\uE000_welcome";
    private static final String TEXT_HINT_OVERLAY = "\uE000_text_filter_instruction";
    private static final String SHARE_SCREEN_DISCOVERY = "\uE000_share_screen_discovery";
    /**
     * Joined with a file name in showWelcomeCard, showNewEffectsCard and showShareDiscoveryCard to
     * build the URL handed to imageLoader.loadBitmapAsync.
     */
    private static final String ASSET_BASE = "file:///android_asset/cards/";

    final EventBus eventBus;
    /**
     * Holds at most one share chain, either a tweet update or an export upload. Setting a new
     * subscription unsubscribes the old one, so a second ShareEvent or ExportResult cancels one
     * still in flight, and SendingCancelledEvent cancels it by setting an unsubscribed
     * placeholder.
     */
    private final rx.subscriptions.SerialSubscription eventSubscriptions = new rx.subscriptions.SerialSubscription();
    /**
     * Parent of every bus pipeline. stopCamera unsubscribes it, and in RxJava 1 a composite that
     * has been unsubscribed unsubscribes anything added afterwards at once, so subscribeToEvents
     * cannot bring the pipelines back on the same instance.
     */
    private final rx.subscriptions.CompositeSubscription subscriptions;
    /**
     * Holds imports and font-texture loads. It is cleared rather than unsubscribed in
     * applyMediaPreview, onModeChanged and resetPreview, so it stays usable, until stopCamera
     * unsubscribes it through subscriptions.
     */
    final rx.subscriptions.CompositeSubscription loadSubscriptions;
    /**
     * Holds the current media preview load from loadMedia, and each new load cancels the previous
     * one. onNext replaces it with an unsubscribed placeholder when leaving SAVING.
     */
    private final rx.subscriptions.SerialSubscription processingSubscriptions;
    /**
     * Holds the CameraSurfaceEvent subscription made in onResume. onActivityPaused swaps it for an
     * unsubscribed placeholder, so surfaces are not handled while paused.
     */
    private final rx.subscriptions.SerialSubscription shareSubscriptions;

    ApiBase apiClient;

    ItemsPresenter filterRegistry;

    AdjustmentRegistry filterLoader;

    ShareTargets shareSettings;

    StickerController mediaEditor;

    GiphyRenderer cameraRouter;

    ContentResolver contentResolver;

    CameraController cameraController;

    PermissionRequester deviceCapabilities;

    ErrorHandler errorReporter;

    AppPreferences tutorialManager;

    MediaStoreView shareManager;

    MediaItemSource mediaStore;

    ImageLoader imageLoader;

    CapturePresenter view;

    PickerController sharedIntentHandler;

    TwitterShareSteps twitterShareSteps;

    Analytics analytics;

    dagger.Lazy<CardIterator> stickerProvider;

    MultiselectionDecoder multiselectionDecoder;

    FileShareQueue shareLauncher;

    /**
     * FORWARD on entering CAMERA_PREVIEW and on a hold recording, PING_PONG on a tap recording,
     * and stepped with next() by onLoopClicked. It is passed to view.setMode and to the renderer's
     * loop mode.
     */
    private LoopMode playbackDirection = LoopMode.FORWARD;
    // Represents the current application mode.
    OperationType mode = OperationType.CAMERA_PREVIEW;
    // Represents the current Camera state.
    private CameraAction cameraState = CameraAction.NO_OP;
    /**
     * Null until handleIntents sets the default preset, and several methods read its settings
     * without a null check. Choosing the same media filter twice switches back to the default.
     */
    private Preset selectedFilter;
    /**
     * Selection mode taken from the last applied MediaPreview. A load error resets it to NONE, and
     * setPreviewState(true) applies it to the view again.
     */
    private SelectionMode overlayState = SelectionMode.NONE;
    /**
     * Id of the card on screen, or null when no card is shown. showCard sets it to a card constant
     * and onCollectionSelected sets it to a collection key. processOverlayAction and
     * recoverFromMissingFile set it back to null.
     */
    private String currentCardId;
    /**
     * Set to true by onIncomingShareEvent and recomputed from the permission in onResume. While it
     * is false, onMediaRequested only asks for the storage permission.
     */
    private boolean storageGranted;
    /**
     * true once the media list came back empty, false once it had items. It drives
     * showMediaButton(!mediaListEmpty) in onResume and decides in onNext whether pendingMedia is
     * dropped.
     */
    private boolean mediaListEmpty;
    /**
     * Flipped by onOptionsToggled. onFilterChanged forces it to false when the new filter has no
     * keying UI.
     */
    private boolean adjustPanelOpen;
    /**
     * Changed by setPreviewTouched only while a card is showing, and reset to false by
     * onBitmapReady without posting applyFlash.
     */
    private boolean flashEnabled;
    /**
     * Set to a period when a scrobbler drag finishes, but handed to multiselectionDecoder only
     * when the scrobbler is released locked.
     */
    private long frameDuration = MediaConstants.oneThirdSecondNanos;
    /**
     * Last first item of a non-empty media list. onMediaRequested reloads it. clearPendingMedia
     * clears it, and so does onNext on leaving SAVING while the list is empty.
     */
    private MediaFile pendingMedia;
    /**
     * onPassProgress feeds it a recording pass's progress, then its max. onTextTap replaces it with
     * IntPairConsumer (view.onSizeChanged), and nothing in this class sets it back.
     */
    private rx.functions.Action2<Integer, Integer> progressAction;

    /**
     * Builds the subscription holders but injects nothing, so the collaborator fields stay null
     * until assigned some other way. progressAction starts as a no-op, so onPassProgress does
     * nothing until onTextTap.
     */
    CameraPresenter(EventBus eventBus) {
        this.eventBus = eventBus;
        progressAction = rx.functions.Actions.empty();
        subscriptions = new rx.subscriptions.CompositeSubscription();

        loadSubscriptions = new rx.subscriptions.CompositeSubscription();
        processingSubscriptions = new rx.subscriptions.SerialSubscription();
        shareSubscriptions = new rx.subscriptions.SerialSubscription();
    }

    /**
     * this(eventBus) runs first, so the subscription fields already exist when injection fills the
     * collaborators.
     */
    public CameraPresenter(MainActivity activity, EventBus eventBus) {
        this(eventBus);
        activity.getActivityComponent().inject(this);
    }

    @Override
    public void handleIntents(List<Intent> state) {
        this.selectedFilter = filterRegistry.getDefaultPreset();
        this.mediaListEmpty = true;
        view.resetView();
        mediaStore.start();
        eventBus.post(ReadyState.NOT_READY);
        view.setRenderer(cameraRouter);

        subscribeToEvents();

        final List<ShareRequest> shareRequests = buildShareIntents(state);
        deviceCapabilities.setPendingRequests(shareRequests);
        sharedIntentHandler.routeIntents(state);
    }

    /**
     * Each observe call gets its own subscription inside the subscriptions composite. The serial
     * and load holders are added too, so stopCamera ends them along with the pipelines.
     */
    void subscribeToEvents() {
        subscriptions.add(processingSubscriptions);

        // A successful sticker import becomes a SuccessNotice and any other result a
        // FailureNotice, shown on the main thread.
        subscriptions.add(eventBus.observe(StickerImportEvent.class)
                .map(event -> event.isSuccessful()
                        ? new MediaStoreView.SuccessNotice()
                        : new MediaStoreView.FailureNotice())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(view::showNotice));

        subscriptions.add(eventBus.observe(MediaFileEvent.class)
                .map(MediaFileEvent::getMediaFile)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(CameraPresenter.this::onMediaSelected));

        // Shared so that events with and without a request are handled separately.
        final rx.Observable<IncomingShareEvent> shareEvents = eventBus.observe(IncomingShareEvent.class)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(CameraPresenter.this::onIncomingShareEvent)
                .share();

        // Each request of an event is delivered on its own through dispatchShare.
        subscriptions.add(shareEvents
                .filter(IncomingShareEvent::hasRequest)
                .flatMapIterable(IncomingShareEvent::getRequests)
                .subscribe(CameraPresenter.this::dispatchShare));

        // Runs after the doOnNext above has set storageGranted to true, so onMediaRequested takes
        // its loading branch, not the permission request.
        subscriptions.add(shareEvents
                .filter(event -> !event.hasRequest())
                .subscribe(CameraPresenter.this::onShareCleared));

        // Handle mode changes.
        subscriptions.add(eventBus.observe(OperationType.class)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onModeChanged));

        // Encoding progress goes to view.onSizeChanged as (progress, max), the same view call
        // progressAction uses after onTextTap.
        subscriptions.add(eventBus.observe(EncodingProgress.class)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(event -> view.onSizeChanged(event.progress, event.max)));

        subscriptions.add(eventBus.observe(EffectProgress.class)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(view::setEffectProgress));

        // The file of a ModelFileEvent is passed as an ExportResult to handleShareResult.
        subscriptions.add(eventBus.observe(ModelFileEvent.class)
                .map(ModelFileEvent::getFile)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::handleShareResult));

        // Set up MediaStore observing
        rx.Observable<List<MediaFile>> fileObservable = mediaStore.items();
        // Empty-list pipeline, built from helper objects that each get this presenter. Its steps
        // run after the main-thread hop.
        subscriptions.add(fileObservable
                .filter(EmptyListPredicate.getInstance())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(ListConsumer.create(this))
                .filter(ListMappingFunction.create(this))
                .subscribe(ListSink.create(this))
        );

        // Non-empty lists mark the list as non-empty, show it, then pass the first item on. For a
        // list [a, b, c], a becomes pendingMedia.
        subscriptions.add(fileObservable
                .filter(list -> !list.isEmpty())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(this::showMediaPreview)
                .map(list -> list.get(0))
                .subscribe(this::onMediaPicked)
        );

        // Set up generic capture error handling.
        subscriptions.add(eventBus.observe(CaptureErrorType.class)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .filter(this::isPreviewState)
                .subscribe(this::onCaptureError));

        // There is no observeOn here or on the feedback pipeline, so their view calls run on
        // whatever thread posted the event.
        subscriptions.add(eventBus.observe(TermsOfServiceEvent.class).subscribe(TermsOfServiceEventConsumer.create(this)));

        // Handle UI events relating to feedback.
        subscriptions.add(eventBus.observe(FeedbackEvent.class).subscribe(this::onFeedback));

        // Each mapper receives the raw event stream and returns one whose doOnNext steps do the
        // work. subscribeEvent subscribes it with no callbacks.
        subscribeEvent(PresetCollectionEvent.class,
                this::mapPresetCollection);

        subscribeEvent(EffectEvent.class,
                this::mapEffectEvents);

        subscribeEvent(PassProgress.class,
                this::mapPassProgress);

        subscribeEvent(NewEffectEvent.class,
                this::mapNewEffect);

        subscribeEvent(SendingCancelledEvent.class,
                this::mapSendingCancelledEvents);

        subscribeEvent(SharedFileEvent.class,
                this::mapSharedFiles);

        subscribeEvent(ShareEvent.class,
                this::mapShareEvents);

        subscribeEvent(MediaFilesSelectedEvent.class,
                this::mapMediaFilesSelected);

        subscribeEvent(SelectionLimitEvent.class,
                this::mapSelectionLimitEvents);

        subscribeEvent(MultiSelectEvent.class,
                this::mapMultiSelect);

        // Handle missing media files.
        subscribeEvent(MediaFileNotFoundEvent.class,
                this::mapMissingFileEvents);

        // Added last. stopCamera's unsubscribe also covers these two holders, after which anything
        // added to loadSubscriptions is unsubscribed at once.
        subscriptions.add(loadSubscriptions);
        subscriptions.add(eventSubscriptions);
    }

    /**
     * Marks the file as selected in the view, then loads just that file without a refresh.
     */
    void onMediaSelected(MediaFile selection) {
        view.selectMedia(selection);
        loadMedia(Collections.singletonList(selection), false);
    }

    void onIncomingShareEvent(IncomingShareEvent event) {
        storageGranted = true;
        mediaStore.load();
    }

    /**
     * Uses the same delivery action and error callback as the import branch of buildShareIntents.
     */
    void dispatchShare(ShareRequest request) {
        request.deliver(UriStringAltActionBinding.of(this), view::showShareRequestError);
    }

    void onShareCleared(IncomingShareEvent state) {
        view.resetImport();
        onMediaRequested();
    }

    /**
     * Records that the list is empty. The view's empty state gets mode.isMediaBusy().
     */
    void onListReady(List state) {
        mediaListEmpty = true;
        view.showEmptyMedia(mode.isMediaBusy());
    }

    /**
     * Returns true when the mode is not media-busy. The list argument is not read.
     */
    Boolean isEditing(List state) {
        return !mode.isMediaBusy();
    }

    void clearPendingMedia(List state) {
        pendingMedia = null;
    }

    /**
     * Records a non-empty list. The view is told whether the mode is CAMERA_PREVIEW alongside the
     * list.
     */
    void showMediaPreview(List state) {
        mediaListEmpty = false;
        view.showMediaList(this.mode == OperationType.CAMERA_PREVIEW, state);
    }

    /**
     * Only the first pick since pendingMedia was cleared enables the media actions, and in
     * MEDIA_BUFFERING loads the file at once. Example: pendingMedia null, mode MEDIA_BUFFERING,
     * list [x] arrives, so actions are enabled, x loads and pendingMedia becomes x. A later list
     * [y] only replaces pendingMedia and updates the view.
     */
    void onMediaPicked(MediaFile mediaFile) {
        if (pendingMedia == null) {
            view.enableMediaActions();
            if (this.mode == OperationType.MEDIA_BUFFERING) {
                loadMedia(Collections.singletonList(mediaFile), false);
            }
        }

        pendingMedia = mediaFile;
        view.setPendingMedia(mediaFile);
    }

    /**
     * Decides on the mode alone, and the error argument is not read.
     */
    Boolean isPreviewState(CaptureErrorType e) {
        return mode == OperationType.CAMERA_PREVIEW;
    }

    void onTermsOfServiceEvent(TermsOfServiceEvent event) {
        view.showTermsOfService();
    }

    void onFeedback(FeedbackEvent feedback) {
        view.showFeedback();
        analytics.track("feedback");
    }

    /**
     * The rescan runs on the posting thread before the hop to the main thread. Only after that
     * does the view drop the file.
     */
    private rx.Observable<?> mapMissingFileEvents(rx.Observable<MediaFileNotFoundEvent> fileNotFoundEvents) {
        return fileNotFoundEvents.doOnNext(this::onMediaFileNotFound)
                .map(MediaFileNotFoundEvent::getMediaFile)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(view::removeMediaFile);
    }

    /**
     * A rescan is asked for only when the event says one is needed. The view still removes the
     * file either way.
     */
    void onMediaFileNotFound(MediaFileNotFoundEvent notFoundEvent) {
        if (notFoundEvent.isRescanNeeded()) {
            mediaStore.scanItem(notFoundEvent.getMediaFile());
        }
    }

    /**
     * Empty selections are filtered out, and each remaining one is loaded with refresh set to
     * true.
     */
    private rx.Observable<?> mapMultiSelect(rx.Observable<MultiSelectEvent> events) {
        return events.map(MultiSelectEvent::getSelection)
                .filter(list -> !list.isEmpty())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(this::reloadMedia);
    }

    void reloadMedia(List selection) {
        loadMedia(selection, true);
    }

    private rx.Observable<?> mapSelectionLimitEvents(rx.Observable<SelectionLimitEvent> events) {
        return events
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(this::onSelectionLimitEvent);
    }

    void onSelectionLimitEvent(SelectionLimitEvent event) {
        view.showSelectionLimit();
    }

    private rx.Observable<?> mapMediaFilesSelected(rx.Observable<MediaFilesSelectedEvent> files) {
        return files
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(view::showSelectedMedia);
    }

    /**
     * A retryable error sets INIT_CAMERAS, so retryPreview refreshes the cameras. Any other error
     * sets NO_OP, so retry does nothing and effect events and presets pass again.
     */
    private void onCaptureError(CaptureErrorType e) {
        if (e.retryable) {
            cameraState = CameraAction.INIT_CAMERAS;
        } else {
            cameraState = CameraAction.NO_OP;
        }
        view.showCaptureError(e);
    }

    private rx.Observable<?> mapShareEvents(rx.Observable<ShareEvent> shareEvents) {
        return shareEvents.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(this::onShareEvent)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Progress is shown first. The update chain from twitterShareSteps then runs, the tweet editor
     * is dismissed on each emission, and onTweetPosted closes the progress. Because the chain is
     * stored in eventSubscriptions, a later share or upload cancels this one.
     */
    void onShareEvent(ShareEvent event) {
        view.showShareProgress();
        rx.Subscription shareSubscription = rx.Observable.just(event).compose(twitterShareSteps.getUpdateChain())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(ignored -> view.dismissTweetEditor())
                .subscribe(CameraPresenter.this::onTweetPosted, CameraPresenter.this::onTweetError);
        eventSubscriptions.set(shareSubscription);
    }

    void onTweetPosted(Void state) {
        view.dismissProgress();
    }

    void onTweetError(Throwable e) {
        view.dismissProgress();
        view.showShareError();
    }

    private rx.Observable<?> mapSendingCancelledEvents(rx.Observable<SendingCancelledEvent> shareEvents) {
        return shareEvents
                .doOnNext(this::onSendingCancelledEvent);
    }

    /**
     * Only cancels the running chain. No progress indicator is dismissed here.
     */
    void onSendingCancelledEvent(SendingCancelledEvent event) {
        eventSubscriptions.set(rx.subscriptions.Subscriptions.unsubscribed());
    }

    private rx.Observable<?> mapSharedFiles(rx.Observable<SharedFileEvent> sharedFiles) {
        return sharedFiles
                .map(SharedFileEvent::getExportResult)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(ExportResultActionBinding.of(this));
    }

    /**
     * The upload chain turns the export into a message string, which is paired with the exported
     * file in a TweetMediaDescriptor. The progress is dismissed before the tweet editor opens, and
     * errors go to onUploadError. It shares the eventSubscriptions slot with onShareEvent.
     */
    void onExportResult(ExportResult state) {
        this.view.showExportProgress();
        rx.Subscription shareSubscription = rx.Observable.just(state)
                .compose(twitterShareSteps.getUploadChain())
                .map(message -> descriptorFor(state, message))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(descriptor -> view.dismissProgress())
                .doOnNext(view::showTweetEditor)
                .subscribe(rx.functions.Actions.empty(), this::onUploadError);
        eventSubscriptions.set(shareSubscription);
    }

    static TweetMediaDescriptor descriptorFor(ExportResult exportResult, String message) {
        return new TweetMediaDescriptor(exportResult.getFile(), message);
    }

    void onUploadError(Throwable error) {
        view.dismissProgress();
        view.showExportError();
    }

    private rx.Observable<?> mapEffectEvents(rx.Observable<EffectEvent> effectEvents) {
        // Collections are grouped by whether their card still has to be shown.
        final rx.Observable<?> order = effectEvents
                .filter(this::isCameraNoOp)
                .doOnNext(this::onEffect)
                .map(EffectEvent::getCollection)
                .filter(Objects::nonNull)
                .groupBy(this::isCardUnseen)
                .doOnNext(this::onMediaSelection);

        return order;
    }

    Boolean isCameraNoOp(EffectEvent event) {
        return cameraState == CameraAction.NO_OP;
    }

    void onEffect(EffectEvent event) {
        dismissStickerDiscovery();
    }

    /**
     * Called once per group key and subscribes to that group. Example: a collection with key k and
     * a card arrives while currentCardId is null, so it goes to the true group, currentCardId
     * becomes k and its card bitmap is shown. When the same collection arrives again its key
     * equals currentCardId, so it goes to the false group and processOverlayAction dismisses the
     * card.
     */
    void onMediaSelection(rx.observables.GroupedObservable<Boolean, Collection2> selected) {
        rx.Observable<?> subscription;

        final boolean cardUnseen = selected.getKey();
        if (cardUnseen) {
            subscription = selected
                    .doOnNext(this::onCollectionSelected)
                    .map(Collection2::getCardURL)
                    .flatMap(imageLoader::loadBitmapAsync)
                    .onErrorResumeNext(this::recoverFromMissingFile)
                    .doOnNext(this::onCardOpened)
                    .doOnNext(this::onBitmapReady);
        } else {
            subscription = selected
                    .doOnNext(this::onCollectionExit);
        }

        this.subscriptions.add(subscription.subscribe());

    }

    void onCollectionSelected(Collection2 collection) {
        this.currentCardId = collection.getKey();
    }

    void onCardOpened(Bitmap state) {
        this.analytics.track("collection-card-opened");
    }

    void onCollectionExit(Collection2 state) {
        processOverlayAction();
    }

    /**
     * Looks at the cause, not the throwable itself. A FileNotFoundException cause clears the card
     * id and ends the stream quietly. Any other error is passed on.
     */
    private rx.Observable<? extends Bitmap> recoverFromMissingFile(Throwable pExc) {
        rx.Observable<? extends Bitmap> errorAction;
        final Throwable cause = pExc.getCause();
        if (cause instanceof FileNotFoundException) {
            currentCardId = null;
            errorAction = rx.Observable.empty();
        } else {
            errorAction = rx.Observable.error(pExc);
        }
        return errorAction;
    }

    /**
     * A collection without a card always lands in the false group, so choosing it dismisses
     * whatever card is shown.
     */
    boolean isCardUnseen(Collection2 collection) {
        return !collection.getKey().equals(currentCardId) && collection.hasCard();
    }

    /**
     * After the gate, the collection key is tracked with a "view-" prefix, and then the preset
     * goes through onPresetChosen.
     */
    private rx.Observable<?> mapPresetCollection(rx.Observable<PresetCollectionEvent> collectionEvent) {
        return collectionEvent
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .filter(this::isPresetAllowed)
                .doOnNext(this::onPresetCollection)
                .map(PresetCollectionEvent::getPreset)
                .doOnNext(this::onPresetChosen);
    }

    /**
     * Blocks presets only in CAMERA_PREVIEW while cameraState is not NO_OP, for example after a
     * permission prompt set OPEN_SETTINGS. In any other mode presets always pass.
     */
    Boolean isPresetAllowed(PresetCollectionEvent collectionEvent) {
        return !(mode == OperationType.CAMERA_PREVIEW && cameraState != CameraAction.NO_OP);
    }

    void onPresetCollection(PresetCollectionEvent collectionEvent) {
        analytics.trackPrefixed("view-", collectionEvent.getCollectionKey());
    }

    /**
     * The event is reduced to its new-effect flag and passed to onFiltersUpdated.
     */
    private rx.Observable<?> mapNewEffect(rx.Observable<NewEffectEvent> effectEvent) {
        return effectEvent.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .map(NewEffectEvent::isNewEffectPresent)
                .doOnNext(this::onFiltersUpdated);
    }

    final rx.Observable<?> mapPassProgress(rx.Observable<PassProgress> progress) {
        return progress.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(this::onPassProgress);
    }

    void onPassProgress(PassProgress progress) {
        progressAction.call(progress.getProgress(), progress.getMax());
    }

    /**
     * The mapper's returned stream is subscribed with no callbacks and tracked in subscriptions.
     */
    private <T> void subscribeEvent(Class<T> eventType, rx.functions.Func1<rx.Observable<T>, rx.Observable<?>> mapper) {
        subscriptions.add(mapper.call(eventBus.observe(eventType))
                .subscribe());
    }

    /**
     * Resets flashEnabled, so the next setPreviewTouched(true) while a card shows will post
     * applyFlash. Preview controls are hidden only in CAMERA_PREVIEW.
     */
    private void onBitmapReady(Bitmap state) {
        flashEnabled = false;
        if (mode == OperationType.CAMERA_PREVIEW) {
            view.hidePreviewControls();
        }
        view.postToView(() -> renderBitmap(state));
    }

    void renderBitmap(Bitmap bitmap) {
        cameraRouter.setOverlayBitmap(bitmap);
    }

    /**
     * Dismisses the card currently shown, if any, and marks it as seen.
     * @return true if a card was dismissed, false otherwise
     */
    private boolean processOverlayAction() {
        // The isCardShowing guard matters because switching on a null String throws
        // NullPointerException. Card ids with no case, such as the discovery cards and collection
        // keys, mark nothing here. Example: a welcome card in CAMERA_PREVIEW marks welcome as
        // seen, shows the camera buttons, clears the id, posts clearOverlay and returns true.
        boolean result;

        result = true;

        if (isCardShowing()) {
            switch (currentCardId) {
                case NEW_CONTENT_OVERLAY:
                    tutorialManager.markNewEffectsSeen();
                    break;
                case TEXT_HINT_OVERLAY:
                    showTextFilterHint();
                    break;
                case WELCOME_OVERLAY:
                    tutorialManager.markWelcomeSeen();
                    break;
                default:
                    break;
            }

            // In SAVING the only card that can be shown is the share-discovery card, so it is
            // marked as seen here and the loop mode is put back in the view.
            if (mode == OperationType.CAMERA_PREVIEW) {
                view.showCameraButtons(cameraController.hasFlash(), cameraController.hasFrontCamera());
            } else if (mode == OperationType.SAVING) {
                tutorialManager.markShareDiscoverySeen();
                view.restoreLoopMode(playbackDirection);
            }

            currentCardId = null;
            view.postToView(cameraRouter::clearOverlay);
        } else {
            result = false;
        }

        return result;
    }

    /**
     * The subscription is held in processingSubscriptions, which onNext touches when leaving
     * SAVING. An IOException is shown as a load error; any other failure is rethrown by
     * handleLoadError.
     */
    private void loadMedia(List<MediaFile> selection, boolean refresh) {
        // delay(Func1) holds each preview until the observable from buildMediaPreviewEvents emits,
        // so the preview waits for a matching ReadyState. onMediaLoadError runs as a side effect
        // before the error reaches handleLoadError.
        view.showLoading();
        final rx.Observable<MediaPreview> imageLoads = imageLoader.loadPreview(selection, refresh)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .doOnError((Throwable error) -> onMediaLoadError(selection, error))
                .observeOn(rx.schedulers.Schedulers.computation())
                .delay(this::buildMediaPreviewEvents)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());

        final rx.functions.Action1<MediaPreview> action1 = this::applyMediaPreview;
        final rx.functions.Action1<Throwable> action2 = this::handleLoadError;

        final rx.Subscription mediaSubscription = imageLoads.subscribe(action1, action2);
        processingSubscriptions.set(mediaSubscription);
    }

    /**
     * Every caller passes a non-empty list: a singletonList, or a multi-selection already filtered
     * for emptiness. A missing file triggers a rescan of the first file only.
     */
    void onMediaLoadError(List selection, Throwable pExc) {
        if (pExc instanceof FileNotFoundException) {
            final MediaFile file = (MediaFile) selection.get(0);
            mediaStore.scanItem(file);
        }
    }

    /**
     * The preview argument is not read. Each delay subscribes to ReadyState events filtered by
     * EventPayloadFunction.
     */
    rx.Observable buildMediaPreviewEvents(MediaPreview event) {
        return eventBus.observe(ReadyState.class).filter(EventPayloadFunction.getInstance());

    }

    /**
     * Clearing loadSubscriptions cancels pending imports and text-texture loads begun for the
     * earlier preview.
     */
    private void applyMediaPreview(MediaPreview state) {
        loadSubscriptions.clear();
        view.postToView(() -> renderMediaPreview(state));
        overlayState = state.getSelectionMode();
        view.setSelectionMode(overlayState);
    }

    void renderMediaPreview(MediaPreview state) {
        cameraRouter.applyPreview(state);
    }

    /**
     * Any error that is not an IOException is wrapped in IllegalStateException and thrown. Only
     * I/O failures reach the load-error UI and reset the selection mode.
     */
    private void handleLoadError(Throwable throwable) {
        if (!(throwable instanceof IOException)) {
            throw new IllegalStateException(throwable);
        }
        view.showLoadError();
        overlayState = SelectionMode.NONE;
        view.setSelectionMode(overlayState);
    }

    void onModeChanged(OperationType event) {
        // The mode is stored before anything else, so the helpers below, such as isCardShowing
        // checks, refreshLoopIcon and showNewEffectsCard, read the new mode. Example: entering
        // SAVING clears loads, stops the preview and resets the filter. view.setMode then runs,
        // and the share-discovery card and the return-to-caller button follow.
        mode = event;
        if (mode == OperationType.CAMERA_PREVIEW) {
            playbackDirection = LoopMode.FORWARD;
            if (deviceCapabilities.hasCameraPermission()) {
                cameraController.refreshCameras();
            } else {
                // No camera permission, show modal.
                view.showPermissionPrompt();
                cameraState = CameraAction.OPEN_SETTINGS;
            }
            // When the default preset is a media filter, both branches of onPresetChosen leave
            // selectedFilter at the default, whatever was chosen before.
            reapplyFilter();
            // The flash and switch buttons stay hidden while a card is showing.
            view.showFlashButton(!isCardShowing() && cameraController.hasFlash());
            view.showSwitchButton(!isCardShowing() && cameraController.hasFrontCamera());
            apiClient.deleteStickerFiles();
        } else if (mode == OperationType.CAMERA_RECORDING ||
                mode == OperationType.PASS_RECORDING) {
            // Recording revokes share grants and resets the share launcher and the view's share
            // state.
            resetShare();
        } else if (mode == OperationType.MEDIA_LOOPING) {
            reapplyFilter();
            processOverlayAction();
        } else if (mode == OperationType.SAVING ||
                mode == OperationType.MEDIA_BUFFERING) {
            // Cancels imports and text loads, and stops the camera preview, before the default
            // filter is reapplied.
            loadSubscriptions.clear();
            cameraController.stopPreview();
            reapplyFilter();
        } else if (mode == OperationType.CAMERA_LOOPING) {
            processOverlayAction();
        }

        // Checked on every mode change. showNewEffectsCard itself acts only in a looping mode,
        // with camera permission and no welcome card showing.
        if (tutorialManager.hasNewEffects()) {
            showNewEffectsCard();
        }

        view.setMode(mode, playbackDirection);

        // In a looping mode the welcome card comes after the new-effects check, so when welcome is
        // unseen it replaces the new-effects card as currentCardId.
        if (mode.isLooping()) {
            filterLoader.resetIntensity();
            showWelcomeCard();
        } else if (mode == OperationType.SAVING) {
            showShareDiscoveryCard();
            view.showReturnToCaller(sharedIntentHandler.hasIntent());
        }
    }

    /**
     * Present the welcome card unless it has been seen before.
     */
    void showWelcomeCard() {
        // Needs camera permission as well as an unseen welcome card.
        if (deviceCapabilities.hasCameraPermission() && !tutorialManager.isWelcomeSeen()) {
            showCard(WELCOME_OVERLAY, ASSET_BASE + "welcome_screen.png");
        }
    }

    boolean isCardShowing() {
        return this.currentCardId != null;
    }

    private void resetShare() {
        shareSettings.revokeGrants();
        shareLauncher.reset();
        view.resetShareState();
    }

    /**
     * Sends the default preset through onPresetChosen, so the discovery-card logic runs as well.
     */
    private void reapplyFilter() {
        onPresetChosen(filterRegistry.getDefaultPreset());
    }

    @Override
    public void onSaveGifClicked() {
        processOverlayAction();
        shareInFormat(OutputFormat.GIF, this::shareExport);
    }

    void shareExport(ExportResult pExportResult) {
        // Saves through shareManager.load, with onSavedToGallery for success and showSaveError for
        // failure.
        shareManager.load(pExportResult, this::onSavedToGallery, view::showSaveError);
    }

    final void onSavedToGallery() {
        this.analytics.track("share-saved-success");
        view.showSaved();
    }

    /**
     * Playback is always stopped. A result with a null file shows a missing-file notice and is not
     * stored in shareLauncher.
     */
    private void handleShareResult(ExportResult pExportResult) {
        view.postToView(cameraRouter::stopPlayback);
        if (pExportResult.getFile() != null) {
            shareLauncher.store(pExportResult);
        } else {
            view.showNotice(new MediaStoreView.MissingFileException());
        }
    }

    @Override
    public void onShareMmsClicked() {
        // The card is dismissed and the tap tracked before the capability check. NONE returns
        // early, MP4_ONLY picks MP4 and any other capability picks GIF.
        processOverlayAction();

        this.analytics.track("share-sms-tap");

        OutputFormat pFormat;
        switch (shareSettings.getSmsCapability()) {
            case NONE:
                view.showSmsUnavailable();
                return;
            case MP4_ONLY:
                pFormat = OutputFormat.MP4;
                break;
            default:
                pFormat = OutputFormat.GIF;
                break;
        }
        shareInFormat(pFormat, this::shareViaMms);
    }

    void shareViaMms(ExportResult state) {
        view.share(state, ShareTarget.MMS);
    }

    @Override
    public void onShareFbClicked() {
        processOverlayAction();
        // When an intent is being handled, the GIF goes back through sharedIntentHandler rather
        // than to Messenger.
        if (sharedIntentHandler.hasIntent()) {
            shareInFormat(OutputFormat.GIF, sharedIntentHandler::shareResult);
        } else {
            shareInFormat(OutputFormat.GIF, this::shareViaMessenger);
        }

        this.analytics.track("share-fb-tap");
    }

    void shareViaMessenger(ExportResult result) {
        view.share(result, ShareTarget.MESSENGER);
    }

    @Override
    public void onShareTweetClicked() {
        processOverlayAction();
        shareInFormat(OutputFormat.GIF, this::shareViaTwitter);
        this.analytics.track("share-twitter-tap");
    }

    void shareViaTwitter(ExportResult state) {
        view.share(state, ShareTarget.TWITTER);
    }

    @Override
    public void onShareInstagramClicked() {
        processOverlayAction();
        // Instagram gets MP4, while the Twitter, Messenger and chooser paths above use GIF.
        shareInFormat(OutputFormat.MP4, this::shareViaInstagram);
        this.analytics.track("share-instagram-tap");
    }

    void shareViaInstagram(ExportResult state) {
        view.share(state, ShareTarget.INSTAGRAM);
    }

    @Override
    public void onNativeShareClicked() {
        processOverlayAction();
        shareInFormat(OutputFormat.GIF, this::shareViaChooser);
        this.analytics.track("share-gif-tap");
    }

    void shareViaChooser(ExportResult result) {
        view.share(result, ShareTarget.CHOOSER);
    }

    @Override
    public void onSaveMp4Clicked() {
        processOverlayAction();
        // Same CHOOSER target as onNativeShareClicked, but MP4 instead of GIF.
        shareInFormat(OutputFormat.MP4, this::shareViaSystemChooser);
        this.analytics.track("share-video-tap");
    }

    void shareViaSystemChooser(ExportResult result) {
        view.share(result, ShareTarget.CHOOSER);
    }

    /**
     * Ensures availability of a {@link ExportResult} to support
     * a sharing action, encoding one if none is available yet.
     */
    private void shareInFormat(OutputFormat pFormat, rx.functions.Action1<ExportResult> onReceive) {
        // onReceive is handed to shareLauncher with the request. When requestFile returns false,
        // the view shows encoding and the renderer is moved into the format's encoding state.
        if (!shareLauncher.requestFile(pFormat, onReceive)) {
            view.showEncoding();
            view.postToView(() -> encodeFormat(pFormat));
        }
    }

    void encodeFormat(OutputFormat pFormat) {
        cameraRouter.setState(pFormat.encoding);
    }

    @Override
    public void onPermissionsResult(int pRequestCode, String[] pStrings, int[] pIntegers) {
        // Both handlers receive every permission result, shareManager first.
        shareManager.onRequestPermissionsResult(pRequestCode, pStrings, pIntegers);
        deviceCapabilities.onRequestPermissionsResult(pRequestCode, pStrings, pIntegers);
    }

    @Override
    public void onMediaRequested() {
        if (!storageGranted) {
            deviceCapabilities.requestStoragePermission();
        } else {
            processOverlayAction();
            view.prepareBuffering();
            if (pendingMedia != null) {
                view.restorePendingMedia(pendingMedia);
                loadMedia(Collections.singletonList(pendingMedia), false);
            }
            view.postToView(this::startBuffering);
        }
    }

    void startBuffering() {
        cameraRouter.setState(OperationType.MEDIA_BUFFERING);
    }

    void onPresetChosen(Preset state) {
        // updateDiscoveryCards runs before the preset is handled, and every preset is marked as no
        // longer new. Stickers and fonts need a ready mediaEditor. A font whose load throws
        // IOException is reported and still shown. Media filters toggle: with A selected, choosing
        // A gives the default and choosing B gives B.
        final boolean isSticker = state.getSettings().isSticker();

        updateDiscoveryCards(isSticker);

        state.setNew(false);

        if (isSticker) {
            if (mediaEditor.isReady()) {
                mediaEditor.addSticker(state.getKey());
                view.showPreset(state);
            } else {
                view.showEditorUnavailable();
            }
        } else if (state.getType() == PresetKind.FONT) {
            if (mediaEditor.isReady()) {
                mediaEditor.prepareText();
                try {
                    view.loadFont(state);
                } catch (IOException pE) {
                    errorReporter.onError(pE);
                }

                view.showPreset(state);
            } else {
                view.showEditorUnavailable();
            }
        } else {
            // This is a media filter
            if (!state.equals(selectedFilter)) {
                selectedFilter = state;
            } else {
                selectedFilter = filterRegistry.getDefaultPreset();
            }
            onFilterChanged();
        }
    }

    void updateDiscoveryCards(boolean state) {
        // Choosing a sticker marks a shown new-effects or welcome card as seen and starts sticker
        // discovery, unless discovery is already on screen. If discovery was seen before,
        // showStickerDiscoveryCard does nothing and currentCardId keeps the earlier id. Any other
        // preset dismisses the card, marking discovery as seen once the provider is exhausted.
        if (state) {
            if (!DISCOVERY_OVERLAY.equals(currentCardId)) {
                if (NEW_CONTENT_OVERLAY.equals(currentCardId)) {
                    tutorialManager.markNewEffectsSeen();
                } else if (WELCOME_OVERLAY.equals(currentCardId)) {
                    tutorialManager.markWelcomeSeen();
                }

                showStickerDiscoveryCard();
            }
        } else {
            if (DISCOVERY_OVERLAY.equals(currentCardId) && !stickerProvider.get().hasNext()) {
                tutorialManager.markStickerDiscoverySeen();
            }
            processOverlayAction();
        }
    }

    @Override
    public void applyFontInput(OutlineShadowEditText state) {
        // Text that is empty after trimming adds nothing and is not tracked. The editor is closed
        // either way.
        if (!state.getText().toString().trim().isEmpty()) {
            this.analytics.track("text-added");
            mediaEditor.addText(state);
        }
        onTextEditDone();
    }

    private void onFilterChanged() {
        // The adjust panel stays open only for filters with a keying UI.
        if (adjustPanelOpen && !selectedFilter.getSettings().isKeyingUI()) {
            adjustPanelOpen = false;
            view.closeAdjustPanel();
        }
        view.postToView(this::applySelectedFilter);
        view.setFilter(selectedFilter);
        refreshLoopIcon();
    }

    /**
     * On an IOException, resetFilter is run through rx.Completable instead of being called directly.
     */
    void applySelectedFilter() {
        try {
            cameraRouter.setFilter(selectedFilter, true);
            final Adjustment adjustment = filterLoader.getAdjustment(selectedFilter);
            if (adjustment != null) {
                view.showIntensity(adjustment.getIntensity(), adjustment.getDefault());
            }
        } catch (IOException e) {
            errorReporter.onError(e);

            // subscribeOn the main thread means the action is scheduled there rather than run
            // inside this catch block.
            rx.Completable.fromAction(ViewStartAction.create(this))
                    .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe();
        }
    }

    void resetFilter() {
        onPresetChosen(filterRegistry.getDefaultPreset());
    }

    @Override
    public void onFirstSeekChanged(int value) {
        postIntensity(value, true);
    }

    @Override
    public void onSecondSeekChanged(int value) {
        postIntensity(value, false);
    }

    private void postIntensity(int value, boolean temporary) {
        // Example: a value of 75 becomes 0.75f. The first seek bar sends temporary=true and the
        // second sends false.
        final float intensity = value / 100f;
        view.postToView(FloatBooleanTaskBinding.of(this, intensity, temporary));
    }

    void setIntensity(float intensity, boolean temporary) {
        cameraRouter.setIntensity(intensity, temporary);
    }

    @Override
    public void onOptionsToggled() {
        // Needs selectedFilter to be set. On opening, the slider is shown only for keying-UI
        // filters. Closing also refreshes the loop icon.
        adjustPanelOpen = !adjustPanelOpen;
        final boolean filterHasIntensity = selectedFilter.getSettings().isKeyingUI();
        if (adjustPanelOpen) {
            if (filterHasIntensity) {
                view.showIntensitySlider();
            }
            view.openAdjustPanel();
        } else {
            view.closeAdjustPanel();
            refreshLoopIcon();
        }
    }

    private void refreshLoopIcon() {
        // Looping modes show the arrow nav button and CAMERA_PREVIEW shows the roll button. Other
        // modes change neither.
        if (mode == OperationType.CAMERA_LOOPING ||
                mode == OperationType.MEDIA_LOOPING) {
            view.setNavButton(NavButtonState.ARROW);
        } else if (mode == OperationType.CAMERA_PREVIEW) {
            view.showRollButton(true);
        }
    }

    @Override
    public void onActivityPaused(boolean tiltStart) {
        // Posts NOT_READY and drops the surface subscription before the camera and surface are
        // paused. With tiltStart, stopCamera unsubscribes every pipeline for good. Otherwise the
        // paused UI shows, except during CAMERA_RECORDING.
        eventBus.post(ReadyState.NOT_READY);
        shareSubscriptions.set(rx.subscriptions.Subscriptions.unsubscribed());
        view.postToView(() -> pauseRenderer(tiltStart));
        view.hideBurstRecording();
        cameraController.stopPreview();
        view.pauseSurface();
        if (tiltStart) {
            stopCamera();
        } else if (!mode.equals(OperationType.CAMERA_RECORDING)) {
            view.showPaused();
        }
    }

    void pauseRenderer(boolean pTiltStart) {
        cameraRouter.pause(pTiltStart);
    }

    void onCameraSurface(CameraSurface pCameraSurface) {
        // The welcome card is shown before onCameraReady, so isCardShowing already reflects it.
        // NO_OP lets effect events and presets through again.
        showWelcomeCard();
        cameraState = CameraAction.NO_OP;
        view.onCameraReady(isCardShowing(), cameraController.hasFrontCamera(), pCameraSurface.isFlashAvailable());
        view.postToView(() -> attachSurface(pCameraSurface));
    }

    void attachSurface(CameraSurface pCameraSurface) {
        cameraRouter.setSurface(pCameraSurface);
    }

    @Override
    public void onResume() {
        if (mode == OperationType.CAMERA_PREVIEW) {
            view.showCameraLoading();
        }
        // For each surface event the old surface is released first, on the posting thread. Only in
        // CAMERA_PREVIEW is the new one attached, on the main thread.
        shareSubscriptions.set(eventBus.observe(CameraSurfaceEvent.class)
                .map(event -> event.payload)
                .doOnNext(this::onCameraSurfaceClosed)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .filter(this::isCameraPreview)
                .subscribe(this::onCameraSurface));

        // Missing permission sets OPEN_SETTINGS, so retryPreview opens the settings.
        if (mode == OperationType.CAMERA_PREVIEW ||
                mode == OperationType.CAMERA_RECORDING) {
            if (!deviceCapabilities.hasCameraPermission()) {
                view.showPermissionPrompt();
                cameraState = CameraAction.OPEN_SETTINGS;
            } else {
                cameraController.refreshCameras();
            }
        }

        view.resumeSurface();
        // Outside the two camera modes, playback of the loop is resumed.
        if (mode != OperationType.CAMERA_PREVIEW &&
                mode != OperationType.CAMERA_RECORDING) {
            view.postToView(cameraRouter::resumePlayback);
        }
        // Without storage permission the media button is always shown, so tapping it leads to the
        // permission request in onMediaRequested.
        storageGranted = deviceCapabilities.hasStoragePermission();
        if (storageGranted) {
            view.showMediaButton(!mediaListEmpty);
            mediaStore.load();
        } else {
            view.showMediaButton(true);
        }
        view.resumeSurface();
    }

    void onCameraSurfaceClosed(CameraSurface pCameraSurface) {
        view.postToView(cameraRouter::releaseSurface);
    }

    Boolean isCameraPreview(CameraSurface pCameraSurface) {
        return mode == OperationType.CAMERA_PREVIEW;
    }


    @Override
    public void onRecordClicked() {
        dismissStickerDiscovery();
        processOverlayAction();
        // A tap records a burst and loops PING_PONG, while a long press records a hold and loops
        // FORWARD.
        playbackDirection = LoopMode.PING_PONG;
        view.showRecording();
        view.showBurstRecording();
        view.postToView(this::startBurst);
        this.analytics.track("record-tap");
    }

    void startBurst() {
        cameraRouter.startRecording(EncodeMode.BURST);
    }

    @Override
    public void onRecordLongClicked() {
        dismissStickerDiscovery();
        processOverlayAction();
        playbackDirection = LoopMode.FORWARD;
        view.showRecording();
        view.showHoldRecording();
        view.postToView(StartHoldTaskBinding.of(this));
        this.analytics.track("record-hold");
    }

    void startHold() {
        cameraRouter.startRecording(EncodeMode.HOLD);
    }

    void finishRecording() {
        cameraRouter.finishRecording();
    }

    @Override
    public void onTouchReleased() {
        view.postToView(PlayTaskBinding.of(this));
        view.showLooping();
    }

    @Override
    public void retryPreview() {
        // Acts on cameraState as set by capture errors and permission checks. NO_OP does nothing.
        switch (cameraState) {
            case INIT_CAMERAS:
                view.hideCameraError();
                cameraController.refreshCameras();
                break;
            case OPEN_SETTINGS:
                view.openSettings();
                break;
            default:
                break;
        }
    }

    /**
     * Called when an area of the touch target is pressed.
     * @param x container x
     * @param y container y
     */
    @Override
    public void tapAt(float x, float y) {
        // While the sticker discovery card shows and the provider has more, each tap moves on to
        // the next sticker card. Otherwise a tap that dismissed a card stops there. Example: in a
        // looping mode with a keying-UI filter, the first tap closes a card and the second shows
        // the options toggle and posts the point.
        if (DISCOVERY_OVERLAY.equals(currentCardId) && stickerProvider.get().hasNext()) {
            showCard(DISCOVERY_OVERLAY, stickerProvider.get().next());
        } else {
            // Ensure overlays are hidden
            dismissStickerDiscovery();

            final boolean bypassAdjust = processOverlayAction();

            if (!bypassAdjust && mode.isLooping() && selectedFilter.getSettings().isKeyingUI()) {
                view.showOptionsToggle();
                view.postToView(FloatPairTaskBinding.of(this, x, y));
            }
        }
    }

    void setFocus(float x, float y) {
        cameraRouter.setFocusPoint(x, y);
    }

    void dismissStickerDiscovery() {
        // Only marks discovery as seen once the provider is exhausted. The card itself is cleared
        // by processOverlayAction.
        if (DISCOVERY_OVERLAY.equals(currentCardId) && !stickerProvider.get().hasNext()) {
            tutorialManager.markStickerDiscoverySeen();
        }
    }

    @Override
    public void setPreviewTouched(boolean flash) {
        // Acts only while a card is showing and the value changes. Example: a card is shown and
        // flashEnabled is false, so touch true posts applyFlash and a repeated true does nothing.
        if (this.flashEnabled != flash && isCardShowing()) {
            flashEnabled = flash;
            view.postToView(ApplyFlashTaskBinding.of(this));
        }
    }

    void applyFlash() {
        cameraRouter.setFlash(this.flashEnabled);
    }

    @Override
    public void release() {
        // Stickers are cleared and every subscription is ended before the camera controller is
        // released.
        mediaEditor.clearStickers();
        stopCamera();
        cameraController.release();
    }

    private void stopCamera() {
        // After this, the subscriptions composite cannot take new subscriptions.
        subscriptions.unsubscribe();
        view.stopPreview();
        mediaStore.release();
    }

    @Override
    public void handleIntent(Intent pIntent) {
        final List<Intent> intents = Collections.singletonList(pIntent);
        final List<ShareRequest> requests = buildShareIntents(intents);
        deviceCapabilities.setPendingRequests(requests);
        if (view.isTextEditing()) {
            view.cancelTextEditing();
        }
        sharedIntentHandler.routeIntents(intents);
        if (mode == OperationType.SAVING) {
            view.showReturnToCaller(sharedIntentHandler.hasIntent());
        }
    }

    /**
     * Inspects the incoming intents and handles the share and import requests they carry.
     *
     * @param state Incoming intents.
     * @return The import requests that still wait for the storage permission.
     */
    List<ShareRequest> buildShareIntents(List<Intent> state) {
        // Save-MP4 requests are delivered at once and their errors ignored. Imports that need a
        // permission not held are returned for later. Other imports are delivered now. Intents of
        // neither kind add nothing. Example: one import needing permission, without storage
        // permission, returns a list of one.
        boolean hasWritePermission = deviceCapabilities.hasStoragePermission();
        List<ShareRequest> requests = new ArrayList<>(1);
        for (Intent intent: state) {
            final ShareRequest request = new ShareRequest(intent, contentResolver);
            if (request.isSaveMp4()) {
                request.deliver(UriStringActionBinding.of(this), rx.functions.Actions.empty());
            } else if (request.isImport()) {
                if (request.needsPermission() && !hasWritePermission) {
                    requests.add(request);
                } else {
                    request.deliver(UriStringAltActionBinding.of(this), view::showShareRequestError);
                }
            }
        }
        return requests;
    }

    /**
     * Handle share action.
     *
     * @param mediaUri The URI of the shared file.
     * @param mimeType The MIME type of the item.
     */
    void shareUri(Uri mediaUri, String mimeType) {
        // Saves shareManager.getModel() through the same shareManager.load call that shareExport
        // uses, with DestroyActionBinding on success.
        ExportResult exportResult = shareManager.getModel();
        shareManager.load(exportResult, DestroyActionBinding.of(this), view::showSaveError);
    }

    void onShareSuccess() {
        this.analytics.track("share-saved-success");
        view.showShared();
    }

    /**
     * Handle Import action.
     * @param importUri The URI of the imported file.
     * @param mimeType The Mime type of the item.
     */
    void importUri(Uri importUri, String mimeType) {
        // Tracks the MIME type and then "intent", both with the "import-" prefix. In SAVING a
        // switch to CAMERA_LOOPING is posted and the import goes ahead. Any other mode that is not
        // looping shows import as unavailable. The import sits in loadSubscriptions, so
        // applyMediaPreview, resetPreview and entering SAVING or MEDIA_BUFFERING cancel it.
        analytics.trackPrefixed("import-", mimeType);

        OperationType operation = this.mode;
        analytics.trackPrefixed("import-", "intent");
        if (operation == OperationType.SAVING) {
            view.postToView(RunSwitchToLooping.of(this));
        } else if (!operation.isLooping()) {
            view.showImportUnavailable();
            return;
        }

        if (mediaEditor.isReady()) {
            loadSubscriptions.add(mediaEditor.importMedia(importUri, mimeType)
                    .toCompletable()
                    .subscribe(rx.functions.Actions.empty(), ErrorConsumer.of(this)));

        } else {
            view.showEditorUnavailable();
        }
    }

    void switchToLooping() {
        cameraRouter.setState(OperationType.CAMERA_LOOPING);
    }

    void onError(Throwable throwable) {
        view.showShareRequestError();
    }

    @Override
    public void refreshRenderer() {
        view.postToView(cameraRouter::requestRender);
    }

    @Override
    public void onTextTap() {
        processOverlayAction();
        view.openTextEditor();
        // From now on, each PassProgress reaches the view.
        progressAction = IntPairConsumer.of(view);
        view.postToView(RunSaveLoopMode.of(this));
    }

    void saveLoopMode() {
        cameraRouter.setLoopMode(playbackDirection);
    }

    @Override
    public void onTextEditDone() {
        view.closeTextEditor();
        // CAMERA_PREVIEW gets its camera buttons and controls back, and CAMERA_LOOPING gets its
        // playback controls. Other modes only close the editor.
        if (mode == OperationType.CAMERA_PREVIEW) {
            view.showCameraButtons(
                    cameraController.hasFlash(),
                    cameraController.hasFrontCamera()
            );
            view.showCameraControls();
        } else if (mode == OperationType.CAMERA_LOOPING) {
            view.showPlaybackControls(true);
        }
    }

    @Override
    public boolean handleBack() {
        // Text editing and CAMERA_LOOPING consume the back press. Any other state posts
        // SURFACE_LOADING and returns false, so the caller handles back itself.
        boolean intercepted;
        if (view.isTextEditing()) {
            onTextEditDone();
            intercepted = true;
        } else if (mode == OperationType.CAMERA_LOOPING) {
            setPreviewState(false);
            intercepted = true;
        } else {
            eventBus.post(OperationType.SURFACE_LOADING);
            intercepted = false;
        }
        return intercepted;
    }

    @Override
    public void onNext() {
        // MEDIA_BUFFERING cancels buffering and then takes the MEDIA_PREVIEW path back to
        // CAMERA_PREVIEW. MEDIA_LOOPING goes to MEDIA_PREVIEW and CAMERA_LOOPING goes to SAVING.
        switch (mode) {
            case MEDIA_BUFFERING:
                view.postToView(cameraRouter::cancelBuffering);
                // falls through
            case MEDIA_PREVIEW:
                view.postToView(this::leaveMediaPreview);
                view.showMediaPreviewScreen();
                break;
            case SAVING:
                processOverlayAction();
                view.postToView(RunReturnToPreview.of(this));
                // With an empty media list, the stale pending file is dropped so onMediaRequested
                // will not restore it.
                if (mediaListEmpty) {
                    pendingMedia = null;
                }
                processingSubscriptions.set(rx.subscriptions.Subscriptions.unsubscribed());
                view.showSaveScreen();
                break;
            case MEDIA_LOOPING:
                setPreviewState(true);
                break;
            case CAMERA_LOOPING:
                setPreviewState(false);
                break;
            default:
                break;
        }
    }

    void leaveMediaPreview() {
        cameraRouter.setState(OperationType.CAMERA_PREVIEW);
    }

    void returnToPreview() {
        cameraRouter.setState(OperationType.CAMERA_PREVIEW);
    }

    private void setPreviewState(boolean fromMedia) {
        // The target mode is posted to the renderer rather than stored. mode only changes when the
        // OperationType comes back to onModeChanged.
        processOverlayAction();
        OperationType previewMode;

        if (fromMedia) {
            previewMode = OperationType.MEDIA_PREVIEW;
            view.setSelectionMode(overlayState);
            view.postToView(cameraRouter::pausePlayback);
            mediaEditor.resetEditing();
        } else {
            previewMode = OperationType.SAVING;
            view.setNavButton(NavButtonState.HIDDEN);
        }
        view.postToView(() -> notifyModeChanged(previewMode));

        view.showPlaybackControls(false);
    }

    void notifyModeChanged(OperationType operationType) {
        cameraRouter.setState(operationType);
    }

    /**
     * Handle torch/flashlight action.
     *
     * @param state Torch state, on or off.
     */
    @Override
    public void setFlashEnabled(boolean state) {
        cameraController.setTorch(state);
        this.analytics.track(state ? "light-on" : "light-off");
    }

    /**
     * Handle Camera switch action.
     */
    @Override
    public void onFacingClicked() {
        view.animateCameraFlip();
        cameraController.switchCamera();
        this.analytics.track("flip-camera-tap");
    }

    void startLooping() {
        cameraRouter.setState(OperationType.CAMERA_LOOPING);
    }

    @Override
    public void onPresetAddClicked() {

        view.postToView(this::startLooping);
        this.analytics.track("add-more-tap");
    }

    /**
     * Handle the click of the change video loop style action.
     */
    @Override
    public void onLoopClicked() {
        // The step goes to the renderer and the view. The share state is also reset, as it is when
        // recording starts.
        playbackDirection = playbackDirection.next();
        view.postToView(RunSaveDirection.of(this));
        view.setLoopMode(playbackDirection);
        resetShare();
        this.analytics.track("loop-mode-tap");
    }

    void saveDirection() {
        cameraRouter.changeLoopMode(playbackDirection);
    }

    @Override
    public boolean handleTextEdit(TextLayer state, OutlineShadowEditText injectedText) {
        // Visible injected text is committed before the layer is edited. Only the two camera modes
        // open the layer for editing and report true.
        if (injectedText.getVisibility() == View.VISIBLE) {
            mediaEditor.addText(injectedText);
        }

        boolean result;
        if (mode == OperationType.CAMERA_PREVIEW || mode == OperationType.CAMERA_LOOPING) {
            view.editText(state);
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    public void onFiltersUpdated(boolean state) {
        // A selected filter no longer in the registry falls back to the default and is reapplied.
        // The new-effects card is still subject to its own conditions.
        if (!filterRegistry.containsFilter(selectedFilter)) {
            selectedFilter = filterRegistry.getDefaultPreset();
            onFilterChanged();
        }

        if (state) {
            showNewEffectsCard();
        }

        view.refreshFilters();
    }

    @Override
    public void resetPreview() {
        // Sets the default directly rather than through onPresetChosen, so no toggling and no
        // discovery card change happen.
        loadSubscriptions.clear();
        selectedFilter = filterRegistry.getDefaultPreset();
        onFilterChanged();
        view.postToView(RunClearStickers.of(mediaEditor));
    }

    @Override
    public void onFontTextChanged(CharSequence state) {
        // The text becomes a Uri through apiClient.toUri and is imported as a texture with no MIME
        // type, and the input is cleared on success. It is tracked on every call, before the load
        // finishes.
        loadSubscriptions.add(
                rx.Observable.just(state)
                        .compose(apiClient.toUri())
                        .flatMap(this::loadUri)
                        .subscribe(TextureReadyConsumer.of(this), Throwable::printStackTrace)
        );

        this.analytics.trackPrefixed("import-", "texturl");
    }

    rx.Observable<GlTexture> loadUri(Uri pUri) {
        return mediaEditor.importMedia(pUri, null);
    }

    void onTextureReady(GlTexture texture) {
        view.clearTextInput();
    }

    @Override
    public void onTextFilterTap() {
        // Acts only while the text hint card is showing.
        if (TEXT_HINT_OVERLAY.equals(currentCardId)) {
            processOverlayAction();
            showTextFilterHint();
        }
    }

    @Override
    public void onScrobblersChanged(float distance, float t2, float touchX, boolean done) {
        // While dragging, the scale factor is shown with one decimal in the default locale, so
        // 1.25f shows as "1.3". When done, the frame rate is turned into a period and only stored.
        if (done) {
            final long input = MathUtils.frameRate(t2, touchX);
            frameDuration = MathUtils.toPeriod(input);
        } else {
            final float adjustFraction = MathUtils.scaleFactor(distance, t2, touchX);
            view.showTimeIndicator();
            view.showText(String.format(Locale.getDefault(), "%1.1f", adjustFraction));
        }
    }

    /**
     * Locking applies the last frameDuration stored on release; unlocking only hides the label.
     */
    @Override
    public void onScrobblerReleased(boolean locked) {
        if (locked) {
            multiselectionDecoder.setFrameDuration(frameDuration);
        } else {
            view.hideTimeIndicator();
        }
    }

    void showTextFilterHint() {
        // An IOException from the view is reported, not thrown.
        try {
            view.showTextFilterInstructions();
        } catch (IOException e) {
            errorReporter.onError(e);
        }
    }

    void showNewEffectsCard() {
        // A welcome card on screen blocks the new-effects card.
        if (mode.isLooping() && deviceCapabilities.hasCameraPermission() && !WELCOME_OVERLAY.equals(currentCardId)) {
            this.analytics.track("new-update-notification");
            showCard(NEW_CONTENT_OVERLAY, ASSET_BASE + "new_content.png");
        }
    }

    void showShareDiscoveryCard() {
        // Not marked as seen here. processOverlayAction marks it when the card is dismissed in
        // SAVING.
        if (!tutorialManager.isShareDiscoverySeen()) {
            view.showShareDiscovery();
            showCard(SHARE_SCREEN_DISCOVERY, ASSET_BASE + "share_screen_discovery.png");
        }
    }

    /**
     * Present the card loaded from the given URL.
     *
     * @param cardName     The name of the card to display. This is tracked internally.
     * @param assetLoadUrl The URL of the card image to load
     */
    private void showCard(String cardName, String assetLoadUrl) {
        // The id is set before the bitmap loads, so isCardShowing is true at once. The loaded
        // bitmap goes to onBitmapReady.
        currentCardId = cardName;
        rx.Observable.just(assetLoadUrl)
                .flatMap(imageLoader::loadBitmapAsync)
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onBitmapReady);
    }

    void showStickerDiscoveryCard() {
        // stickerProvider is a dagger.Lazy, so each get() returns the same CardIterator. An
        // exhausted provider marks discovery as seen without showing a card.
        if (!tutorialManager.isStickerDiscoverySeen()) {
            if (stickerProvider.get().hasNext()) {
                showCard(DISCOVERY_OVERLAY, stickerProvider.get().next());
            } else {
                tutorialManager.markStickerDiscoverySeen();
            }
        }
    }
}
