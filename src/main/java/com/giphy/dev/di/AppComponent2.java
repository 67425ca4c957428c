/*
 * Declares the object graph's public surface. Getters hand shared objects to code that cannot take
 * constructor injection, as TextureRenderer does with getEventBus. The inject methods fill fields
 * on instances created elsewhere, as MediaDecoder does from its constructor. The parameter names
 * on several inject methods do not match their types and mean nothing. How each getter's object is
 * built is decided by the bindings behind this interface; AppModule's provider methods match many
 * of them.
 */
package com.giphy.dev.di;

import android.content.ContentResolver;
import android.content.Context;

import com.giphy.dev.AppPreferences;
import com.giphy.dev.ErrorHandler;
import com.giphy.dev.api.ApiBase;
import com.giphy.dev.api.MultimediaProvider;
import com.giphy.dev.api.sync.SyncJobScheduler;
import com.giphy.dev.api.sync.SyncJobService;
import com.giphy.dev.base.Analytics;
import com.giphy.dev.base.BaseActivity;
import com.giphy.dev.camera.CameraController;
import com.giphy.dev.camera.CameraErrorHandler;
import com.giphy.dev.camera.CameraHandler;
import com.giphy.dev.camera.GiphyRenderer;
import com.giphy.dev.decoder.FrameDecoder;
import com.giphy.dev.decoder.MediaDecoder;
import com.giphy.dev.decoder.MediaTextureLoader;
import com.giphy.dev.encode.BaseEncoder;
import com.giphy.dev.event.subject.EventBus;
import com.giphy.dev.filter.FilterSession;
import com.giphy.dev.firebase.SubscribeService;
import com.giphy.dev.g.filter.AdjustmentRegistry;
import com.giphy.dev.g.filter.BaseRenderer;
import com.giphy.dev.media.ItemsPresenter;
import com.giphy.dev.share.ShareTargets;
import com.giphy.dev.share.TweetEditFragment;
import com.giphy.dev.share.TwitterShareCallback;
import com.giphy.dev.share.TwitterShareSteps;
import com.giphy.dev.sticker.CardIterator;
import com.giphy.dev.sticker.GlTexture;
import com.giphy.dev.sticker.StickerController;
import com.giphy.dev.ui.SendingDialogFragment;
import com.giphy.dev.ui.effects.HorizontalSnapScrollListener;
import com.giphy.dev.ui.effects.PresetAdapter;
import com.giphy.dev.ui.effects.PresetFooterViewHolder;
import com.giphy.dev.ui.roll.MediaPreviewControlsView;
import com.giphy.dev.ui.roll.MediaRollAdapter;
import com.giphy.dev.ui.roll.MediaThumbnailsView;
import com.giphy.dev.ui.thumbnail.ImageLoader;
import com.giphy.dev.ui.thumbnail.MultiselectionDecoder;

/**
 * Application-wide component: exposes the shared objects and
 * injects dependencies into the listed targets.
 **/
public interface AppComponent2 {

    /**
     * AppModule.getContext returns the application object itself, and ProvideContextFactory hands
     * it out.
     */
    Context getContext();

    /**
     * TextureRenderer calls this directly, while MediaDecoder subclasses receive the bus through
     * inject.
     */
    EventBus getEventBus();

    CameraController getCameraController();

    GiphyRenderer getGiphyRenderer();

    ImageLoader getImageLoader();

    ShareTargets getShareManager();

    ItemsPresenter getItemsPresenter();

    FrameDecoder getFrameDecoder();

    HorizontalSnapScrollListener getHorizontalSnapScrollListener();

    StickerController getStickerController();

    AppPreferences getAppPreferences();

    /**
     * Returns the ErrorHandler under the method name getCore, matching AppModule.provideCore.
     */
    ErrorHandler getCore();

    ApiBase getApiClient();

    Analytics getAnalytics();

    TwitterShareSteps getShareService();

    AdjustmentRegistry getAdjustmentRegistry();

    CardIterator getCardIterator();

    /**
     * AppModule's provideResolver takes this from the application object.
     */
    ContentResolver getResolver();

    MultiselectionDecoder getMultiselectionDecoder();

    void inject(BaseActivity activity);

    void inject(MultimediaProvider apiClient);

    void inject(ApiBase mediaCache);

    void inject(SyncJobService syncJobService);

    void inject(SyncJobScheduler scheduler);

    void inject(CameraErrorHandler handler);

    void inject(CameraHandler manager);

    void inject(CameraController store);

    /**
     * Called from MediaDecoder's constructor, so it runs once for every decoder created, before
     * the subclass constructor finishes.
     */
    void inject(MediaDecoder state);

    void inject(FrameDecoder media);

    void inject(MediaTextureLoader mediaTextureLoader);

    void inject(BaseEncoder baseEncoder);

    void inject(SubscribeService subscribeService);

    void inject(BaseRenderer renderer);

    void inject(ItemsPresenter loader);

    void inject(FilterSession session);

    void inject(GlTexture glTexture);

    void inject(TweetEditFragment fragment);

    void inject(TwitterShareCallback callback);

    void inject(PresetFooterViewHolder holder);

    void inject(PresetAdapter adapter);

    void inject(MediaPreviewControlsView controlsView);

    void inject(MediaThumbnailsView mediaThumbnailsView);

    void inject(MediaRollAdapter mediaRollAdapter);

    void inject(SendingDialogFragment mediaRollAdapter);
}
