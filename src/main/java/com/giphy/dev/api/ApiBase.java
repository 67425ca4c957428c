/*
 * Keeps a catalog of effects and its media in a private cache directory, refreshing them from the
 * network and falling back to bundled assets. The update chain runs call() to fetch the catalog
 * response and passes it through wrapping, filtering and processing steps. onSettingsLoaded saves
 * the JSON through a temporary file, stores the response's last-modified time, pushes the catalog
 * to a BehaviorSubject and prunes cache files through syncSettings. Downloads write into cacheDir
 * under a temporary name and are then renamed, and openMediaFd and loadTypeface look in cacheDir
 * first and the bundled assets second.
 */
package com.giphy.dev.api;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.giphy.dev.AppPreferences;
import com.giphy.dev.GiphyApplication;
import com.giphy.dev.event.NewEffectEvent;
import com.giphy.dev.event.subject.EventBus;
import com.giphy.dev.model.OutputFormat;
import com.giphy.dev.model.collection.Catalog;
import com.giphy.dev.model.collection.CollectionUrls;
import com.giphy.dev.model.collection.UrlSource;

import rx.Subscriber;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import javax.inject.Inject;

public class ApiBase implements rx.Observable.OnSubscribe<okhttp3.Response> {

	@Inject dagger.Lazy<okhttp3.OkHttpClient> httpClientProvider;
	@Inject Context context;
	@Inject EventBus eventBus;
	@Inject rx.Scheduler scheduler;
	@Inject dagger.Lazy<com.google.gson.Gson> gsonProvider;
	@Inject dagger.Lazy<okhttp3.Request> requestProvider;
	@Inject dagger.Lazy<AppPreferences> settingsProvider;

	/** Directory to cache assets. */
	final File cacheDir;
	/** Asset configuration file. */
	final File jsonFile;

	private final AssetResolver assetSource;
	private final rx.subjects.BehaviorSubject<Catalog> settingsSubject;
	private final rx.Completable update;

	private int counter;

	public ApiBase() {
		// Injection must come first: context, gsonProvider and the other @Inject fields are null
		// until it runs, and the lines below read them.
		GiphyApplication.getInstance().getComponent().inject(this);

		cacheDir = context.getDir("media_cache", Context.MODE_PRIVATE);
		assetSource = new AssetResolver(context.getAssets());
		jsonFile = new File(cacheDir, "production_android.json");
		// Seeded synchronously from the saved or bundled JSON, so each subscriber to
		// getSettingsObservable gets a catalog at once; a read failure makes construction throw.
		settingsSubject = rx.subjects.BehaviorSubject.create(readSettingsFile());
		// The update chain starts on construction; getUpdate exposes the same handle.
		update = rx.Observable.create(this)
				.subscribeOn(scheduler)
				.map(ResponseWrapper.getInstance())
				.filter(ApiCallFunction.create(this))
				.flatMap(MediaItemFunc.create(this))
				.toCompletable()
				.doOnError(ErrorLogAction.getInstance());
	}

	/**
	 * Compares the response against the timestamp that onSettingsLoaded stores after each save.
	 */
	Boolean isEnabled(final ResponseLastModified responseLastModified) {
		return responseLastModified.isModifiedSince(settingsProvider.get().getAssetsTimestamp());
	}

	rx.Observable createFetchChain(final ResponseLastModified responseLastModified) {
		return rx.Observable.just(responseLastModified.getResponse())
				.map(ResponseToMediaFunc.create(this))
				.flatMap(MediaItemAddFunc.create(this, responseLastModified))
				.flatMapIterable(ItemIdFunc.getInstance())
				.flatMap(MediaModelFunc.create(this))
				.flatMapIterable(ItemUrlFunc.getInstance())
				.flatMap(PresetFetchFunc.create(this));
	}

	Catalog parseResponse(final okhttp3.Response response) {
		return gsonProvider.get().fromJson(response.body().charStream(), Catalog.class);
	}

