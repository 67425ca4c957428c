package com.giphy.dev.capture;

import android.database.Cursor;

import h.k_2;

/**
 * Emits one item per cursor row for each query result received.
 */
class CursorQueryOperator<T> implements h.e_2.b_2<T, com.b.d.a_2.b_2> {

  private final h.f_2<?> completion;
  private final CursorMapper<T> query;

  CursorQueryOperator(CursorMapper<T> query, h.f_2<?> completion) {

    this.query = query;
    this.completion = completion;
  }

  @Override public k_2<? super com.b.d.a_2.b_2> a(k_2<? super T> subscriber) {
    return new k_2<com.b.d.a_2.b_2>(subscriber) {

      @Override public void a_(com.b.d.a_2.b_2 queryResult) {
        emitRows(queryResult);
      }

      public void emitRows(com.b.d.a_2.b_2 queryResult) {

        // try-with-resources closes the cursor on every path, including errors.
        try (Cursor cursor = queryResult.a()) {

          // a missing cursor emits nothing
          if (cursor == null) {
            return;
          }

          // Columns are bound once per cursor, before any row is read.
          query.bindColumns(cursor);

          while (cursor.moveToNext()) {
            subscriber.a_(query.readItem(cursor));
          }

          // Signalled only after every row was emitted, never for a null cursor.
          completion.a_(null);
        } catch (Throwable error) {
          // Any failure, including one thrown by the subscriber, is sent on as an error.
          h.b.b_2.b(error);
          a(h.b.g_2.a(error, queryResult.toString()));
        }
      }

      @Override public void d_() {
        subscriber.d_();
      }

      @Override public void a(Throwable e) {
        subscriber.a(e);
      }
    };
  }
}
