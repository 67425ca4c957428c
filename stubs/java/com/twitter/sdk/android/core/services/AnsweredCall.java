// Part of the Twitter Kit stand-in (not served here): a retrofit2.Call whose answer is worked out
// on this machine when it runs, instead of over the network.
package com.twitter.sdk.android.core.services;

import java.io.IOException;
import java.util.concurrent.Callable;

import okhttp3.Request;
import okhttp3.ResponseBody;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.twitter.sdk.android.core.TwitterApiClient;

class AnsweredCall<T> implements Call<T> {
    private final Request request;
    private final Callable<T> answer;
    private volatile boolean executed;
    private volatile boolean canceled;

    AnsweredCall(Request request, Callable<T> answer) {
        this.request = request;
        this.answer = answer;
    }

    @Override public Response<T> execute() throws IOException {
        synchronized (this) {
            if (executed) throw new IllegalStateException("Already executed.");
            executed = true;
        }
        if (canceled) throw new IOException("Canceled");
        final int failureCode = TwitterApiClient.failureCode;
        if (failureCode != 0) {
            return Response.error(failureCode, ResponseBody.create(null, ""));
        }
        try {
            return Response.success(answer.call());
        } catch (IOException | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /**
     * Runs the call and the callback at once on the caller's thread, unlike Retrofit's own calls,
     * which run on a background thread and on Android call back on the main thread.
     */
    @Override public void enqueue(Callback<T> callback) {
        try {
            callback.onResponse(this, execute());
        } catch (IOException e) {
            callback.onFailure(this, e);
        }
    }

    @Override public boolean isExecuted() {
        return executed;
    }

    @Override public void cancel() {
        canceled = true;
    }

    @Override public boolean isCanceled() {
        return canceled;
    }

    @Override public Call<T> clone() {
        return new AnsweredCall<>(request, answer);
    }

    @Override public Request request() {
        return request;
    }

    @Override public Timeout timeout() {
        return Timeout.NONE;
    }
}
