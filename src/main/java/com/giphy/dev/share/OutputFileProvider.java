/*
 * Serves exported files to other apps as read-only content. A URI has two path segments: a
 * format's extension and a numeric id. parseFileType maps the first segment to an OutputFormat,
 * and getFile maps that format to one fixed file in the private shared_files directory, so the id
 * never chooses the file. query, getType, getStreamTypes and openFile each go through this
 * mapping. insert, delete and update throw.
 */
package com.giphy.dev.share;

import android.content.ClipDescription;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import com.giphy.dev.model.ExportResult;
import com.giphy.dev.model.OutputFormat;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

public class OutputFileProvider extends ContentProvider {
  @Override public boolean onCreate() {
    return true;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
      String sortOrder) {
    // A null projection falls back to the display-name and size columns that openable content is
    // expected to offer.
    if (projection == null) {
      projection = new String[] { OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE };
    }
    MatrixCursor cursor = new MatrixCursor(projection, 1);
    try {
      final OutputFormat type = parseFileType(uri);
      final File file = getFile(type, getContext());
      // The row also adds MIME type and data columns, and RowBuilder.add(column, value) ignores
      // any column not in the projection, so the default projection yields only name and size.
      final MatrixCursor.RowBuilder rowBuilder = cursor.newRow();
      rowBuilder.add(OpenableColumns.DISPLAY_NAME, file.getName());
      // A file that has not been written yet reports length 0 rather than failing.
      rowBuilder.add(OpenableColumns.SIZE, file.length());
      rowBuilder.add(MediaStore.MediaColumns.MIME_TYPE, type.mimeType);
      // A null data column gives readers no file path, which leaves openFile as the way to reach
      // the content.
      rowBuilder.add(MediaStore.MediaColumns.DATA, null);
    } catch (FileNotFoundException e) {
      // unknown file type: the cursor stays empty
    }
    return cursor;
  }

  @Override public String getType(Uri uri) {
    try {
      return parseFileType(uri).mimeType;
    } catch (FileNotFoundException e) {
      return null;
    }
  }

  @Override public String[] getStreamTypes(Uri uri, String mimeTypeFilter) {
    try {
      final String mimeType = parseFileType(uri).mimeType;
      return new ClipDescription(null, new String[] { mimeType }).filterMimeTypes(mimeTypeFilter);
    } catch (FileNotFoundException e) {
      return null;
    }
  }

  @Override public Uri insert(Uri uri, ContentValues values) {
    throw new UnsupportedOperationException("No external inserts");
  }

  @Override public int delete(Uri uri, String selection, String[] selectionArgs) {
    throw new UnsupportedOperationException("No external deletions");
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    throw new UnsupportedOperationException("No external updates");
  }

  /**
   * Every mode is served read-only. An unparseable URI throws FileNotFoundException from
   * parseFileType, and a file that does not exist makes ParcelFileDescriptor.open throw the same
   * exception.
   */
  @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
    return ParcelFileDescriptor.open(getFile(parseFileType(uri), getContext()),
        ParcelFileDescriptor.MODE_READ_ONLY);
  }

  @Override public void shutdown() {
  }

  public static Uri buildContentUri(OutputFormat format) {
    // Milliseconds times ten plus the last digit of elapsed realtime: at 1000 ms with elapsed
    // 12345 the id is 10000 + 5 = 10005. Each built URI therefore differs, while the file it names
    // stays the same.
    final long messageId = System.currentTimeMillis() * 10 + SystemClock.elapsedRealtime() % 10L;
    return ContentUris.appendId(baseUriBuilder(format), messageId).build();
  }

  public static OutputFormat parseFileType(Uri uri) throws FileNotFoundException {
    final List<String> pathSegments = uri.getPathSegments();
    // Exactly two segments are expected, as buildContentUri produces them; a path of ext/10005
    // gives the segments ext and 10005, and only the first is matched.
    if (pathSegments.size() != 2) {
      throw new FileNotFoundException("Unrecognized URI syntax: " + uri);
    }
    final String path = pathSegments.get(0);
    // Linear scan over the formats; the first whose extension equals the first segment is
    // returned.
    for (OutputFormat type : OutputFormat.values()) {
      if (type.extension.equals(path)) {
        return type;
      }
    }
    throw new FileNotFoundException("Couldn't match file type for " + uri);
  }

  /**
   * Each format maps to a single file named giphy plus its extension, so every export of a format
   * shares one path.
   */
  public static File getFile(OutputFormat type, Context context) {
    final File shareDir = context.getDir("shared_files", Context.MODE_PRIVATE);
    return new File(shareDir, "giphy." + type.extension);
  }

  public static ExportResult createFileEntry(OutputFormat format, Context context) {
    return new ExportResult(format, getFile(format, context));
  }

  /**
   * This authority is also the one whose grants ShareTargets.revokeGrants revokes.
   */
  private static Uri.Builder baseUriBuilder(OutputFormat format) {
    return new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT)
        .authority("com.giphy.camera.output.share")
        .path(format.extension);
  }
}
