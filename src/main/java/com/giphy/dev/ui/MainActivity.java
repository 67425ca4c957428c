/*
 * Runs the camera screen and acts as the passive view for an injected CameraCallbacks presenter.
 * onCreate builds the activity component, subscribes to intent events on the event bus, then
 * either shows the unsupported-device dialog or a splash TextureView, depending on an integrity
 * check. Once initViews runs, it inflates the main layout, binds the views, injects its
 * dependencies, sets up the GL preview and starts the camera. From then on, user input (clicks,
 * touches, seek-bar moves, shakes, back presses) is forwarded to the presenter, which calls back
 * through the GifPlayerView methods to change visibility, run animations and show snackbars or
 * dialogs. Injected fields stay null until initViews, so lifecycle hooks check them, and intents,
 * permission results and activity results that arrive early are queued and replayed.
 */
package com.giphy.dev.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.hardware.SensorManager;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnLongClick;
import butterknife.OnTouch;

import com.giphy.camera.R;
import com.giphy.dev.GiphyApplication;
import com.giphy.dev.api.ApiBase;
import com.giphy.dev.base.BaseActivity;
import com.giphy.dev.binding.CameraCallbacks;
import com.giphy.dev.binding.GifPlayerView;
import com.giphy.dev.capture.MediaStoreView.PermissionException;
import com.giphy.dev.capture.MediaStoreView.MediaStoreException;
import com.giphy.dev.di.ActivityComponent;
import com.giphy.dev.event.CaptureErrorType;
import com.giphy.dev.event.IntentEvent;
import com.giphy.dev.event.MediaFilesSelectedEvent;
import com.giphy.dev.event.subject.EventBus;
import com.giphy.dev.facetest.FaceTrackingTest;
import com.giphy.dev.model.ExportResult;
import com.giphy.dev.model.LoopMode;
import com.giphy.dev.model.MediaFile;
import com.giphy.dev.model.ShareTarget;
import com.giphy.dev.model.TweetMediaDescriptor;
import com.giphy.dev.model.collection.Preset;
import com.giphy.dev.share.ShareController;
import com.giphy.dev.share.ShareTargets;
import com.giphy.dev.share.TweetEditFragment;
import com.giphy.dev.share.TweetEditFragmentBuilder;
import com.giphy.dev.sticker.StickerController;
import com.giphy.dev.sticker.TextLayer;
import com.giphy.dev.text.OutlineShadowEditText;
import com.giphy.dev.ui.effects.FontSpan;
import com.giphy.dev.ui.effects.PresetAdapter;
import com.giphy.dev.ui.effects.PresetListViewHolder;
import com.giphy.dev.ui.effects.SmoothScrollingLayoutManager;
import com.giphy.dev.ui.effects.VerticalSnapScrollListener;
import com.giphy.dev.ui.roll.MediaGestureListener;
import com.giphy.dev.ui.roll.MediaPreviewControlsView;
import com.giphy.dev.ui.roll.MediaRollAdapter;
import com.giphy.dev.ui.roll.MediaThumbnailsView;
import com.giphy.dev.ui.roll.TimeIndicatorBubbleView;
import com.giphy.dev.ui.thumbnail.ImageLoader;
import com.giphy.dev.utils.CommonUtils;
import com.giphy.dev.utils.integrity.IntegrityChecker;
import com.giphy.dev.view.CircularProgressButton;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import javax.inject.Inject;

import pl.droidsonroids.gif.GifImageView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Three listener roles share this instance: the SeekBar listener serves the two snap bars, the
 * shake listener resets the preview, and GifPlayerView is the callback surface the presenter
 * drives.
 */
public class MainActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener, com.squareup.seismic.ShakeDetector.Listener, GifPlayerView {

	/**
	 * The views below are filled by ButterKnife.bind in initViews. They are null before that, so
	 * only code that runs after initViews may touch them.
	 */
	@BindView(R.id.save_gif) ImageButton mSaveGifButton;
	@BindView(R.id.save_mp4) ImageButton mSaveMp4Button;
	@BindView(R.id.facing) ImageView mFacingButton;
	@BindView(R.id.flash) CheckBox mFlashCheckbox;
	@BindView(R.id.return_button) ImageButton mReturnButton;
	@BindView(R.id.progress) CircularProgressButton mProgressButton;
	@BindView(R.id.snap) SeekBar mFirstSeekBar;
	@BindView(R.id.snap_second) SeekBar mSecondSeekBar;
	@BindView(R.id.record_button) ImageButton mRecordButton;
	@BindView(R.id.rec_blinking_dot) ImageView mRecBlinkingDot;
	@BindView(R.id.rec_indicator_container) LinearLayout mRecIndicatorContainer;
	@BindView(R.id.preset_collection_ttv) RecyclerView mPresetCollectionRecyclerView;
	@BindView(R.id.burst_mode_container) RelativeLayout mBurstModeContainer;
	@BindView(R.id.burst_mode_flash) View mBurstModeFlashingView;
	@BindView(R.id.gl_surface_view) GLSurfaceView mGLSurfaceView;
	@BindView(R.id.preview_banner) TextView mPreviewBanner;
	@BindView(R.id.preview_error_container) View mPreviewErrorContainer;
	@BindView(R.id.preview_error_text_view) TextView mPreviewErrorTextView;
	@BindView(R.id.limit_seek_bar) SeekBar mHorizontalSeekBar;
	@BindView(R.id.presets_toggle) ImageButton mPresetOptionsToggleButton;
	@BindView(R.id.font_filter_input) OutlineShadowEditText mFontFilterInput;
	@BindView(R.id.font_filter_confirm) Button mFontFilterConfirm;
	@BindView(R.id.media_thumbnails_tray) MediaThumbnailsView mMediaThumbnails;
	@BindView(R.id.snap_container) LinearLayout mPresetControlsContainer;
	@BindView(R.id.share_fb_button_container) ImageButton mShareFbButton;
	@BindView(R.id.share_mms_button_container) View mShareMmsButton;
	@BindView(R.id.share_tweet_button_container) View mShareTweetButton;
	@BindView(R.id.share_instagram_button_container) View mShareInstagramButton;
	/**
	 * The four share controls grouped together, so that setFullscreen can apply one action to all
	 * of them at once.
	 */
	@BindViews({R.id.share_mms_button_container, R.id.share_fb_button_container,
			R.id.share_tweet_button_container, R.id.share_instagram_button_container}) List<View> mShareScreenControls;
	@BindView(R.id.media_roll_recycler_view) RecyclerView mRollRecyclerView;
	@BindView(R.id.roll_grid_empty_view) TextView mRollGridEmptyView;
	@BindView(R.id.saving_controls_container) LinearLayout mSavingControlsContainer;
	@BindView(R.id.burst_forward_button) ImageButton mForwardButton;
	@BindView(R.id.next_button) ImageButton mNextButton;
	@BindView(R.id.effect_add_button) ImageView mEffectAddButton;
	@BindView(R.id.loop_button) ImageView mLoopingModeButton;
	@BindView(R.id.roll_button) ImageButton mRollButton;
	@BindView(R.id.media_controls_view) MediaPreviewControlsView mMediaControls;
	@BindView(R.id.time_indicator_bubble_view) TimeIndicatorBubbleView timeIndicatorBubbleView;
	/**
	 * The background colour setTransparent gives the GIF save button when it shows the saved
	 * state.
	 */
	@BindColor(R.color.filter_options_background) int mFilterOptionsBackgroundColor;
	/**
	 * A ViewStub can be inflated only once, so setRetryVisible inflates it on first use and then
	 * keeps the result in rollLoadingView.
	 */
	@BindView(R.id.loading_animation) ViewStub rollLoadingAnimationStub;

