/*
 * Deferred task that, when called, asks the controller to find or load the texture for a pasted
 * URI and label; importMedia wraps it with subscribeOn(io) so the loading runs off the main
 * thread.
 */
package com.giphy.dev.sticker;

import android.net.Uri;

import java.util.concurrent.Callable;

final class PastedGifCallable implements Callable {
  private final StickerController owner;
  private final Uri uri;
  private final String label;

  private PastedGifCallable(StickerController owner, Uri uri,
                            String label) {
    this.owner = owner;
    this.uri = uri;
    this.label = label;
  }

  public static Callable create(StickerController owner, Uri uri,
                                String label) {
    return new PastedGifCallable(owner, uri, label);
  }

  @Override public Object call() throws Exception {
    return owner.fetchPastedGif(uri, label);
  }
}
