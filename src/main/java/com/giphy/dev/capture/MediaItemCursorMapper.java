/*
 * Maps media store rows to MediaFile values holding the row id and a media type. bindColumns must
 * run on a cursor before its rows are read, because toMediaItem uses the cached id and media-type
 * indexes; call and readItem both delegate to toMediaItem.
 */
package com.giphy.dev.capture;

import android.database.Cursor;
import android.provider.BaseColumns;
import android.provider.MediaStore.Files.FileColumns;

import com.giphy.dev.model.MediaFile;
import com.giphy.dev.model.MediaType;

class MediaItemCursorMapper implements CursorMapper {

	private int idIndex;
	private int mediaTypeIndex;

	@Override
	public Object call(Object o) {
		return toMediaItem((Cursor) o);
	}

	@Override
	public Object readItem(Cursor cursor) {
		return toMediaItem(cursor);
	}

	@Override
	public void bindColumns(Cursor cursor) {
		idIndex = cursor.getColumnIndex(BaseColumns._ID);
		mediaTypeIndex = cursor.getColumnIndex(FileColumns.MEDIA_TYPE);
	}

	public MediaFile toMediaItem(Cursor cursor) {
		long id = cursor.getLong(idIndex);
		final MediaType type;

		int mediaType = cursor.getInt(mediaTypeIndex);
		// The video media type is checked first; any other row counts as a GIF only when its MIME
		// type is exactly image/gif, and otherwise as a static image. The MIME column index is
		// looked up again for each row.
		if (mediaType == FileColumns.MEDIA_TYPE_VIDEO) {
			type = MediaType.VIDEO;
		} else if ("image/gif".equals(cursor.getString(cursor.getColumnIndex(FileColumns.MIME_TYPE)))) {
			type = MediaType.GIF;
		} else {
			type = MediaType.STATIC_IMAGE;
		}

		return new MediaFile(id, type);
	}

}