	/**
	 * Null until setRetryVisible(true) inflates the stub.
	 */
	GifImageView rollLoadingView;

	/**
	 * Set only on the integrity-valid path of onCreate.
	 */
	TextureView splashVideoView;
	@Inject CameraCallbacks presenter;
	@Inject ApiBase fontLoader;
	@Inject ImageLoader imageLoader;
	@Inject ShareTargets shareIntentFactory;
	/**
	 * Lazy wrapper: the ShareController is created on the first get(), in shareToTwitter or
	 * handleTwitterResult.
	 */
	@Inject dagger.Lazy<ShareController> twitterShareHolder;
	/**
	 * Built in onCreate before anything else runs, and handed out through getActivityComponent.
	 */
	private ActivityComponent activityComponent;
	@Inject StickerController stickerController;
	@Inject GestureHandler touchGestureDetector;
	@Inject MediaGestureListener rollGestureListener;

	/**
	 * Reused on every preview touch, so no new Rect is allocated per event.
	 */
	private final Rect previewHitRect = new Rect();
	private com.squareup.seismic.ShakeDetector shakeDetector;
	private MediaRollAdapter rollAdapter;
	private ThumbDrawable seekBarThumb;
	/**
	 * Permission results that arrive before injection are held here. initViews replays them to the
	 * presenter and then clears the field. Only the latest one is kept.
	 */
	private PermissionsResult pendingPermissionResult;
	/**
	 * Activity results that arrive before injection are held here and replayed by initViews in the
	 * same way.
	 */
	private PendingActivityResult pendingActivityResult;
	/**
	 * Created lazily by restart and set back to null by enable.
	 */
	private Animator flashingAnimator;
	private Animator recBlinkAnimator;
	/**
	 * Set true by a long press on the record button. onRecordButtonTouch reacts to a release only
	 * while this is true.
	 */
	private boolean recording;

	private rx.Subscription busSubscription;
	private InputMethodManager inputMethodManager;
	/**
	 * Intents from onNewIntent that arrive before the presenter exists. collectPendingIntents
	 * drains them.
	 */
	private final Queue<Intent> pendingIntents = new LinkedList<>();

	private PresetAdapter presetAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The component is created before super.onCreate, so it already exists for everything that
		// follows.
		activityComponent = ((GiphyApplication) getApplication()).createMainActivityComponent(this);
		// savedInstanceState is dropped, so no saved view state is restored. This matches the
		// empty onSaveInstanceState.
		super.onCreate(null);
		final EventBus eventBus = activityComponent.getEventBus();
		// Intent events are mapped to their payload, filtered through an IntentHandlerFunction
		// bound to this activity, and consumed by an IntentConsumer. The subscription is undone in
		// onDestroy.
		busSubscription = eventBus.observe(IntentEvent.class)
				.map(EventValueFunction.getInstance())
				.filter(IntentHandlerFunction.create(this))
				.subscribe(IntentConsumer.create(this));

		// Posted right after subscribing, so the subscription above also sees the launching
		// intent.
		eventBus.post(new IntentEvent(getIntent()));

