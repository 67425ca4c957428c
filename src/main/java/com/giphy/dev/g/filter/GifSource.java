/*
 * Wraps a GifTexImage2D decoder for a content URI. load starts decoding on a background thread,
 * and renderFrame uploads the current frame into the bound 2D texture. pause, resume and release
 * control that thread. Every method other than load does nothing before load or after release.
 */
package com.giphy.dev.g.filter;

import android.content.Context;
import android.net.Uri;
import android.opengl.GLES20;

import java.io.IOException;

import pl.droidsonroids.gif.GifTexImage2D;
import pl.droidsonroids.gif.InputSource;

class GifSource {
  private final Uri uri;
  private GifTexImage2D gifDrawable;

  public GifSource(String fileName) {
    uri = Uri.parse(fileName);
  }

  public void release() {
    // release clears the decoder reference so a second call does nothing.
    if (gifDrawable != null) {
      gifDrawable.stopDecoderThread();
      gifDrawable.recycle();
      gifDrawable = null;
    }
  }

  public void load(Context context) {
    try {
      gifDrawable = new GifTexImage2D(new InputSource.UriSource(context.getContentResolver(), uri), null);
      gifDrawable.startDecoderThread();
    } catch (IOException e) {
      // The checked IOException does not propagate as is; the result of Lombok.sneakyThrow is thrown.
      throw lombok.Lombok.sneakyThrow(e);
    }
  }

  public void renderFrame() {
    if (gifDrawable != null) {
      gifDrawable.glTexImage2D(GLES20.GL_TEXTURE_2D, 0);
    }
  }

  public void pause() {
    if (gifDrawable != null) {
      gifDrawable.stopDecoderThread();
    }
  }

  public void resume() {
    if (gifDrawable != null) {
      gifDrawable.startDecoderThread();
    }
  }
}
