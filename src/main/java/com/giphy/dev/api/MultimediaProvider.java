/*
 * A content provider that serves media through the injected ApiBase. openAssetFile hands the
 * request to ApiBase.openMediaFd, getType works out a MIME type from the Uri's extension, and
 * query returns a cursor with one row. The repository field is filled only when call receives the
 * "init" method, so that call must come before openAssetFile. Insert, delete and update always
 * throw UnsupportedOperationException.
 */
package com.giphy.dev.api;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import com.giphy.dev.GiphyApplication;

import java.io.FileNotFoundException;

public class MultimediaProvider extends ContentProvider {
  ApiBase repository;

  @Override public boolean onCreate() {
    return true;
  }

  @Override
  public Bundle call(String method, String arg, Bundle extras) {
    // Injection is deferred until the provider receives the "init" call.
    if ("init".equals(method)) {
      // Any other method name is ignored, and null is returned in every case.
      GiphyApplication.getInstance().getComponent().inject(this);
    }
    return null;
  }

  @Override public AssetFileDescriptor openAssetFile(Uri uri, String mode)
    throws FileNotFoundException {
    return repository.openMediaFd(uri);
  }

  @Override public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    // When no projection is given, the cursor offers the display name and size columns.
    String[] columns = (projection == null)
      ? new String[]{ OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE }
      : projection;
    MatrixCursor matrixCursor = new MatrixCursor(columns, 1);
    matrixCursor.newRow().add(MediaStore.MediaColumns.DATA, null);
    return matrixCursor;
  }

  @Override public String getType(Uri uri) {
    String ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
    // For example, a Uri ending in "cat.gif" gives the extension "gif", which maps to "image/gif".
    // An unknown or missing extension yields null.
    return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
  }

  @Override public Uri insert(Uri uri, ContentValues values) {
    throw new UnsupportedOperationException();
  }

  @Override public int delete(Uri uri, String selection, String[] selectionArgs) {
    throw new UnsupportedOperationException();
  }

  @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    throw new UnsupportedOperationException();
  }
}