		// If the integrity check fails, only the unsupported-device dialog is shown. No layout is
		// set, and initViews is not reached from here.
		if (!hasRequiredPermissions()) {
			startSplashFlow();
		} else {
			setContentView(R.layout.activity_splash);

			inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			splashVideoView = (TextureView) findViewById(R.id.splash_video);
			// The listener receives the splash TextureView's surface events. inputMethodManager is
			// also set only on this path.
			splashVideoView.setSurfaceTextureListener(new VideoSurfaceListener(this));
		}
	}

	Boolean isDifferentIntent(Intent intent) {
		// Intent does not override equals, so this compares references. Any intent object other
		// than the current getIntent() counts as different.
		return !intent.equals(getIntent());
	}

	/**
	 * The intent argument is not used; the activity just finishes.
	 */
	void finishWithIntent(Intent intent) {
		finish();
	}

	private void startSplashFlow() {
		new UnsupportedDeviceHelper().showUnsupportedDialog(this);
	}

	/**
	 * The result comes solely from IntegrityChecker.isIntegrityValid for this activity.
	 */
	private boolean hasRequiredPermissions() {
		return IntegrityChecker.isIntegrityValid(this);
	}

	/**
	 * The order matters here. The layout must be set before ButterKnife.bind, and injection must
	 * come before presenter.handleIntents and before anything that touches injected fields.
	 */
	public void initViews() {
		setContentView(R.layout.activity_main);
		ButterKnife.bind(this);

		FaceTrackingTest.start(this);

		activityComponent.inject(this);
		activityComponent.inject(mMediaThumbnails);

		// Requests an OpenGL ES 2 context. GLSurfaceView requires this call before setRenderer.
		// Preserving the context on pause lets GL resources survive onPause and onResume where the
		// device allows it.
		mGLSurfaceView.setEGLContextClientVersion(2);
		mGLSurfaceView.setPreserveEGLContextOnPause(true);
		// Queued intents go first and the launching intent goes last, all in one batch.
		presenter.handleIntents(collectPendingIntents());

		// setRenderMode and queueEvent need the GL thread that setRenderer creates, so a renderer
		// must already be set by this point.
		mGLSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
		// queueEvent runs the runnable on the GL thread, not the UI thread.
		mGLSurfaceView.queueEvent(PreviewSizeRunnable.create(this));

		mHorizontalSeekBar.setOnTouchListener(StaticTouchListener.getInstance());

		mFirstSeekBar.setOnSeekBarChangeListener(this);
		mSecondSeekBar.setOnSeekBarChangeListener(this);

		presetAdapter = new PresetAdapter();

		SmoothScrollingLayoutManager layoutManager = new SmoothScrollingLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		mPresetCollectionRecyclerView.setLayoutManager(layoutManager);
		// Keeps up to three off-screen row holders. updatePreset and refreshPresetHolder use
		// findViewHolderForAdapterPosition, which finds only holders that are present, and they
		// fall back when it returns null.
		mPresetCollectionRecyclerView.setItemViewCacheSize(3);
		mPresetCollectionRecyclerView.addOnScrollListener(new VerticalSnapScrollListener());
		mPresetCollectionRecyclerView.setNestedScrollingEnabled(false);
		mPresetCollectionRecyclerView.setAdapter(presetAdapter);

		rollAdapter = new MediaRollAdapter();
		mRollRecyclerView.setAdapter(rollAdapter);
		rollGestureListener.attachTo(mRollRecyclerView);

		// Release handling is done by onRecordButtonTouch, while click and long-click come from
		// the ButterKnife bindings further down.
		mRecordButton.setOnTouchListener(ActivityTouchListener.create(this));
		ImageSpan iconSpan = new ImageSpan(getApplicationContext(), R.drawable.ic_info_white_48dp, ImageSpan.ALIGN_BASELINE);
		// A one-character placeholder, replaced on screen by the info icon through the span on
		// range 0–1. The newline puts the empty-roll text below the icon.
		SpannableString snippet = new SpannableString("\ufffd\n" + getString(R.string.roll_grid_empty_text));
		snippet.setSpan(iconSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		mRollGridEmptyView.setText(snippet);

		iconSpan = new ImageSpan(getApplicationContext(), R.drawable.ic_share_camera, ImageSpan.ALIGN_BASELINE);
		snippet = new SpannableString("\ufffd");
		snippet.setSpan(iconSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		// Created here but started only in startCamera and stopped in onPause, so shakes are heard
		// only while resumed.
		shakeDetector = new com.squareup.seismic.ShakeDetector(this);
		// A custom thumb whose width setPosition updates before each progress change.
		seekBarThumb = new ThumbDrawable(this);
		mHorizontalSeekBar.setThumb(seekBarThumb);

		// The back key in the text input is handed to the presenter.
		mFontFilterInput.setBackKeyListener(EditTextCallback.create(presenter));
		mFontFilterInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Every edit is forwarded, including programmatic ones such as setText(null) in
				// clearText and showFontInput.
				presenter.onFontTextChanged(s);
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// twitterShareHolder is injected by now, so a result stored by onActivityResult can be
		// handled. It is cleared so it cannot be replayed twice.
		if (pendingActivityResult != null) {
			handleTwitterResult(pendingActivityResult.getRequestCode(), pendingActivityResult.getResultCode(), pendingActivityResult.getData());
			pendingActivityResult = null;
		}

		// The same replay applies to a permission result that arrived before the presenter
		// existed.
		if (pendingPermissionResult != null) {
			presenter.onPermissionsResult(pendingPermissionResult.getRequestCode(), pendingPermissionResult.getPermissions(), pendingPermissionResult.getGrantResults());
			pendingPermissionResult = null;
		}

		// onResume may have run before injection, when startCamera did nothing, so the camera is
		// started here as well.
		startCamera();
	}

	void setPreviewSize() {
		// Fixes the GL surface buffer at 640×640. The 640-unit space matches the touch mapping in
		// onPreviewTouch and the text-layer mapping in applyFontState.
		mGLSurfaceView.getHolder().setFixedSize(640, 640);
	}

	// Touch listener body that consumes every event.
	static boolean consumeTouch(View view, MotionEvent event) {
		return true;
	}

	boolean onRecordButtonTouch(View view, MotionEvent motionEvent) {
		// getAction is not masked, so only plain ACTION_UP and ACTION_CANCEL match. A release ends
		// a recording only if a long press set recording.
		final int actionMasked = motionEvent.getAction();
		if ((actionMasked == MotionEvent.ACTION_UP ||
				actionMasked == MotionEvent.ACTION_CANCEL) &&
				recording) {
			// The flag is cleared first, so a later UP or CANCEL in the same gesture does not
			// notify the presenter again.
			recording = false;
			setAnimated(false);
			setClickable(false);
			presenter.onTouchReleased();
		}
		// Returns false so the button's own click and long-click handling still runs.
		return false;
	}

	@Override
	public void handleTouch(MotionEvent event) {
		// A tap first publishes and clears the roll selection, then gives the sticker controller
		// the event.
		rollAdapter.publishFirstSelected();
		rollGestureListener.clearSelection();
		stickerController.onTap(event);
	}

	private List<Intent> collectPendingIntents() {
		// Queued intents are copied in arrival order, and the queue is emptied so they are not
		// handled twice. getIntent() is added last; setIntent is never called, so it is still the
		// launching intent.
		List<Intent> intents = new ArrayList<>(pendingIntents);
		pendingIntents.clear();
		intents.add(getIntent());
		return intents;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Once injected, the presenter handles the new intent at once. Before that, it waits for
		// initViews.
		if (presenter != null) {
			presenter.handleIntent(intent);
		} else {
			pendingIntents.add(intent);
		}
	}

	@OnTouch(R.id.gl_surface_view)
	public boolean onPreviewTouch(View view, MotionEvent motionEvent) {
		// The rectangle is refilled on every event and checked against the event's coordinates.
		view.getHitRect(previewHitRect);
		final float x = motionEvent.getX();
		final float y = motionEvent.getY();
		final boolean inside = previewHitRect.contains((int) x, (int) y);

		if (inside) {
			// When the gesture handler consumes the event, the sticker handler and presenter
			// never see it.
			if (touchGestureDetector.handleTouch(motionEvent)) {
				return true;
			}
			stickerController.onTouchEvent(motionEvent);
		}

		final int actionMasked = motionEvent.getAction();
		// Maps the touch into the 640×640 preview space with y flipped so that 0 is at the bottom.
		// On a 1080×1080 view, a touch at (540, 270) becomes touchX = 320 and touchY = (1080 −
		// 270) × 640 / 1080 = 480.
		final float touchX = x * 640f / view.getWidth();
		final float touchY = (view.getHeight() - y) * 640f / view.getHeight();

		// A release inside the preview is sent as a tap. Every other action reports whether the
		// touch is inside. On ACTION_UP, setPreviewTouched is not called.
		if (actionMasked == MotionEvent.ACTION_UP) {
			if (inside) {
				presenter.tapAt(touchX, touchY);
			}
		} else {
			presenter.setPreviewTouched(inside);
		}

		// Always consumes, so the GL view gets every event of the gesture.
		return true;
	}

	private Animator createFlashAnimator() {
		// One flash goes from alpha 0 to 0.6 and back to 0 over 150 ms, starting after a 250 ms
		// delay.
		ObjectAnimator animator = ObjectAnimator.ofFloat(mBurstModeFlashingView, "alpha", 0.0f, 0.6f, 0.0f);
		animator.setDuration(150);
		animator.setInterpolator(new AccelerateInterpolator());
		animator.setStartDelay(250);
		animator.addListener(new RestartingAnimatorListener());
		return animator;
	}

	@Override
	public void restart() {
		mBurstModeContainer.setVisibility(View.VISIBLE);
		if (flashingAnimator == null) {
			flashingAnimator = createFlashAnimator();
		}
		flashingAnimator.start();
	}

	@Override
	public void enable() {
		mBurstModeContainer.setVisibility(View.GONE);
		if (flashingAnimator != null) {
			flashingAnimator.cancel();
			flashingAnimator.removeAllListeners();
			flashingAnimator = null;
		}
	}

	@Override
	public void setClickable(boolean clickable) {
		mRecIndicatorContainer.setVisibility(CommonUtils.visibleOrGone(clickable));
		// The blink repeats forever, so the previous one is cancelled before the next or when hidden.
		if (recBlinkAnimator != null) {
			recBlinkAnimator.cancel();
		}
		if (clickable) {
			// Four evenly spaced keyframes over 1000 ms: the dot fades in during roughly the first
			// third, fades out during the second, and stays hidden for the last.
			ObjectAnimator animator = ObjectAnimator.ofFloat(mRecBlinkingDot, "alpha", 0.f, 1.f, 0.f, 0.f);
			animator.setDuration(1000);
			animator.setInterpolator(new AccelerateDecelerateInterpolator());
			animator.setRepeatCount(ValueAnimator.INFINITE);
			animator.setRepeatMode(ValueAnimator.RESTART);
			animator.start();
			recBlinkAnimator = animator;
		}
	}

	@Override
	public void setAnimated(boolean enabled) {
		// Animation is always switched on here, whatever the flag. Only visibility and styling
		// depend on it.
		mProgressButton.setAnimationEnabled(true);
		mProgressButton.setVisibility(CommonUtils.visibleOrGone(enabled));
		if (enabled) {
			// Recording progress is counted out of 1000. The end-of-animation listener is added to
			// the button's animator on each enabled call.
			mProgressButton.setMax(1000);
			mProgressButton.setBackgroundResource(R.drawable.record_progress_background);
			mProgressButton.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable.record_progress_gradient));
			mProgressButton.getAnimator().addListener(new AnimationEndListener(ActivityAction.create(this)));
			mRecordButton.setImageDrawable(getDrawable(R.drawable.ic_record_in_progress));
		} else {
			mRecordButton.setImageDrawable(getDrawable(R.drawable.ic_record));
		}
	}

	/**
	 * Turns the progress button's animation off and removes the button from layout.
	 */
	final void hideProgressButton() {
		mProgressButton.setAnimationEnabled(false);
		mProgressButton.setVisibility(View.GONE);
	}

	// Nothing is saved.
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	// Nothing is restored.
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
	}

	@Override
	public void setSize(int progress, int max) {
		mProgressButton.setMax(max);
		mProgressButton.setProgress(progress);
	}

	@Override
	public void setEnabled(boolean enabled) {
		if (enabled) {
			mProgressButton.setAnimationEnabled(false);
			mProgressButton.setBackgroundResource(R.drawable.circular_progress_background);
			mProgressButton.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable.encoding_progress));
			mProgressButton.setVisibility(View.VISIBLE);
		} else {
			mProgressButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void setPosition(int progress, int max) {
		// The thumb is resized for the new values before the seek bar's range and position change.
		seekBarThumb.updateAspectWidth(progress, max);
		mHorizontalSeekBar.setMax(max);
		mHorizontalSeekBar.setProgress(progress);
	}


	@Override
	public void setScrollable(boolean visible) {
		mHorizontalSeekBar.setVisibility(CommonUtils.visibleOrGone(visible));
	}

	@Override
	public void setRecordButtonVisible(boolean visible) {
		mRecordButton.setVisibility(CommonUtils.visibleOrInvisible(visible));
	}

	@Override
	public void setLooping(boolean visible) {
		mNextButton.setVisibility(CommonUtils.visibleOrInvisible(visible));
	}

	@Override
	public void clearItems() {
		mFirstSeekBar.setVisibility(View.GONE);
		mSecondSeekBar.setVisibility(View.GONE);
	}

	@Override
	public void showSheet(NavButtonState value) {
		// The NavButtonState value applies itself to the return button.
		value.apply(mReturnButton);
	}

	@Override
	public void setMuted(boolean visible) {
		mFacingButton.setVisibility(CommonUtils.visibleOrGone(visible));
	}

	@Override
	public void setSelected(boolean visible) {
		mFlashCheckbox.setVisibility(CommonUtils.visibleOrInvisible(visible));
	}

	@Override
	public void setFocusable(boolean visible) {
		mPresetCollectionRecyclerView.setVisibility(CommonUtils.visibleOrInvisible(visible));

	}

	@Override
	public void setVisibleIcon(boolean visible) {
		mPresetOptionsToggleButton.setVisibility(CommonUtils.visibleOrInvisible(visible));
	}

	@Override
	public void focus() {
		mFirstSeekBar.setVisibility(View.VISIBLE);
		mSecondSeekBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void setToolbarVisible(boolean value) {
		mRollGridEmptyView.setVisibility(CommonUtils.visibleOrInvisible(value));
	}

	@Override
	public void setKeepScreenOn(boolean enabled) {
		mRollRecyclerView.setVisibility(CommonUtils.visibleOrInvisible(enabled));
	}

	@Override
	public void hideKeyboard() {
		mFacingButton.setEnabled(false);
	}

	@Override
	public void showTermsOfService() {
		startActivity(new Intent(this, TermsOfServiceActivity.class));
	}

	@Override
	public void animateIn() {
		// Opens an email composer with a fixed recipient and subject. NEW_TASK starts it in its
		// own task, and startActivitySafely covers a device with no email app.
		final String subject = getString(R.string.feedback_email_subject, "1.5");
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "support@feedback.example", null))
				.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@feedback.example"})
				.putExtra(Intent.EXTRA_SUBJECT, subject)
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivitySafely(intent);
	}

	@Override
	public void scrollToTop() {
		// Only clears the roll adapter's items; nothing scrolls.
		rollAdapter.clearItems();
	}

	@Override
	public void showRollThumbnail(MediaFile file) {
		imageLoader.loadImage(file, mRollButton);
	}

	@Override
	public void setItems(List<MediaFile> items) {
		rollAdapter.setItems(items);
	}

	@Override
	public void selectRollItem(MediaFile media) {
		rollAdapter.setSelectedMedia(media);
		rollGestureListener.clearSelection();
	}

	@Override
	public void updatePreset(Preset preset) {
		refreshPresetHolder(null);
		presetAdapter.setSelectedPreset(preset);
		Pair<Integer, Integer> position = presetAdapter.findPresetPosition(preset);
		PresetListViewHolder presetHolder = (PresetListViewHolder) mPresetCollectionRecyclerView.findViewHolderForAdapterPosition(position.first);
		// If the row's holder is present, its inner list scrolls to the preset. A positive row
		// scrolls the outer list to it, row 0 scrolls to the top, and a negative row clears the
		// selection.
		if (presetHolder != null) {
			presetHolder.scrollToPreset(position.second, preset);
			if (position.first < 0) {
				presetAdapter.clearSelectedPreset();
			} else if (position.first > 0) {
				mPresetCollectionRecyclerView.smoothScrollToPosition(position.first);
			} else {
				mPresetCollectionRecyclerView.smoothScrollToPosition(0);
			}
		} else {
			// If the row's holder is not present, the selection is cleared and the list returns to
			// the top.
			presetAdapter.clearSelectedPreset();
			mPresetCollectionRecyclerView.smoothScrollToPosition(0);
		}
	}

	@Override
	public void refreshPresetHolder(Preset unselected) {
		// A present holder is updated directly. Otherwise notifyItemChanged makes the adapter
		// rebind that row when it is next shown.
		Pair<Integer, Integer> prevPresetPosition = presetAdapter.findPresetPosition(unselected);
		PresetListViewHolder prevPresetHolder = (PresetListViewHolder) mPresetCollectionRecyclerView.findViewHolderForAdapterPosition(prevPresetPosition.first);
		if (prevPresetHolder != null) {
			prevPresetHolder.selectPreset(prevPresetPosition.second);
		} else {
			presetAdapter.notifyItemChanged(prevPresetPosition.first);
		}
	}

	@Override
	public void setSwipeEnabled(boolean visible) {
		mForwardButton.setVisibility(CommonUtils.visibleOrInvisible(visible));
	}

	@Override
	public void setShowProgress(boolean visible) {
		mForwardButton.setEnabled(visible);
	}

	@Override
	public void setTransparent(boolean active) {
		if (active) {
			mSaveGifButton.setImageResource(R.drawable.saved);
			mSaveGifButton.setBackgroundColor(mFilterOptionsBackgroundColor);
		} else {
			mSaveGifButton.setImageResource(R.drawable.save_gif);
			mSaveGifButton.setBackgroundColor(Color.TRANSPARENT);
		}
	}

	@Override
	public void setMp4Saved(boolean active) {
		if (active) {
			mSaveMp4Button.setImageResource(R.drawable.saved);
		} else {
			mSaveMp4Button.setImageResource(R.drawable.ic_share_camera);
		}
	}

	@Override
	public void onShareRequested(ExportResult result, ShareTarget target) {
		if (target == ShareTarget.TWITTER) {
			shareToTwitter(result);
		} else {
			Intent shareIntent = shareIntentFactory.createIntent(result.getFormat(), target);
			startActivitySafely(shareIntent);
		}
	}

	@Override
	public void showSnackbarError(MediaStoreException error) {
		// Only permission errors get a Settings action on the snackbar. Other errors show just
		// their message.
		ButtonConfig actionConfig = (error instanceof PermissionException) ?
				new ButtonConfig(R.string.snackbar_settings_button_text, AppSettingsClickListener.create(this)) : null;
		showSnackbar(error.messageResId, actionConfig);
	}

	/**
	 * Snackbar action for permission errors; it opens the app-details settings through flip.
	 */
	void onSettingsClicked(View view) {
		flip();
	}

	@Override
	public void flip() {
		// Opens the system app-details page for the hard-coded package name given to
		// Uri.fromParts.
		final Intent appSettingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		appSettingsIntent.setData(Uri.fromParts("package", "com.giphy.camera", null));
		startActivitySafely(appSettingsIntent);
	}

	void startActivitySafely(Intent intent) {
		// Only ActivityNotFoundException is caught. It turns into a "no app found" snackbar
		// instead of a crash.
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			showSnackbar(R.string.external_application_not_found, null);
		}
	}

	void showSnackbar(int textId, ButtonConfig buttonConfig) {
		// Anchored to the GL view. The action button is added only when a config is given.
		Snackbar snackbar = Snackbar.make(mGLSurfaceView, textId, Snackbar.LENGTH_LONG);
		if (buttonConfig != null) {
			snackbar.setAction(buttonConfig.getButtonTextId(), buttonConfig.getListener());
		}
		snackbar.show();
	}

	@OnClick(R.id.preview_error_container)
	public void onPreviewErrorClicked() {
		presenter.retryPreview();
	}

	@Override
	public void showPreviewError(CaptureErrorType errorType) {
		// Shows the error layer over the preview with the error type's message and its icon above
		// the text.
		mPreviewErrorContainer.setBackgroundResource(R.color.background_black);
		mPreviewErrorContainer.setVisibility(View.VISIBLE);
		mPreviewErrorTextView.setVisibility(View.VISIBLE);
		mPreviewErrorTextView.setText(errorType.messageResId);
		mPreviewErrorTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, errorType.iconResId, 0, 0);
	}

	@Override
	public void lock() {
		// Hides the error layer again.
		mPreviewErrorContainer.setVisibility(View.GONE);
	}

	@Override
	public void setBuffering(boolean active) {
		// Reuses the error layer without text, with either an image background or plain black.
		int bgResId = active ? R.drawable.cam_permission : R.color.background_black;
		mPreviewErrorContainer.setBackgroundResource(bgResId);
		mPreviewErrorContainer.setVisibility(View.VISIBLE);
		mPreviewErrorTextView.setVisibility(View.GONE);
	}

	@Override
	public void unlock() {
		// Jumps the roll back to the start before selecting its first item.
		mRollRecyclerView.scrollToPosition(0);
		rollAdapter.selectFirstItem();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// twitterShareHolder is null until injection. A result that arrives earlier is stored
		// whole and handled in initViews.
		if (twitterShareHolder != null) {
			handleTwitterResult(requestCode, resultCode, data);
		} else {
			pendingActivityResult = new PendingActivityResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void handleTwitterResult(int requestCode, int resultCode, Intent data) {
		// Every activity result is passed here. A false return from the controller shows the
		// auth-error snackbar.
		if (!twitterShareHolder.get().handleActivityResult(requestCode, resultCode, data)) {
			showSnackbar(R.string.twitter_auth_error, null);
		}
	}

	public void shareToTwitter(ExportResult exportResult) {
		twitterShareHolder.get().share(exportResult, this);
	}

	@Override
	public void setPresetControlsVisible(boolean visible) {
		mPresetControlsContainer.setVisibility(CommonUtils.visibleOrInvisible(visible));
	}

	@Override
	public void collapse() {
		mSavingControlsContainer.setVisibility(View.VISIBLE);
		mShareInstagramButton.setVisibility(View.VISIBLE);
		mShareMmsButton.setVisibility(View.VISIBLE);
		mShareTweetButton.setVisibility(View.VISIBLE);
		mShareFbButton.getLayoutParams().width = 0;
		mShareFbButton.setImageResource(R.drawable.ic_share_fb);
	}

	@Override
	public void expand() {
		mSavingControlsContainer.setVisibility(View.VISIBLE);
		mShareInstagramButton.setVisibility(View.GONE);
		mShareMmsButton.setVisibility(View.GONE);
		mShareTweetButton.setVisibility(View.GONE);
		mShareFbButton.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
		mShareFbButton.setImageResource(R.drawable.ic_share_messenger);
	}

	@Override
	public void dismiss() {
		mSavingControlsContainer.setVisibility(View.INVISIBLE);
	}

	@Override
	public void refresh() {
		// Resets both bars to 0–100, with the first at 20 and the second at 5. When the value
		// actually changes, onProgressChanged passes it on to the presenter.
		mFirstSeekBar.setMax(100);
		mSecondSeekBar.setMax(100);
		mFirstSeekBar.setProgress((int) (100 * 0.2f));
		mSecondSeekBar.setProgress((int) (100 * 0.05f));
	}

	@Override
	public void scrollBy(float first, float second) {
		// Fractions are scaled to 0–100 and truncated, so 0.37 gives 37 and 0.999 gives 99.
		mFirstSeekBar.setProgress((int) (100 * first));
		mSecondSeekBar.setProgress((int) (100 * second));
	}

	@Override
	public void setLoading(boolean enabled) {
		// The flag and facing controls are enabled or disabled together.
		mFlashCheckbox.setEnabled(enabled);
		mFacingButton.setEnabled(enabled);
	}

	@Override
	public void setInteractive(boolean visible) {
		mRollButton.setVisibility(CommonUtils.visibleOrInvisible(visible));
	}

	@Override
	public void setControlsVisible(boolean visible) {
		mEffectAddButton.setVisibility(CommonUtils.visibleOrInvisible(visible));
	}

	@Override
	public void showBanner(LoopMode loopingMode) {
		// Fades the banner from 1 to 0 over 2 s. setAutoCancel cancels any running animator on the
		// same target and property, so quick repeated calls restart the fade instead of stacking.
		// Visibility is not changed here.
		mPreviewBanner.setText(loopingMode.getLabelResId());
		mLoopingModeButton.setImageResource(loopingMode.getIconResId());
		ObjectAnimator updateOpacity = ObjectAnimator.ofFloat(mPreviewBanner, "alpha", 1.f, 0.f);
		updateOpacity.setAutoCancel(true);
		updateOpacity.setDuration(2000);
		updateOpacity.start();
	}

	@Override
	public void hideControls() {
		// Shows the sticker-limit message with the hold-then-fade animation.
		mPreviewBanner.setText(R.string.stickers_max);
		showBannerFadeOut();
	}

	@Override
	public void showEmpty() {
		String message = getString(R.string.multiselection_max);
		SpannableString spannableMessage = new SpannableString(message);
		FontSpan fontSpan = new FontSpan(this);
		// FontSpan styles only the first two characters of the message.
		spannableMessage.setSpan(fontSpan, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		mPreviewBanner.setText(spannableMessage);
		showBannerFadeOut();
	}

	@Override
	public void showTimeIndicator() {
		timeIndicatorBubbleView.show();
	}

	@Override
	public void hideTimeIndicator() {
		timeIndicatorBubbleView.hide();
	}

	@Override
	public void showMessage(String text) {
		timeIndicatorBubbleView.setText(text);
	}

	@Override
	public void setBackEnabled(boolean visible) {
		// The roll button's icon is reset only when the button is disabled.
		mRollButton.setEnabled(visible);
		if (!visible) {
			mRollButton.setImageResource(R.drawable.roll_enter_button);
		}
	}

	@Override
	public void setRetryVisible(boolean visible) {
		// Before inflation, a false request does nothing, and inflate makes the view visible.
		// After that, only visibility toggles.
		if (rollLoadingView == null) {
			if (visible) {
				rollLoadingView = (GifImageView) rollLoadingAnimationStub.inflate();
			}
		} else {
			rollLoadingView.setVisibility(CommonUtils.visibleOrGone(visible));
		}
	}

	@Override
	public void showDialog(SelectionMode selectionMode) {
		// Hands the selection mode to the media controls view.
		mMediaControls.setCurrentState(selectionMode);
	}

	@Override
	public void deselectRollItem(MediaFile file) {
		// The adapter and the gesture listener each drop the file, so both selections stay in
		// step.
		rollAdapter.deselectMedia(file);
		rollGestureListener.removeSelection(file);
	}

	void showBannerFadeOut() {
		mPreviewBanner.setVisibility(View.VISIBLE);
		// Three keyframes over 2 s: the banner stays fully opaque for about the first second, then
		// fades out.
		ObjectAnimator updateOpacity = ObjectAnimator.ofFloat(mPreviewBanner, "alpha", 1.f, 1.f, 0.f);
		updateOpacity.setAutoCancel(true);
		updateOpacity.setDuration(2000);
		updateOpacity.start();
	}

	@Override
	public void onBack() {
		// Unchecking the flash box fires onFlashButtonCheckedChanged, which turns flash off in the
		// presenter.
		mFlashCheckbox.setChecked(false);
	}

	@Override
	public void retry() {
		// The "update" action opens the default SMS app through onUpdateSmsAppClicked.
		showSnackbar(R.string.incompatible_messaging_app_snackbar_text, new ButtonConfig(R.string.update, ActivityClickListener.create(this)));
	}

	void onUpdateSmsAppClicked(View view) {
		Intent intent = shareIntentFactory.defaultSmsIntent();
		startActivitySafely(intent);
	}

	@Override
	public void clearCache() {
		showSnackbar(R.string.non_editable_video_state_warning, null);
	}

	@Override
	public void showInvalidShareWarning() {
		showSnackbar(R.string.invalid_incoming_share_warning, null);
	}

	@Override
	public void animateOut() {
		mPreviewBanner.setVisibility(View.GONE);
		mLoopingModeButton.setVisibility(View.GONE);
	}

	@Override
	public void showBannerWithLoop(LoopMode loopingMode) {
		mLoopingModeButton.setVisibility(View.VISIBLE);
		mPreviewBanner.setVisibility(View.VISIBLE);
		mPreviewBanner.setText(null);
		mLoopingModeButton.setImageResource(loopingMode.getIconResId());
	}

	@Override
	public void clearSelection() {
		mFontFilterConfirm.setVisibility(View.VISIBLE);
	}

	@Override
	public void reload() {
		mFontFilterConfirm.setVisibility(View.GONE);
	}

	@Override
	public void hideToolbar() {
		mFontFilterInput.setVisibility(View.GONE);
		// HIDE_NOT_ALWAYS hides the keyboard unless it was forced open.
		inputMethodManager.hideSoftInputFromWindow(mFontFilterInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public void showFontInput(Preset preset) throws IOException {
		// A typeface load failure throws before any view changes, so the input is left as it was.
		Typeface tf = fontLoader.loadTypeface(preset.getFileURL());
		mFontFilterInput.setTypeface(tf);
		mFontFilterInput.setVisibility(View.VISIBLE);
		mFontFilterInput.setText(null);
		mFontFilterInput.setFocusable(true);
		mFontFilterInput.setFocusableInTouchMode(true);
		mFontFilterInput.requestFocus();
		mFontFilterInput.setCursorVisible(true);
		mFontFilterInput.setCurrentPreset(preset);
		// Scale and rotation are reset, since applyFontState may have left them from an earlier
		// layer.
		mFontFilterInput.setScaleX(1);
		mFontFilterInput.setScaleY(1);
		mFontFilterInput.setRotation(0);
		// The text size can range from the preset's font size up to 8 times that size.
		mFontFilterInput.setMaxTextSize(preset.getSettings().getFontSize() * 8);
		mFontFilterInput.setMinTextSize(preset.getSettings().getFontSize());
		mFontFilterInput.setOutline(preset.getSettings().isOutline());
		mFontFilterInput.setShadow(preset.getSettings().isDropShadow());
		// Centres the input using the current sizes, with integer division. A 1080-wide view and a
		// 400-wide input give x = 540 − 200 = 340.
		mFontFilterInput.setX((mGLSurfaceView.getWidth() / 2) - (mFontFilterInput.getWidth() / 2));
		mFontFilterInput.setY((mGLSurfaceView.getHeight() / 2) - (mFontFilterInput.getHeight() / 2));
		setRecordButtonVisible(false);
		setLooping(false);
		showSoftInput();
	}

	@Override
	public void closeStream() throws IOException {
		// Reopens the input, blank and centred, with the preset it already has.
		showFontInput(mFontFilterInput.getCurrentPreset());
	}

	@Override
	public void showUploadProgress() {
		// Upload and posting progress share one tag, so release dismisses whichever of them is
		// showing.
		new SendingDialogFragmentBuilder(true).newFragment().show(getFragmentManager(), "tweet_media_upload");
	}

	@Override
	public void release() {
		dismissDialogByTag("tweet_media_upload");
	}

	@Override
	public void stop() {
		showSnackbar(R.string.tweeting_error_text, null);
	}

	@Override
	public void showTweetEditor(TweetMediaDescriptor tweetMediaDescriptor) {
		new TweetEditFragmentBuilder(tweetMediaDescriptor).build().show(getFragmentManager(), "tweet_editor");
	}

	@Override
	public void dismissTweetEditor() {
		dismissDialogByTag("tweet_editor");
	}

	@Override
	public void showPostingProgress() {
		new SendingDialogFragmentBuilder(false).newFragment().show(getFragmentManager(), "tweet_media_upload");
	}

	@Override
	public void startLoading() {
		// Shows the error inside the tweet editor, if it is currently shown.
		Fragment fragment = getFragmentManager().findFragmentByTag("tweet_editor");
		if (fragment instanceof TweetEditFragment) {
			((TweetEditFragment) fragment).showError();
		}
	}

	@Override
	public void post(Runnable runnable) {
		// The runnable runs on the GL thread.
		mGLSurfaceView.queueEvent(runnable);
	}

	@Override
	public void setRenderer(GLSurfaceView.Renderer renderer) {
		// GLSurfaceView allows one renderer and throws if it is set twice. The ES version chosen
		// in initViews must already be set.
		mGLSurfaceView.setRenderer(renderer);
	}

	@Override
	public void pause() {
		// Pauses the GL thread and the rendering surface.
		mGLSurfaceView.onPause();
	}

	@Override
	public void resume() {
		mGLSurfaceView.onResume();
	}

	@Override
	public void onRollEvent(MediaFilesSelectedEvent event) {
		rollAdapter.onSelectionChanged(event);
	}

	@Override
	public void clearError() {
		rollAdapter.takeFirstSelected();
		rollGestureListener.clearSelection();
	}

	void dismissDialogByTag(String tag) {
		// dismissAllowingStateLoss still works after state is saved. A missing tag or a fragment
		// that is not a DialogFragment does nothing.
		final Fragment fragment = getFragmentManager().findFragmentByTag(tag);
		if (fragment instanceof DialogFragment) {
			((DialogFragment) fragment).dismissAllowingStateLoss();
		}
	}

	@Override
	public void showSoftInput() {
		inputMethodManager.showSoftInput(mFontFilterInput, InputMethodManager.SHOW_IMPLICIT);
	}

	@Override
	public void clearText() {
		mFontFilterInput.setText(null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key press refreshes the renderer once injected, then falls through to the default
		// key handling.
		if (presenter != null) {
			presenter.refreshRenderer();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void applyFontState(TextLayer result) {
		// Factors from the 640-unit preview space to view pixels, one per axis.
		float ratio = ((float) mGLSurfaceView.getWidth() / 640f);
		float scale = ((float) mGLSurfaceView.getHeight() / 640f);

		mFontFilterInput.setText(result.getText());
		mFontFilterInput.setTypeface(result.getTypeface());
		mFontFilterInput.setCurrentPreset(result.getPreset());
		mFontFilterInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, result.getTextSize());
		mFontFilterInput.setMaxTextSize(result.getPreset().getSettings().getFontSize() * 8);
		mFontFilterInput.setMinTextSize(result.getPreset().getSettings().getFontSize());

		// The layer's size relative to its own canvas, mapped to view pixels. On a 1080-wide view
		// the ratio is 1.6875, so size.x 320 on a 640 canvas gives scaleX = 320 × 1.6875 / 640 =
		// 0.84375.
		float scaleX = result.getSize().x * ratio / result.getCanvasSize().x;
		float scaleY = result.getSize().y * scale / result.getCanvasSize().y;
		mFontFilterInput.setScaleX(scaleX);
		mFontFilterInput.setScaleY(scaleY);
		// Centres the input on the layer's mapped position; position.x 320 on that view gives 540
		// minus half the input width.
		mFontFilterInput.setX(result.getPosition().x * ratio - (mFontFilterInput.getWidth() / 2));
		mFontFilterInput.setY(result.getPosition().y * scale - (mFontFilterInput.getHeight() / 2));
		// The layer's rotation is applied negated.
		mFontFilterInput.setRotation(-result.getRotation());
		mFontFilterInput.setOutline(result.isOutline());
		mFontFilterInput.setShadow(result.isShadowEnabled());
		mFontFilterInput.setVisibility(View.VISIBLE);
		mFontFilterInput.setFocusable(true);
		mFontFilterInput.setFocusableInTouchMode(true);
		mFontFilterInput.requestFocus();
		setRecordButtonVisible(false);
		setLooping(false);

		inputMethodManager.showSoftInput(mFontFilterInput, InputMethodManager.SHOW_IMPLICIT);
	}

	@Override
	public boolean isSelected(TextLayer textLayer) {
		// The presenter decides from the layer and the input view.
		return presenter.handleTextEdit(textLayer, mFontFilterInput);
	}

	// Applied to each share control.
	static void setControlEnabled(boolean enabled, View view, int index) {
		view.setEnabled(enabled);
	}

	@Override
	public void setFullscreen(boolean visible) {
		// ButterKnife.apply runs the flag-built action on each of the four share controls.
		ButterKnife.apply(mShareScreenControls, FlagApplyAction.create(visible));
	}

	@Override
	public boolean isPlaying() {
		// Text editing counts as active while the font input is visible.
		return mFontFilterInput.getVisibility() == View.VISIBLE;
	}

	@Override
	public void showControls() {
		presetAdapter.clearSelectedPreset();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// fromUser is ignored, so programmatic changes from refresh and scrollBy reach the
		// presenter too.
		if (seekBar.equals(mFirstSeekBar)) {
			presenter.onFirstSeekChanged(progress);
		} else if (seekBar.equals(mSecondSeekBar)) {
			presenter.onSecondSeekChanged(progress);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Does nothing until injection; initViews makes the same call.
		startCamera();
	}

	private void startCamera() {
		// Attaches stickers to the GL view, resumes the presenter, starts shake detection and
		// resumes a paused flash animator.
		if (presenter != null) {
			stickerController.attach(this, mGLSurfaceView);
			presenter.onResume();
			SensorManager sm = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
			shakeDetector.start(sm);
			if (flashingAnimator != null && flashingAnimator.isPaused()) {
				flashingAnimator.resume();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// presenter is null if initViews never ran. The bus subscription always exists because
		// onCreate creates it.
		if (presenter != null) {
			presenter.release();
		}
		busSubscription.unsubscribe();
		FaceTrackingTest.stop();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Undoes startCamera's setup and tells the presenter whether the activity is finishing.
		if (presenter != null) {
			shakeDetector.stop();
			presenter.onActivityPaused(isFinishing());
			stickerController.useDefaultView();
		}
		super.onPause();
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// The base context is wrapped with CalligraphyContextWrapper so Calligraphy can apply its
		// font handling to inflated text views.
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}

	@OnCheckedChanged(R.id.flash)
	public void onFlashButtonCheckedChanged(boolean checked) {
		presenter.setFlashEnabled(checked);
	}

	@OnClick(R.id.facing)
	public void onFacingButtonClick() {
		presenter.onFacingClicked();
	}

	@OnClick(R.id.record_button)
	public void onRecordButtonClicked() {
		presenter.onRecordClicked();
	}

	@OnLongClick(R.id.record_button)
	public boolean onRecordButtonLongClicked() {
		recording = true;
		presenter.onRecordLongClicked();
		return true;
	}

	@OnClick(R.id.next_button)
	public void onNextButtonClicked() {
		presenter.onNext();
	}

	@OnClick(R.id.return_button)
	public void onReturnButtonClicked() {
		presenter.onNext();
	}

	@OnClick(R.id.burst_forward_button)
	public void onForwardButtonClicked() {
		presenter.onTextTap();
	}

	@OnClick(R.id.save_gif)
	public void onGifSaveButtonClicked() {
		presenter.onSaveGifClicked();
	}

	@OnClick(R.id.save_mp4)
	public void onMp4SaveButtonClicked() {
		presenter.onSaveMp4Clicked();
	}

	@OnClick(R.id.presets_toggle)
	public void onOptionsFilterToggleClicked() {
		presenter.onOptionsToggled();
	}

	@OnClick(R.id.share_mms_button_container)
	public void onShareMmsButtonClicked() {
		presenter.onShareMmsClicked();
	}

	@OnClick(R.id.share_fb_button_container)
	public void onShareFbButtonClicked() {
		presenter.onShareFbClicked();
	}

	@OnClick(R.id.share_tweet_button_container)
	public void onShareTweetButtonClicked() {
		presenter.onShareTweetClicked();
	}

	@OnClick(R.id.share_native_button_container)
	public void onNativeShareButtonClicked() {
		presenter.onNativeShareClicked();
	}

	@OnClick(R.id.share_instagram_button_container)
	public void onShareInstagramButtonClicked() {
		presenter.onShareInstagramClicked();
	}

	@OnClick(R.id.roll_button)
	public void onRollEnterButtonClicked() {
		presenter.onMediaRequested();
	}

	@OnClick(R.id.font_filter_confirm)
	public void onFontFilterConfirmClicked() {
		// The input stops being focusable, then a runnable is posted to its queue so it runs after
		// the current click finishes.
		mFontFilterInput.setFocusable(false);
		mFontFilterInput.post(ActivityTaskRunnable.create(this));
	}

	void applyFontInput() {
		presenter.applyFontInput(mFontFilterInput);
	}

	@OnTouch(R.id.right_scrobber)
	boolean onRightScrobberTouched(View view, MotionEvent event) {
		handleScrobberDrag(mMediaControls.handleRightScrobberTouch(view, event));
		return true;
	}

	private void handleScrobberDrag(boolean deactivated) {
		// A true result means the drag ended, so only the release is reported. Otherwise both
		// handle positions and the range are sent.
		if (deactivated) {
			presenter.onScrobblerReleased(mMediaControls.isRealMultiSelection());
		} else {
			presenter.onScrobblersChanged(mMediaControls.getLeftScrobberPosition(),
					mMediaControls.getRightScrobberPosition(),
					mMediaControls.getScrobbersRange(),
					mMediaControls.isRealMultiSelection());
		}
	}

	@OnTouch(R.id.left_scrobber)
	boolean onLeftScrobberTouched(View view, MotionEvent event) {
		handleScrobberDrag(mMediaControls.handleLeftScrobberTouch(view, event));
		return true;
	}

	@Override
	public void onBackPressed() {
		// The presenter handles back first; before injection, or when it declines, the default
		// back runs.
		if (presenter == null || !presenter.handleBack()) {
			super.onBackPressed();
		}
	}

	@OnClick(R.id.effect_add_button)
	public void onPresetAddButtonClicked() {
		presenter.onPresetAddClicked();
	}

	@OnClick(R.id.loop_button)
	public void onLoopButtonClicked() {
		presenter.onLoopClicked();
	}

	/**
	 * Exposes the component built in onCreate to other code that needs to inject from it.
	 */
	public ActivityComponent getActivityComponent() {
		return activityComponent;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// A result that arrives before injection is stored and replayed by initViews.
		if (presenter != null) {
			presenter.onPermissionsResult(requestCode, permissions, grantResults);
		} else {
			pendingPermissionResult = new PermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	public void hearShake() {
		// The detector starts only in startCamera once the presenter exists, so shakes reach it
		// only after injection.
		presenter.resetPreview();
	}
}
