/*
 * Contract for mapping cursor rows to items once column indexes are bound for that cursor.
 */
package com.giphy.dev.capture;

import android.database.Cursor;

interface CursorMapper<T> extends rx.functions.Func1<Cursor, T> {
	void bindColumns(Cursor cursor);
	T readItem(Cursor cursor);
}
