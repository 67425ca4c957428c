/*
 * Turns a preset's or uri's image into an OpenGL texture in stages: load() decodes the uri once
 * into a GifSource, upload() creates and fills a GL texture, render() draws the content into it,
 * and release() frees both and resets the flags so the cycle can restart. The drawn flag records
 * that upload has run, until release or markNotDrawn clears it.
 */
package com.giphy.dev.sticker;

import android.net.Uri;
import android.opengl.GLES20;

import com.giphy.dev.GiphyApplication;
import com.giphy.dev.media.GlUtils;
import com.giphy.dev.model.collection.Preset;
import com.giphy.dev.ui.thumbnail.ImageLoader;
import com.giphy.dev.utils.CommonNativeUtils;
import com.giphy.dev.utils.Vector2D;

import java.io.IOException;

import javax.inject.Inject;

import lombok.EqualsAndHashCode;
import lombok.Getter;

/**
 * Equality and hash use only the key, so two textures with the same key count as one whatever
 * their source uri or MIME type.
 */
@EqualsAndHashCode(of = "key")
public class GlTexture {
    private int textureId;
    private boolean loaded;
    private boolean drawn;

    @Getter
    private final String key;

    private final Uri uri;
    private final String mimeType;

    @Inject
    ImageLoader imageLoader;
    private GifSource content;

    public GlTexture(Preset preset) {
        // Injection runs first so that imageLoader is set before load() can use it.
        GiphyApplication.getInstance().getComponent().inject(this);

        this.key = preset.getKey();
        this.uri = Uri.parse(preset.getFileURL());
        // A null MIME type is passed on to decodeUri as is.
        this.mimeType = null;
    }

    GlTexture(Uri uri, String key, String mimeType) {
        GiphyApplication.getInstance().getComponent().inject(this);

        this.key = key;
        this.uri = uri;
        this.mimeType = mimeType;
    }

    void load() throws IOException {
        if (!loaded) {
            this.content = imageLoader.decodeUri(uri, mimeType);
            loaded = true;
        }
    }

    public void upload() {
        // Silently skips when load has not run; render and getSize have no such check and need
        // content set.
        if ( loaded ) {
            int[] tmp = new int[1];
            GLES20.glGenTextures(1, tmp, 0);
            textureId = tmp[0];
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GlUtils.setTextureParams(GLES20.GL_TEXTURE_2D);
            content.upload();
            drawn = true;
        }
    }

    public void render() {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        content.render();
        // glFinish blocks until all queued GL commands have run, then the 2D texture binding is
        // cleared.
        GLES20.glFinish();
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    public void release() {
        // Texture deletion is skipped without a valid current EGL context, but content is still
        // recycled and the flags reset.
        if (CommonNativeUtils.isCurrentEGLContextValid()) {
            GLES20.glDeleteTextures(1, new int[] {textureId}, 0);
        }
        content.recycle();
        textureId = 0;
        loaded = false;
        drawn = false;
    }

    boolean isDrawn() {
        return drawn;
    }

    int getTextureId() {
        return textureId;
    }

    public Vector2D getSize() {
        return new Vector2D(content.getWidth(), content.getHeight());
    }

    public void markNotDrawn() {
        // Only clears the flag; texture and content are kept until release.
        drawn = false;
    }
}