	rx.Observable createSettingsChain(final ResponseLastModified responseLastModified, final Catalog transaction) {
		return rx.Observable.just(transaction).doOnCompleted(SaveAction.create(this, responseLastModified, transaction));

	}

	void persistSettings(final ResponseLastModified responseLastModified, final Catalog next) {
		scheduleSave(responseLastModified, next);
	}

	private void scheduleSave(final ResponseLastModified responseLastModified, final Catalog next) {
		// Rereads the settings on disk, or the bundled ones, for every comparison with the new
		// catalog, and hands the outcome to SaveFlagAction.
		ApiHelper.compareLists(readSettingsFile(), next).subscribe(SaveFlagAction.create(this, next, responseLastModified));

	}

	void onSettingsLoaded(final Catalog catalog, final ResponseLastModified responseLastModified, final Boolean enabled) {
		// Order matters: the file is written before the timestamp is stored, so if
		// writeSettingsFile throws, the old timestamp stays and the next check still sees the
		// response as new; subscribers and the event bus hear of the catalog only after it is
		// saved, and cache pruning comes last.
		if (enabled) {
			settingsProvider.get().enableNewEffects();
		}
		writeSettingsFile(catalog);
		settingsProvider.get().setAssetsTimestamp(responseLastModified.getLastModified());
		settingsSubject.onNext(catalog);
		eventBus.post(new NewEffectEvent(enabled));
		syncSettings(catalog);
	}

	@Override
	public void call(final Subscriber<? super okhttp3.Response> subscriber) {
		try {
			final okhttp3.Call call = httpClientProvider.get().newCall(requestProvider.get());
			final okhttp3.Response response = call.execute();
			// Both actions are attached before onNext, so they run when this subscriber is
			// unsubscribed, whatever happens downstream.
			subscriber.add(rx.subscriptions.Subscriptions.create(SaveResponseAction.create(this, call, response)));
			subscriber.add(rx.subscriptions.Subscriptions.create(CacheClearAction.create(this)));
			subscriber.onNext(response);
			subscriber.onCompleted();
		} catch (IOException e) {
			subscriber.onError(e);
		}
	}

	void cancelAndClose(final okhttp3.Call call, final okhttp3.Response response) {
		// Moves the cancel and close work onto scheduler instead of the thread that unsubscribes.
		rx.Completable.complete().observeOn(scheduler).doOnCompleted(SubscriptionUnsubAction.create(call)).subscribe(ResponseCloseAction.create(response));
	}

	static boolean isTempFile(final File dir, final String name) {
		// The dir argument is unused and only fits the FilenameFilter shape; the suffix is the one
		// getDownloadFile appends, e.g. x.gif.download.
		return name.endsWith(".download");
	}

	void cleanDownloads() {
		// listFiles returns null if cacheDir cannot be listed, and that null then becomes the
		// single emitted item.
		ApiHelper.deleteFiles(rx.Observable.just(cacheDir.listFiles(TempFileFilter.getInstance())));
	}

	/**
	 * Deletes cached files in the background.
	 */
	public void deleteStickerFiles() {
		// The listing happens inside the Callable, so it runs on scheduler at subscription rather
		// than on the caller's thread.
		ApiHelper.deleteFiles(rx.Observable.fromCallable(CacheHashCallable.create(this)).subscribeOn(scheduler));
	}

	static boolean isStickerFile(final File dir, final String name) {
		return ApiHelper.isStickerKey(name);
	}

	File[] listStickerFiles() throws Exception {
		return cacheDir.listFiles(CacheFileFilter.getInstance());
	}

/**
 * Resolve a model object.
 *
 */
	<T extends UrlSource> rx.Observable<T> fetchSource(final T model) {
		// The model comes out first, since just emits synchronously on subscription, followed by
		// whatever downloadMedia yields for each URL; an empty URL list yields only the model.
		return rx.Observable.just(model).mergeWith(rx.Observable.from(model.getUrls()).flatMap(ModelFetchFunction.create(this, model)));
	}

