package com.giphy.dev.capture;

import android.database.Cursor;

import rx.Subscriber;

/**
 * Emits one item per cursor row for each query result received.
 */
class CursorQueryOperator<T> implements rx.Observable.Operator<T, com.b.d.a_2.b_2> {

  private final rx.Observer<?> completion;
  private final CursorMapper<T> query;

  CursorQueryOperator(CursorMapper<T> query, rx.Observer<?> completion) {

    this.query = query;
    this.completion = completion;
  }

  @Override public Subscriber<? super com.b.d.a_2.b_2> call(Subscriber<? super T> subscriber) {
    return new Subscriber<com.b.d.a_2.b_2>(subscriber) {

      @Override public void onNext(com.b.d.a_2.b_2 queryResult) {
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
            subscriber.onNext(query.readItem(cursor));
          }

          // Signalled only after every row was emitted, never for a null cursor.
          completion.onNext(null);
        } catch (Throwable error) {
          // Any failure, including one thrown by the subscriber, is sent on as an error.
          rx.exceptions.Exceptions.throwIfFatal(error);
          a(rx.exceptions.OnErrorThrowable.addValueAsLastCause(error, queryResult.toString()));
        }
      }

      @Override public void onCompleted() {
        subscriber.onCompleted();
      }

      @Override public void call(Throwable e) {
        subscriber.onError(e);
      }
    };
  }
}
