/*
 * RxJava operator that turns each SqlBrite Query emitted upstream into a run of mapped rows
 * downstream. For each query it runs it, lets the CursorMapper bind columns once, emits one item
 * per row, then signals a separate completion observer with null; failures go to the downstream
 * subscriber's onError.
 */
package com.giphy.dev.capture;

import android.database.Cursor;

import rx.Subscriber;

class CursorQueryOperator<T> implements rx.Observable.Operator<T, com.squareup.sqlbrite.SqlBrite.Query> {

  private final rx.Observer<?> completion;
  private final CursorMapper<T> mapper;

  CursorQueryOperator(CursorMapper<T> mapper, rx.Observer<?> completion) {

    this.mapper = mapper;
    this.completion = completion;
  }

  @Override public Subscriber<? super com.squareup.sqlbrite.SqlBrite.Query> call(Subscriber<? super T> subscriber) {
    // Passing the downstream subscriber to the Subscriber constructor shares its subscription, so
    // unsubscribing downstream also unsubscribes this upstream subscriber.
    return new Subscriber<com.squareup.sqlbrite.SqlBrite.Query>(subscriber) {

      @Override public void onNext(com.squareup.sqlbrite.SqlBrite.Query queryResult) {
        emitRows(queryResult);
      }

      public void emitRows(com.squareup.sqlbrite.SqlBrite.Query queryResult) {

        // try-with-resources closes the cursor after the rows are read or on error; a null cursor
        // is never closed.
        try (Cursor cursor = queryResult.run()) {

          // a missing cursor emits nothing
          if (cursor == null) {
            return;
          }

          mapper.bindColumns(cursor);

          while (cursor.moveToNext()) {
            subscriber.onNext(mapper.readItem(cursor));
          }

          // Reached only when a cursor existed; for example three rows give three onNext calls
          // downstream, then this one null signal.
          completion.onNext(null);
        } catch (Throwable error) {
          // Fatal errors are rethrown as they are; any other, including a failure in the mapper or
          // completion observer, reaches onError with the query's text attached.
          rx.exceptions.Exceptions.throwIfFatal(error);
          onError(rx.exceptions.OnErrorThrowable.addValueAsLastCause(error, queryResult.toString()));
        }
      }

      @Override public void onCompleted() {
        subscriber.onCompleted();
      }

      @Override public void onError(Throwable e) {
        subscriber.onError(e);
      }
    };
  }
}