	rx.Observable downloadMedia(final UrlSource model, final String url) {
		return rx.Observable.just(url).filter(TextFilterFunc.getInstance()).filter(MediaIdFunc.create(this)).compose(ResponseMapFunc.create(this)).filter(FileReadFunc.getInstance()).flatMap(FileSaveFunc.create(this, url, model));
	}

	static Boolean isNotFile(final File file) {
		return !file.isFile();
	}

	/**
	 * Download the given URL to a cached file.
	 */
	rx.Observable scheduleDownload(final String url, final UrlSource model, final File output) {
		// fromCallable defers the download until subscription and then emits the model once the
		// file is in place.
		return rx.Observable.fromCallable(FileSaveCallable.create(this, url, output, model));
	}

	UrlSource downloadThen(final String url, final File output, final UrlSource model) throws Exception {
		downloadUrlToFile(url, output);
		return model;
	}

/**
 * Prepare sources for use in a transformation chain.
 * The lookups run on {@link #scheduler}.
 *
 * @param source the source to decorate
 * @return the decorated sources
 */
	rx.Observable prepareChain(final rx.Observable source) {
		// subscribeOn makes the source be subscribed on scheduler; for a synchronous source, every
		// step below then runs there too.
		return source.subscribeOn(scheduler).map(ToStringFunc.getInstance()).map(JsonParseFunc.getInstance()).filter(JsonFieldFunc.getInstance()).flatMap(ResponseParseFunc.create(this)).map(LookupKeyFunc.getInstance());
	}

	/**
	 * @return transformer to decorate observables using {@link #prepareChain(rx.Observable)}.
	 */
	@SuppressWarnings("unchecked") public rx.Observable.Transformer<CharSequence, Uri> toUri() {
		return ChainTransformer.create(this);
	}

	static Boolean isValidUrl(final okhttp3.HttpUrl url) {
		return url != null;
	}

	static Uri toContentUri(final String path) {
		return new Uri.Builder().scheme("content").authority("com.giphy.camera.multimedia").path(path).build();
	}

	rx.Observable<String> downloadSticker(final okhttp3.HttpUrl url) {
		// ++counter is evaluated when this method is called, not at subscription; a new ApiBase
		// starts at 0, so its first call passes 1, then 2, and so on.
		return rx.Observable.just(++counter).map(IntToPathMapper.getInstance()).flatMap(UrlToFileFunction.create(this, url)).map(FileNameExtractor.getInstance());
	}

	rx.Observable downloadAsync(final okhttp3.HttpUrl url, final String localFile) {
		return rx.Observable.fromCallable(MediaFetchCallable.create(this, url, localFile));
	}

	File downloadToCache(final okhttp3.HttpUrl url, final String localFile) throws Exception {
		return downloadMediaFile(url, localFile);
	}

	/**
	 * @param hash a local asset key
	 * @return {@code true} if this asset is NOT in the global {@code assets} directory
	 */
	final boolean isNotInAssets(final String hash) {
		return !assetSource.hasMedia(hash);
	}

	/** @return the settings update started by the constructor. */
	public rx.Completable getUpdate() {
		// Observable.create is cold: each subscription to this Completable calls call() again and
		// makes its own request.
		return update;
	}

	void syncSettings(final Catalog catalog) {
		final rx.Observable current = rx.Observable.just(catalog).flatMapIterable(ResultValueFunction.getInstance());
		// Each zip input emits exactly one item: the file array becomes one list, and toList
		// gathers every catalog key into one list, so ListConcatFunc runs once with that pair.
		final rx.Observable obsolete = rx.Observable.zip(rx.Observable.just(cacheDir.listFiles(DownloadFilter.getInstance())).map(FileArrayToListMapper.getInstance()), current.flatMapIterable(ModelIdFunction.getInstance()).mergeWith(current.flatMapIterable(FieldValueFunction.getInstance()).flatMapIterable(ResponseIdFunction.getInstance())).compose(ApiRequestFunction.create(this)).toList(), ListConcatFunc.getInstance()).flatMap(ListToIterableFunc.getInstance());
		// Subscribes at once; each file that passes FileParseFunc goes to FileDeleteAction.
		obsolete.filter(FileParseFunc.create(this)).subscribe(FileDeleteAction.getInstance());
	}

