/*
 * Reconfigures the default Ion instance with an ordered chain of loaders. It binds media,
 * collection and preset images into ImageViews, and decodes media into previews, bitmaps, GIF
 * textures or video descriptors. A single-item preview goes through the media type's
 * createPreview, while a multiselection goes to MultiselectionDecoder. decodeUri splits GIFs from
 * static images by mime type. Static images run through an Rx chain that forces ARGB_8888 and
 * wraps the bitmap as a texture.
 */
package com.giphy.dev.ui.thumbnail;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import com.koushikdutta.ion.Loader;
import com.giphy.camera.R;
import com.giphy.dev.capture.MediaFiles;
import com.giphy.dev.model.MediaFile;
import com.giphy.dev.model.MediaPreview;
import com.giphy.dev.model.collection.Collection2;
import com.giphy.dev.model.collection.Preset;
import com.giphy.dev.sticker.GifSource;
import com.giphy.dev.sticker.GifTexture;

import rx.Single;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutionException;

/*
* Image loading and decoding
*/
public class ImageLoader {

    private final Context context;
    private final ContentResolver contentResolver;
    private final MultiselectionDecoder multiselectionDecoder;
    private final com.koushikdutta.ion.Ion ion;

    public ImageLoader(Context context, MultiselectionDecoder multiselectionDecoder) {

        // The application context is kept, so this object holds no Activity. contentResolver is
        // taken from the context that was passed in.
        this.context = context.getApplicationContext();
        contentResolver = context.getContentResolver();
        this.multiselectionDecoder = multiselectionDecoder;

        ion = com.koushikdutta.ion.Ion.getDefault(context);
        // Ion's cache is given a maximum size of zero.
        ion.getCache().setMaxSize(0L);
        List<Loader> loaders = ion.configure().getLoaders();
        // The default loaders are replaced. Ion tries loaders in list order and uses the first
        // that returns a non-null future, so the video loader is consulted before the content and
        // file loaders.
        loaders.clear();

        loaders.add(new VideoThumbnailLoader(contentResolver));
        loaders.add(new ContentImageLoader());
        loaders.add(new com.koushikdutta.ion.loader.AssetLoader());
        loaders.add(new FileImageLoader());
        loaders.add(new com.koushikdutta.ion.loader.HttpLoader());
    }

    public void loadSizedImage(MediaFile media, ImageView imageView, int size) {

        com.koushikdutta.ion.Ion.with(imageView)
                .centerCrop()
                .resize(size, size)
                .load(media.getUriString());
    }

    public void loadImage(MediaFile media, ImageView imageView) {

        // The view's layout params give the target size, so they must be set before this call.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        com.koushikdutta.ion.Ion.with(imageView)
                .placeholder(R.drawable.roll_enter_button)
                .error(R.drawable.roll_enter_button)
                .centerCrop()
                .resize(layoutParams.width, layoutParams.height)
                .load(media.getUriString());
    }

    public void loadCollectionIcon(Collection2 collection, ImageView imageView) {

        com.koushikdutta.ion.Ion.with(imageView).load(collection.getIconURL());
    }

    public void loadPresetThumbnail(Preset preset, ImageView imageView, int size) {

        com.koushikdutta.ion.Ion.with(imageView)
                .centerInside()
                .resize(size, size)
                .load(preset.getThumbURL());
    }

    public rx.Observable<? extends MediaPreview> loadPreview(List<MediaFile> mediaFiles, boolean isMultiselection) {

        rx.Observable<? extends MediaPreview> observable;
        if (isMultiselection) {

            observable = multiselectionDecoder.decodeSelection(mediaFiles);
        } else {

            // Restores the one-third-second duration so a value from setFrameDuration does not carry
            // into single selection.
            multiselectionDecoder.resetConfig();
            // Only the first file is used, so an empty list throws IndexOutOfBoundsException.
            // fromCallable defers decodeItem until subscription.
            observable = rx.Observable.fromCallable(ModelLoadCallable.create(this, mediaFiles.get(0)));
        }

        return observable;
    }

    MediaPreview decodeItem(MediaFile mediaFile) throws Exception {

        return mediaFile.getType().createPreview(this, mediaFile);
    }

    public AssetFileDescriptor openVideoFile(MediaFile media) throws FileNotFoundException {

        // Asks the provider for a stream of any video subtype. A failure surfaces as
        // FileNotFoundException.
        return contentResolver.openTypedAssetFileDescriptor(media.getUri(),
                                                            "video/*",
                                                            null);
    }

