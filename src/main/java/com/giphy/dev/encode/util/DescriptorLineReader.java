/*
 * Turns a file descriptor into an Observable of its text lines. readLines wraps a
 * DescriptorLineAction, and that action's call runs streamLines on each subscriber. streamLines
 * opens a UTF-8 reader and emitLines pushes each line with onNext, followed by onCompleted. An
 * IOException goes to onError instead, and onErrorReturn replaces it with the error's stack trace
 * text as one final item. The descriptor is closed afterwards whichever way the read ends.
 */
package com.giphy.dev.encode.util;

import android.system.ErrnoException;
import android.system.Os;

import rx.Observable;
import rx.Subscriber;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class DescriptorLineReader {

    /**
     * Wraps the descriptor in a DescriptorLineAction; onErrorReturn takes StackTraceFormatter.
     */
    public static Observable<String> readLines(FileDescriptor fd) {
        return Observable.create(DescriptorLineAction.create(fd)).onErrorReturn(StackTraceFormatter.getInstance());
    }

    /**
     * Decodes UTF-8 and calls onCompleted only after every line was emitted. An IOException goes
     * to onError instead.
     */
    static void streamLines(Subscriber<? super String> subscriber,
            FileDescriptor fd) {
        // The outer finally closes the descriptor even if a subscriber callback throws something
        // other than IOException.
        try {
            try (FileInputStream is = new FileInputStream(fd);
                 InputStreamReader isr = new InputStreamReader(is, StandardCharsets.UTF_8);
                 BufferedReader reader = new BufferedReader(isr)) {
                emitLines(subscriber, reader);
                // Reached only when the whole stream was read, so an empty input gives onCompleted
                // with no items.
                subscriber.onCompleted();
            } catch (IOException e) {
                // Covers failures while opening, reading or closing the reader; readLines then
                // turns this error into the stack trace string.
                subscriber.onError(e);
            }
        } finally {
            closeQuietly(fd);
        }
    }

    static void emitLines(Subscriber<? super String> subscriber,
            BufferedReader reader) throws IOException {
        // readLine strips line terminators and returns null at end of stream, which ends the loop.
        for (String line; (line = reader.readLine()) != null; ) {
            subscriber.onNext(line);
        }
    }

    private static void closeQuietly(FileDescriptor fd) {
        try {
            // Any ErrnoException from closing is swallowed, so a failed close never reaches the
            // subscriber.
            Os.close(fd);
            //noinspection CatchMayIgnoreException
        } catch (ErrnoException e) {
        }
    }
}