	static boolean isNotStickerFile(final File dir, final String name) {
		return !ApiHelper.isStickerKey(name);
	}

	Boolean isNotSettingsFile(final File file) {
		return !file.equals(jsonFile);
	}

/**
 * Update settings file through a temporary file.
 */
	void writeSettingsFile(final Catalog catalog) {
		CollectionUrls.rewriteUrls(catalog);
		File tempFile = tempFile();
		try (FileOutputStream out = new FileOutputStream(tempFile)) {
			try (Writer writer = new OutputStreamWriter(out, StandardCharsets.UTF_8); BufferedWriter buf = new BufferedWriter(writer)) {
				gsonProvider.get().toJson(catalog, buf);
				// flush moves the buffered text into out, and sync forces it to disk before the
				// rename, so jsonFile never points at unwritten data.
				buf.flush();
				out.getFD().sync();
			}
		} catch (IOException e) {
			// Rethrown unchecked; jsonFile has not been touched yet and still holds the old
			// settings.
			throw new com.google.gson.JsonIOException("Couldn't save temporary JSON file", e);
		}
		// The temp file is in the same directory, so the rename swaps in the new settings in one
		// step and readers see either the old file or the new one whole.
		if (!tempFile.renameTo(jsonFile)) {
			throw new com.google.gson.JsonIOException("Couldn't rename temporary JSON file");
		}
	}

	File tempFile() {
		return new File(jsonFile.getPath() + ".tmp");
	}

	void downloadUrlToFile(final String url, final File output) throws IOException {
		final okhttp3.Request request = new okhttp3.Request.Builder()
				.cacheControl(okhttp3.CacheControl.FORCE_NETWORK)
				.url(url)
				.build();
		// FORCE_NETWORK skips the HTTP cache; this block closes the response, and a non-2xx code
		// fails before any file is created.
		try (okhttp3.Response response = httpClientProvider.get().newCall(request).execute()) {
			if (!response.isSuccessful()) {
				throw new IOException("Unsuccessful response code " + response.code());
			}
			// Writes to output's name plus .download, so output appears only once the copy is
			// complete.
			File tempFile = getDownloadFile(output);
			try (FileOutputStream out = new FileOutputStream(tempFile);
				 InputStream input = response.body().byteStream()) {
				ApiHelper.copyStream(input, out);
				if (!tempFile.renameTo(output)) {
					throw new IOException("Could not rename " + tempFile + " to " + output);
				}
			} catch (IOException e) {
				// Removes the partial download; if that fails, the new exception keeps the
				// original as its cause.
				if (tempFile.exists() && !tempFile.delete()) {
					throw new IOException("Could not delete " + tempFile, e);
				}
				throw e;
			}
		}
	}

	File downloadMediaFile(final okhttp3.HttpUrl url, final String localFile) throws IOException {
		final okhttp3.Request request = new okhttp3.Request.Builder().url(url).build();
		try (okhttp3.Response response = httpClientProvider.get().newCall(request).execute()) {
			final okhttp3.MediaType mediaType = response.body().contentType();
			if (null == mediaType) {
				throw new IOException("Unsupported response");
			}
			final String contentType = mediaType.toString();
			final DownloadResult result;
			// image/gif, with or without parameters, gets the GIF extension, image/png gets img,
			// text/html is searched for an image URL that fetchImage then downloads, and any other
			// type is rejected.
			if (contentType.startsWith("image/gif")) {
				result = new DownloadResult(response, OutputFormat.GIF.extension);
			} else if ("image".equals(mediaType.type())) {
				result = new DownloadResult(response, "img");
			} else if (contentType.startsWith("text/html")) {
				result = fetchImage(ApiHelper.extractImageUrl(response, mediaType));
			} else {
				throw new IOException("Unsupported Content-Type " + contentType);
			}
			// The extension is appended to localFile exactly as it is.
			File cacheFile = new File(cacheDir, localFile + result.getExtension());
			// For image types this is the outer response, and for HTML a second request; this
			// block closes it in either case.
			try (okhttp3.Response fetchResponse = result.getResponse()) {
				ApiHelper.downloadToFile(fetchResponse, cacheFile);
			}
			return cacheFile;
		}
	}

