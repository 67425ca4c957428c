/*
 * Encodes a stream of rendered frames through an FFmpeg process reached over a native pipe.
 * subscribe handles frames one at a time on the computation scheduler. The first frame opens the
 * pipe with a command from the subclass template, and each frame's native bytes are written and
 * then followed by a progress event. When a frame's ordinal reaches its count, the pipe closes and
 * either the output file or a failure result is posted. Errors close the pipe, post failure and
 * clear all subscriptions.
 */
package com.giphy.dev.encode;

import android.content.Context;
import android.system.ErrnoException;
import android.system.Os;

import com.giphy.dev.ErrorHandler;
import com.giphy.dev.GiphyApplication;
import com.giphy.dev.encode.util.DescriptorLineReader;
import com.giphy.dev.event.EncodingProgress;
import com.giphy.dev.event.FrameReadyForEncoding;
import com.giphy.dev.event.ModelFileEvent;
import com.giphy.dev.event.subject.EventBus;
import com.giphy.dev.model.ExportResult;
import com.giphy.dev.model.OutputFormat;
import com.giphy.dev.share.OutputFileProvider;
import com.giphy.dev.utils.CommonNativeUtils;
import com.giphy.dev.utils.FFmpegInstaller;
import com.giphy.dev.utils.MathUtils;

import rx.Subscriber;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

public abstract class BaseEncoder {

    Context context;
    ErrorHandler crashReporter;
    FFmpegInstaller ffmpegInstaller;
    // Subscription container, cleared when the encoder is finished.
    private rx.subscriptions.CompositeSubscription subscriptions;
    // Handle of pipe to FFmpeg
    private final AtomicLong pipeHandle;
    /**
     * True between a successful openPipe and the next closePipe; read and written by the frame
     * subscriber and by stop.
     */
    private volatile boolean pipeOpen;

    protected EventBus eventBus;

    /**
     * Created by openPipe and posted once the last frame closes the pipe successfully.
     */
    private ExportResult outputFile;

    BaseEncoder() {
        GiphyApplication.getInstance().getComponent().inject(this);
        subscriptions = new rx.subscriptions.CompositeSubscription();
        pipeHandle = new AtomicLong();
    }

    /**
     * Fills the template in order: binary path, input rate as %f, width, height, output rate from
     * getFps, then output path. Locale.ROOT keeps a dot as the decimal separator.
     */
    String buildCommand(float fps, String path) throws IOException {
        Object[] arguments = new Object[]{ffmpegInstaller.extractBinary(), fps,
                getWidth(),
                getHeight(),
                getFps(),
                path};

        return String.format(Locale.ROOT, getCommandTemplate(), arguments);
    }

    private void pipeFrame(FrameReadyForEncoding frame) throws ErrnoException {
        CommonNativeUtils.pipeCurrentFrame(pipeHandle.get(), frame.getNativeFrame(), getFrameBytes());
    }

    /**
     * Returns success only when an open pipe was closed without error; a second call or a failing
     * close returns false. getAndSet(0) ensures a handle is closed only once.
     */
    private boolean closePipe(boolean success) {
        if (!pipeOpen) {
            return false;
        }

        pipeOpen = false;

        long handle = pipeHandle.getAndSet(0);
        if (handle != 0) {
            try {
                CommonNativeUtils.closeFFmpegPipe(handle);
                return success;
            } catch (ErrnoException e) {
                crashReporter.onError(e);
            }
        }
        return false;
    }

    void subscribe(rx.Observable<FrameReadyForEncoding> eventStream) {
        subscriptions.add(eventStream
                .onBackpressureBuffer()
                .observeOn(rx.schedulers.Schedulers.computation())
                .subscribe(new FrameSubscriber()));
    }

    /**
     * Returns early once open, so the first frame's rate fixes the input rate. Lines written to
     * the write end given to the native call are read on the io scheduler and logged by
     * StringConsumer.
     */
    private void openPipe(float fps) throws ErrnoException, IOException {
        if (pipeOpen) {
            return;
        }

        pipeHandle.set(0);
        outputFile = OutputFileProvider.createFileEntry(getFormat(), context);
        String command = buildCommand(fps, outputFile.getFile().getPath());
        final FileDescriptor[] descriptors = Os.pipe();

        subscriptions.add(DescriptorLineReader.readLines(descriptors[0])
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(StringConsumer.getInstance()));

        long handle;
        try {
            handle = CommonNativeUtils.openFFmpegPipe(command, descriptors[1]);
        } catch (ErrnoException e) {
            // Closing the write end lets the reader reach the end and close the read end.
            Os.close(descriptors[1]);
            throw e;
        }
        pipeHandle.set(handle);

        pipeOpen = true;
    }

    public void stop() {
        closePipe(false);
        subscriptions.clear();
    }

    abstract int getFps();
    protected abstract String getCommandTemplate();
    protected abstract int getWidth();
    protected abstract int getHeight();
    protected abstract OutputFormat getFormat();
    protected abstract int getFrameBytes();

    private void postFailure() {
        eventBus.post(new ModelFileEvent(new ExportResult(getFormat(), null)));
    }

    private class FrameSubscriber extends Subscriber {

        @Override
        public void onNext(Object o) {
            handleFrame((FrameReadyForEncoding) o);
        }

        @Override
        public void onStart() {
            // Resets pipeOpen so the first frame opens a new pipe, then asks for a single frame.
            pipeOpen = false;
            request(1L);
        }

        @Override
        public void onCompleted() {
            subscriptions.clear();
        }

        @Override
        public void onError(Throwable e) {
            crashReporter.onError(e);

            closePipe(false);
            postFailure();
            subscriptions.clear();
        }

        public void handleFrame(FrameReadyForEncoding frame) {
            try {
                openPipe(MathUtils.toFrequency(frame.frameDurationNanos));

                pipeFrame(frame);

                eventBus.post(new EncodingProgress(frame.frameOrdinal, frame.frameCount));

                // The final frame closes the pipe and posts either the output file or a result
                // with a null file.
                if (frame.frameOrdinal >= frame.frameCount) {
                    if (closePipe(true)) {
                        eventBus.post(new ModelFileEvent(outputFile));
                    } else {
                        postFailure();
                    }
                    subscriptions.clear();
                }
            } catch (IOException | ErrnoException error) {
                onError(error);
            }

            // Requested after every frame, including failed ones, so frames arrive one at a time.
            request(1L);
        }
    }
}
