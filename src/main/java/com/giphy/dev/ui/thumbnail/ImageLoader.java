package com.giphy.dev.ui.thumbnail;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import com.a.b.v;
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
    private final com.a.b.k requestManager;

    public ImageLoader(Context context, MultiselectionDecoder multiselectionDecoder) {

        // The application context is kept so no Activity is retained.
        this.context = context.getApplicationContext();
        contentResolver = context.getContentResolver();
        this.multiselectionDecoder = multiselectionDecoder;

        requestManager = com.a.b.k.a(context);
        requestManager.d().a(0L);
        List<v> loaders = requestManager.h().b();
        // The default loaders are replaced by this fixed list. ContentImageLoader and
        // FileImageLoader return null for schemes other than content and file.
        loaders.clear();

        loaders.add(new VideoThumbnailLoader(contentResolver));
        loaders.add(new ContentImageLoader());
        loaders.add(new com.a.b.g.a_2());
        loaders.add(new FileImageLoader());
        loaders.add(new com.a.b.g.h_2());
    }

    public void loadSizedImage(MediaFile media, ImageView imageView, int size) {

        com.a.b.k.a(imageView)
                .j()
                .c(size, size)
                .b(media.getUriString());
    }

    public void loadImage(MediaFile media, ImageView imageView) {

        // The request size comes from the layout params, so they must be set before this call.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        com.a.b.k.a(imageView)
                .d(R.drawable.roll_enter_button)
                .c(R.drawable.roll_enter_button)
                .j()
                .c(layoutParams.width, layoutParams.height)
                .b(media.getUriString());
    }

    public void loadStillImage(Collection2 collection, ImageView imageView) {

        com.a.b.k.a(imageView).b(collection.getIconURL());
    }

    public void loadVideoPreview(Preset preset, ImageView imageView, int size) {

        com.a.b.k.a(imageView)
                .i()
                .c(size, size)
                .b(preset.getThumbURL());
    }

    /**
     * Multiselection decodes every file. Otherwise only the first file is decoded, so the list
     * must not be empty.
     */
    public rx.Observable<? extends MediaPreview> loadMultiselection(List<MediaFile> mediaFiles, boolean isMultiselection) {

        rx.Observable<? extends MediaPreview> observable;
        if (isMultiselection) {

            observable = multiselectionDecoder.decodeSelection(mediaFiles);
        } else {

            // Restores the one-third-second duration so a value from setCacheSize does not carry
            // into single selection.
            multiselectionDecoder.resetConfig();
            observable = rx.Observable.fromCallable(ModelLoadCallable.create(this, mediaFiles.get(0)));
        }

        return observable;
    }

    MediaPreview decodeItem(MediaFile mediaFile) throws Exception {

        return mediaFile.getType().createPreview(this, mediaFile);
    }

    public AssetFileDescriptor openVideoFile(MediaFile media) throws FileNotFoundException {

        return contentResolver.openTypedAssetFileDescriptor(media.getUri(),
                                                            "video/*",
                                                            null);
    }

    public Bitmap loadBitmap(String uri) throws IOException {

        try {

            // Blocks until the request finishes. Interruption and load failure both surface as
            // IOException.
            return this.buildBitmapRequest(uri).get();
        } catch (InterruptedException | ExecutionException e) {

            throw new IOException(e);
        }
    }

    public rx.Observable<Bitmap> loadBitmapAsync(String uri) {

        return rx.Observable.from(buildBitmapRequest(uri));
    }

    private com.a.a.b.e_2<Bitmap> buildBitmapRequest(String uri) {

        return requestManager.b(context).b(uri).e();
    }

    public pl.droidsonroids.gif.g_2 loadGif(MediaFile media) throws IOException {

        Uri uri = media.getUri();
        // Sampling targets 1280x1280 here, while decodeGif targets 320x320.
        pl.droidsonroids.gif.e_2 gifOptions = createGifDecoder(uri, 1280, 1280);
        gifOptions.a(true);

        return new pl.droidsonroids.gif.g_2(new pl.droidsonroids.gif.j.a_2(contentResolver, uri), gifOptions);
    }

    public GifSource decodeUri(Uri uri, String mime) throws IOException {

        if (mime == null || mime.endsWith("/*")) {

            mime = getMimeType(uri);
        }

        if ("image/gif".equals(mime)) {

            return decodeGif(uri);
        } else {

            return decodeStatic(uri);
        }
    }

    private String getMimeType(Uri uri) {

        String mime;
        // Content URIs ask their provider. Other URIs fall back to the file extension in the URI
        // string.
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

        // The bitmap goes through ensureArgb and then ToModelFunction, which wraps it in a
        // BitmapTexture.
        Object result = Single.a(buildBitmapRequest(uri.toString()))
                .map(LoaderToBitmapFunction.create(this))
                .map(ToModelFunction.getInstance())
                .a().a();

        return (GifSource) result;
    }

    /**
     * getConfig() is null for formats without a public config; those bitmaps are copied to
     * ARGB_8888. The IOException is rethrown through d.a_2.a, so no checked exception escapes.
     */
    Bitmap ensureArgb(Bitmap bitmap) {

        try {

            // Ensure that the bitmap is a supported format
            if (bitmap.getConfig() == null) {

                bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
                if (bitmap == null) {

                    throw new IOException("Bitmap is not natively" +
                                                  " supported and cannot be converted to ARGB8888");
                }
            }

            return bitmap;
        } catch (IOException e) {

            throw d.a_2.a(e);
        }
    }

    private GifSource decodeGif(Uri uri) throws IOException {

        pl.droidsonroids.gif.e_2 options = createGifDecoder(uri, 320, 320);
        pl.droidsonroids.gif.g_2 drawable = new pl.droidsonroids.gif.g_2(new pl.droidsonroids.gif.j.a_2(contentResolver, uri), options);

        return new GifTexture(drawable);
    }

    private pl.droidsonroids.gif.e_2 createGifDecoder(Uri uri, int sampleWidth, int sampleHeight) throws IOException {

        pl.droidsonroids.gif.b_2 gifProbe = new pl.droidsonroids.gif.b_2(contentResolver, uri);
        int sampleSize = MediaFiles.calculateInSampleSize(sampleWidth,
                                                          sampleHeight,
                                                          gifProbe.a(),
                                                          gifProbe.b());

        // The options carry only the computed sample size.
        pl.droidsonroids.gif.e_2 options = new pl.droidsonroids.gif.e_2();
        options.a(sampleSize);

        return options;
    }
}