    public Bitmap loadBitmap(String uri) throws IOException {

        try {

            // Blocks the calling thread until Ion finishes. Interruption and load failures are
            // both rethrown as IOException.
            return this.buildBitmapRequest(uri).get();
        } catch (InterruptedException | ExecutionException e) {

            throw new IOException(e);
        }
    }

    public rx.Observable<Bitmap> loadBitmapAsync(String uri) {

        return rx.Observable.from(buildBitmapRequest(uri));
    }

    private com.koushikdutta.async.future.Future<Bitmap> buildBitmapRequest(String uri) {

        // Requests go through the configured Ion instance, so the custom loader chain decides how
        // the uri is read.
        return ion.build(context).load(uri).asBitmap();
    }

    public pl.droidsonroids.gif.GifTexImage2D loadGif(MediaFile media) throws IOException {

        Uri uri = media.getUri();
        // Full GIFs are sampled down toward 1280x1280 and decoded as opaque.
        pl.droidsonroids.gif.GifOptions gifOptions = createGifOptions(uri, 1280, 1280);
        gifOptions.setInIsOpaque(true);

        return new pl.droidsonroids.gif.GifTexImage2D(new pl.droidsonroids.gif.InputSource.UriSource(contentResolver, uri), gifOptions);
    }

    public GifSource decodeUri(Uri uri, String mime) throws IOException {

        if (mime == null || mime.endsWith("/*")) {

            mime = getMimeType(uri);
        }

        // Only exactly "image/gif" takes the GIF path. Every other type, including null, is
        // decoded as a static bitmap.
        if ("image/gif".equals(mime)) {

            return decodeGif(uri);
        } else {

            return decodeStatic(uri);
        }
    }

    private String getMimeType(Uri uri) {

        String mime;
        if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {

            mime = contentResolver.getType(uri);
        } else {

            String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            MimeTypeMap mimeMap = MimeTypeMap.getSingleton();
            mime = mimeMap.getMimeTypeFromExtension(extension);
        }
        return mime;
    }

    private GifSource decodeStatic(Uri uri) throws IOException {

        // Runs synchronously. The Ion future is adapted to a Single, made ARGB by ensureArgb,
        // wrapped as a BitmapTexture and awaited with toBlocking().
        Object result = Single.from(buildBitmapRequest(uri.toString()))
                .map(ArgbBitmapFunction.create(this))
                .map(ToModelFunction.getInstance())
                .toBlocking().value();

        return (GifSource) result;
    }

    /**
     * getConfig() is null for formats without a public config; those bitmaps are copied to
     * ARGB_8888. The IOException is rethrown through Lombok.sneakyThrow, so no checked exception escapes.
     */
    Bitmap ensureArgb(Bitmap bitmap) {

        try {

            // Ensure that the bitmap is a supported format
            if (bitmap.getConfig() == null) {

                // Bitmap.copy returns null when conversion fails, and the next check turns that
                // into an exception.
                bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
                if (bitmap == null) {

                    throw new IOException("Bitmap is not natively" +
                                                  " supported and cannot be converted to ARGB8888");
                }
            }

            return bitmap;
        } catch (IOException e) {

            throw lombok.Lombok.sneakyThrow(e);
        }
    }

    private GifSource decodeGif(Uri uri) throws IOException {

        // Sticker GIFs are sampled toward 320x320, smaller than loadGif's 1280x1280.
        pl.droidsonroids.gif.GifOptions options = createGifOptions(uri, 320, 320);
        pl.droidsonroids.gif.GifTexImage2D drawable = new pl.droidsonroids.gif.GifTexImage2D(new pl.droidsonroids.gif.InputSource.UriSource(contentResolver, uri), options);

        return new GifTexture(drawable);
    }

    private pl.droidsonroids.gif.GifOptions createGifOptions(Uri uri, int sampleWidth, int sampleHeight) throws IOException {

        // Reads only the GIF metadata to get its dimensions before the real decode.
        pl.droidsonroids.gif.GifAnimationMetaData gifProbe = new pl.droidsonroids.gif.GifAnimationMetaData(contentResolver, uri);
        int sampleSize = MediaFiles.calculateInSampleSize(sampleWidth,
                                                          sampleHeight,
                                                          gifProbe.getWidth(),
                                                          gifProbe.getHeight());

        pl.droidsonroids.gif.GifOptions options = new pl.droidsonroids.gif.GifOptions();
        // The returned options carry only the sample size. Callers add other flags themselves, as
        // loadGif does with opacity.
        options.setInSampleSize(sampleSize);

        return options;
    }
}