	File getDownloadFile(final File cacheFile) {
		// For example, media_cache/x.gif becomes media_cache/x.gif.download, the suffix that
		// isTempFile matches.
		return new File(cacheFile.getPath() + ".download");
	}

	AssetFileDescriptor openMediaFd(final Uri uri) throws FileNotFoundException {
		final File mediaFile = uriToCacheFile(uri);
		// A downloaded file in cacheDir wins over the bundled asset of the same name; the
		// descriptor covers the whole file from offset 0.
		if (mediaFile.isFile()) {
			final ParcelFileDescriptor fd = ParcelFileDescriptor.open(mediaFile, ParcelFileDescriptor.MODE_READ_ONLY);
			return new AssetFileDescriptor(fd, 0, fd.getStatSize());
		}
		return assetSource.openMediaFd(uri);
	}

	public Typeface loadTypeface(final String uri) throws IOException {
		final Uri u = Uri.parse(uri);
		final File file = uriToCacheFile(u);
		return file.isFile() ? Typeface.createFromFile(file) : assetSource.loadTypeface(u);
	}

	public rx.Observable<Catalog> getSettingsObservable() {
		// Because this is a BehaviorSubject, each new subscriber first gets the latest catalog and
		// then every catalog onSettingsLoaded pushes.
		return settingsSubject;
	}

	/**
	 * @return the stored settings, or the bundled defaults
	 */
	private Catalog readSettingsFile() {
		try {
			try (InputStream in = openSettingsStream();
				 Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
				 BufferedReader buf = new BufferedReader(reader)) {
				// Gson returns null for empty input, and callers receive that null.
				return gsonProvider.get().fromJson(buf, Catalog.class);
			}
		} catch (IOException e) {
			// sneakyThrow rethrows the checked IOException without declaring it, so callers such
			// as the constructor fail with it directly.
			throw lombok.Lombok.sneakyThrow(e);
		}
	}

	InputStream openSettingsStream() throws IOException {
		// The saved file takes precedence; the bundled asset is read only until the first save.
		return jsonFile.isFile() ? new FileInputStream(jsonFile) : assetSource.openProductionJson();
	}

	/**
	 * @param uri from any asset resolver
	 * @return the matching file in the cache directory
	 */
	File uriToCacheFile(final Uri uri) {
		return new File(cacheDir, uri.getLastPathSegment());
	}

	rx.Observable<File> mapToFiles(final rx.Observable<String> uriObservable) {
		return uriObservable.filter(TextValidateFunc.getInstance()).map(UriParseFunc.getInstance()).map(UriLastSegmentFunc.getInstance()).filter(TextNormalizeFunc.getInstance()).map(ResourceUrlFunc.create(this));
	}

	File getCacheFile(final String name) {
		return new File(cacheDir, name);

	}

	DownloadResult fetchImage(final okhttp3.HttpUrl url) throws IOException {
		final okhttp3.Request request = new okhttp3.Request.Builder().url(url).build();
		// On success this response is not closed here: it travels inside the DownloadResult, and
		// the caller must close it.
		final okhttp3.Response response = httpClientProvider.get().newCall(request).execute();

		final okhttp3.MediaType mediaType = response.body().contentType();
		if (null == mediaType) {
			response.close();
			throw new IOException("Unsupported image response");
		}
		final String format;
		// This needs an exact match, so image/gif with parameters falls to img here, unlike the
		// startsWith test in downloadMediaFile.
		if ("image/gif".equals(mediaType.toString())) {
			format = OutputFormat.GIF.extension;
		} else {
			format = "img";
		}
		return new DownloadResult(response, format);
	}
}
