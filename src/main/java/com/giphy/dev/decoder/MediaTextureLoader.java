/*
 * Turns selected image files into GL textures and keeps them in a cache keyed by file. It follows
 * the newest EGL context posted on the event bus and, before loading, creates its own EGL core
 * from that context. Each file is opened through the content resolver and probed for its type and
 * size. A JPEG is also checked for its EXIF orientation; the file is then decoded to a bitmap and
 * uploaded with that orientation. After each load, cached textures for files outside the current
 * selection are deleted.
 */
package com.giphy.dev.decoder;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.GLES20;

import com.koushikdutta.ion.bitmap.Exif;
import com.giphy.dev.GiphyApplication;
import com.giphy.dev.event.EglContextEvent;
import com.giphy.dev.event.MediaFileNotFoundEvent;
import com.giphy.dev.event.subject.EventBus;
import com.giphy.dev.media.GlUtils;
import com.giphy.dev.g.filter.BitmapToTexture;
import com.giphy.dev.model.MediaFile;
import com.giphy.dev.ui.thumbnail.probe.MediaProbeOptions;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class MediaTextureLoader {
    private final BitmapToTexture textureUploader;
    /**
     * Reused for every decode; inTempStorage also sets the mark window and serves as the EXIF read
     * buffer.
     */
    private final MediaProbeOptions decodeOptions = new MediaProbeOptions();
    private final Map<MediaFile, Integer> textureCache;
    ContentResolver contentResolver;
    EventBus eventBus;
    private EglCore eglCore;
    private AtomicReference<EGLContext> eglContextRef;

    public MediaTextureLoader() {
        // The 50000-byte length sets both how far the stream can be read before a reset and how
        // many bytes are scanned for EXIF.
        decodeOptions.inTempStorage = new byte[50000];

        // Holds EGL_NO_CONTEXT until the bus delivers an EglContextEvent.
        eglContextRef = new AtomicReference<>(EGL14.EGL_NO_CONTEXT);
        textureUploader = new BitmapToTexture();
        textureCache = new HashMap<>();

        // Injection must run before the subscription below, which uses eventBus.
        GiphyApplication.getInstance().getComponent().inject(this);
        // Each event only updates the reference; an existing core is rebuilt only when
        // ensureEglContext finds that its display is not current.
        eventBus.observe(EglContextEvent.class).map(GlContextExtractor.getInstance()).subscribe(GlContextSetter.create(eglContextRef));
    }

    private void ensureEglContext() {
        // A new core is created when none exists or when its display is not current, and the old
        // one is destroyed. The uploader is then re-initialised on it.
        if (eglCore == null || !eglCore.isCurrent()) {
            if (eglCore != null) {
                eglCore.destroy();
            }
            eglCore = GlUtils.createEglContext(eglContextRef.get());
            eglCore.makeCurrent();
            textureUploader.init();
        }
    }

    /**
     * Releases the uploader and destroys the core. Cached texture ids remain in the map.
     */
    public void release() {
        if (eglCore != null) {
            textureUploader.release();
            eglCore.destroy();
            eglCore = null;
        }
    }

    public List<Integer> loadTextures(Collection<MediaFile> clips, boolean reset) throws IOException {
        if (reset) {
            textureCache.clear();
        }
        // The core is made current before any decode, so renderBitmap and evictUnused run on this
        // loader's context.
        ensureEglContext();
        List<Integer> textures = new ArrayList<>(clips.size());
        for (MediaFile file : clips) {
            // Lookup relies on MediaFile equality; a file that is already loaded reuses its
            // texture without being reopened.
            Integer texture = textureCache.get(file);
            if (texture != null) {
                textures.add(texture);
            } else {
                try {
                    texture = decodeTexture(file);
                    textureCache.put(file, texture);
                    textures.add(texture);
                } catch (IOException e) {
                    // A failing file is reported and skipped, so the result can be shorter than
                    // clips; it is not cached, so the next load tries it again.
                    eventBus.post(new MediaFileNotFoundEvent(file, e instanceof FileNotFoundException));
                }
            }
        }
        // Eviction is checked against the requested clips, so cached textures for files outside
        // this selection are deleted.
        evictUnused(clips);
        // Thrown only when clips is empty or every file failed; by then eviction has already run.
        if (textures.isEmpty()) {
            throw new IOException("Empty multi selection clip");
        }
        return textures;
    }

    void evictUnused(Collection<MediaFile> activeClips) {
        int[] id = new int[1];
        for (Iterator<Map.Entry<MediaFile, Integer>> iterator = textureCache.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry<MediaFile, Integer> next = iterator.next();
            if (!activeClips.contains(next.getKey())) {
                id[0] = next.getValue();
                GLES20.glDeleteTextures(1, id, 0);
                iterator.remove();
            }
        }
    }

    int decodeTexture(MediaFile file) throws IOException {
        try (InputStream clipInputStream = contentResolver.openInputStream(file.getUri());
             InputStream bufferedStream = wrapStream(clipInputStream)) {
            // The mark lets the stream rewind after probing and EXIF reading, so BitmapFactory
            // decodes from the first byte.
            bufferedStream.mark(decodeOptions.inTempStorage.length);
            decodeOptions.probeStream(bufferedStream);
            int exifOrientation = readOrientation(bufferedStream);
            bufferedStream.reset();

            Bitmap bitmap = BitmapFactory.decodeStream(bufferedStream, null, decodeOptions);
            return textureUploader.renderBitmap(bitmap, exifOrientation);
        }
    }

    private int readOrientation(InputStream bufferedStream) throws IOException {
        // Only JPEGs are checked, and other types report orientation 0; this depends on
        // outMimeType having been set by the probe just before.
        if ("image/jpeg".equals(decodeOptions.outMimeType)) {
            bufferedStream.reset();
            // One read may return fewer bytes than the buffer holds, and EXIF is parsed only over
            // the count actually read.
            int read = bufferedStream.read(decodeOptions.inTempStorage);
            return Exif.getOrientation(decodeOptions.inTempStorage, 0, read);
        }
        return 0;
    }

    InputStream wrapStream(InputStream clipInputStream) throws IOException {
        if (clipInputStream == null) {
            throw new IOException("Null input stream provided");
        }
        // A stream that cannot mark is wrapped in a buffer as large as the mark window, so the
        // later resets stay possible.
        if (!clipInputStream.markSupported()) {
            return new BufferedInputStream(clipInputStream, decodeOptions.inTempStorage.length);
        } else {
            return clipInputStream;
        }
    }
}
