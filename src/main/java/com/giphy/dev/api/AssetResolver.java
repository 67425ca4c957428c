/*
 * Reads assets bundled with the app: media files, fonts and one JSON file. The names in the
 * "media" asset folder are listed once, in the constructor, and hasMedia checks against that list.
 * The media and font loaders turn a Uri into an asset path through CollectionUrls.toMediaPath.
 */
package com.giphy.dev.api;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.net.Uri;

import com.giphy.dev.model.collection.CollectionUrls;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

class AssetResolver {
  private final AssetManager assets;
  private final List<String> mediaFiles;

  AssetResolver(AssetManager assets) {
    try {
      this.assets = assets;
      // If listing the folder throws an IOException, sneakyThrow rethrows it unchecked, so the
      // constructor declares no exception.
      this.mediaFiles = Arrays.asList(assets.list("media"));
    } catch (IOException e) {
      throw lombok.Lombok.sneakyThrow(e);
    }
  }

  boolean hasMedia(String mediaId) {
    // Only the last path segment is compared. For example, "stickers/cat.gif" matches a listed
    // "cat.gif".
    Uri original = Uri.parse(mediaId);
    return mediaFiles.contains(original.getLastPathSegment());
  }

  AssetFileDescriptor openMediaFd(Uri mediaId) throws FileNotFoundException {
    return openFd(CollectionUrls.toMediaPath(mediaId));
  }

  private AssetFileDescriptor openFd(String name) throws FileNotFoundException {
    try {
      return assets.openFd(name);
    } catch (IOException e) {
      // The exception is narrowed to FileNotFoundException with its cause kept, so callers need to
      // declare only that type.
      FileNotFoundException fnf = new FileNotFoundException(e.getMessage());
      fnf.initCause(e);
      throw fnf;
    }
  }

  Typeface loadTypeface(Uri uri) throws IOException {
    String name = CollectionUrls.toMediaPath(uri);
    try {
      return Typeface.createFromAsset(assets, name);
    } catch (RuntimeException e) {
      // A missing asset surfaces here as FileNotFoundException before the original error.
      openFd(name).close();
      // This is reached only when the asset does open, so the descriptor is closed and the font
      // error is rethrown.
      throw e;
    }
  }

  InputStream openProductionJson() throws IOException {
    return assets.open("production_android.json");
  }
}
