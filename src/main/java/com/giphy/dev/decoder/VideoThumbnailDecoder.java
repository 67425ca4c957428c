/*
 * Wraps a MediaExtractor, a MediaMetadataRetriever and a MediaCodec that renders into a
 * TextureRenderer built on the shared FrameTexturePool. handleMessage stores the source and GL
 * context and moves the inherited state toward READY. The next decodeFrame then calls prepare,
 * which sizes the target from metadata, starts the codec, counts samples and plans the thumbnail
 * spacing. Later decodeFrame calls go to stepDecoder, which queues input and drains output
 * buffers. That moves the state through GENERATING_THUMBNAILS, THUMBNAILS_DONE and WORKING, and
 * then on to INPUT_DONE or OUTPUT_DONE.
 */
package com.giphy.dev.decoder;

import android.content.res.AssetFileDescriptor;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.opengl.EGLContext;
import android.os.SystemClock;

import com.giphy.dev.capture2.FrameRecorder;
import com.giphy.dev.utils.MathUtils;
import com.giphy.dev.utils.process.ReaperStarter;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

import static com.giphy.dev.decoder.MediaDecoder.RenderState.*;

/**
 * Decodes a video onto the renderer's surface. It first produces evenly spaced thumbnail frames,
 * then plays continuously. It advances one step per decodeFrame(), and source and GL context arrive
 * through handleMessage.
 */
class VideoThumbnailDecoder extends MediaDecoder {

    private static final String tag = VideoThumbnailDecoder.class.getSimpleName();
    /**
     * Reused by every dequeueOutputBuffer call and holds the size and presentation time of the
     * last output buffer.
     */
    private final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    private TextureRenderer renderer;
    private MediaCodec codec;
    private MediaExtractor extractor;
    private int videoTrack;
    /**
     * Elapsed-realtime milliseconds when a run of calls with no output began; -1 means no stall is
     * being timed.
     */
    private long stallStartTime = -1;
    /**
     * When true, the next queueInputSample reads the sample at the extractor's current position
     * instead of advancing first. It is set after each seek and codec start so the sought sample
     * is not skipped.
     */
    private boolean firstSamplePending = true;
    private EGLContext eglContext;
    /**
     * Shared texture pool; prepare sizes it to the video dimensions, and the TextureRenderer draws
     * into it.
     */
    private final FrameTexturePool renderTarget;
    /**
     * Thumbnail plan from computeThumbnailInterval: thumbnail i is taken at i * frameIntervalUs,
     * and thumbnailIndex counts those queued so far until it reaches thumbnailCount.
     */
    private long thumbnailCount;
    private long frameIntervalUs;
    private int thumbnailIndex;

    private EglCore eglCore;
    private MediaMetadataRetriever metadataRetriever;

    VideoThumbnailDecoder(FrameTexturePool renderTarget) {
        this.renderTarget = renderTarget;
    }

    /**
     * Any previous extractor and metadata retriever are released first. The descriptor is closed
     * when this returns, whether or not the source could be read. Failures, including a file with
     * no video track, are rethrown through Lombok.sneakyThrow.
     */
    private void setSource(AssetFileDescriptor afd) {
        try (afd) {
            if (extractor != null) {
                extractor.release();
            }
            if (metadataRetriever != null) {
                metadataRetriever.release();
            }
            extractor = new MediaExtractor();
            extractor.setDataSource(afd.getFileDescriptor(),
                    afd.getStartOffset(),
                    afd.getLength());

            metadataRetriever = new MediaMetadataRetriever();
            metadataRetriever.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());

            // Throws IOException when no track has a video/ MIME type, so in that case no track is
            // selected.
            videoTrack = findVideoTrack(extractor);
            extractor.selectTrack(videoTrack);
        } catch (IOException e) {
            throw lombok.Lombok.sneakyThrow(e);
        }
    }

    private void attachGlContext(EGLContext context) {
        eglContext = context;
    }

    /**
     * Creates the decoder for the video track. If one already exists, it is released and the
     * renderer reattaches its context before the new codec starts. Resetting firstSamplePending
     * makes the first queued sample the one at the extractor's current position.
     */
    private void startCodec() throws IOException {
        videoTrack = findVideoTrack(extractor);
        MediaFormat format = extractor.getTrackFormat(videoTrack);
        if (codec == null) {
            codec = createCodec(format);
            codec.start();
        } else {
            codec.release();
            codec = createCodec(format);
            renderer.reattachContext();
            codec.start();
        }
        firstSamplePending = true;
    }

    /**
     * Output goes to the renderer's surface, so renderer must exist before this is called.
     */
    private MediaCodec createCodec(MediaFormat format) throws IOException {
        MediaCodec codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
        codec.configure(format, renderer.getSurface(), null, 0);
        codec.setVideoScalingMode(MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        return codec;
    }

    /**
     * Order matters: the render target is sized from the video metadata before the TextureRenderer
     * is built, and that renderer must exist before startCodec configures the codec on its
     * surface. Any failure, including missing width or height metadata, is rethrown through
     * Lombok.sneakyThrow.
     */
    @Override
    void prepare() {
        try {
            state = INITIALIZING;
            requireGlContext();
            // A renderer left from an earlier prepare is released before a new one is built for
            // the new dimensions.
            if (renderer != null) {
                renderer.release();
            }

            String extractWidth = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String extractHeight = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);

            int w = Integer.parseInt(extractWidth);
            int h = Integer.parseInt(extractHeight);

            renderTarget.initialize(w, h);
            renderer = new TextureRenderer(renderTarget, eglCore);

            if (extractor == null) {
                throw new IllegalStateException("Data source not set.");
            }

            startCodec();
            // Clears any stall timing left from an earlier run.
            stallStartTime = -1;
            setState(GENERATING_THUMBNAILS);

            // Count the number of samples.
            countSamples();

            computeThumbnailInterval();
        } catch (Throwable t) {
            throw lombok.Lombok.sneakyThrow(t);
        }
    }

    private void requireGlContext() {
        if (eglContext == null) {
            throw new IllegalStateException("GL context not attached");
        }
    }

    @Override
    long getFrameDelay() {
        return FrameRecorder.DEFAULT_FRAME_DELAY_NANOS;
    }

    /**
     * Counts successful extractor advances into frameCount and stops once the count passes
     * FrameRecorder.MAX_FRAME_COUNT, so a capped result is MAX_FRAME_COUNT + 1. The extractor is
     * left past the counted samples, but sendThumbnailFrame seeks before every read.
     */
    private void countSamples() {
        int i = 0;
        while (extractor.advance()) {
            i++;
            if (i > FrameRecorder.MAX_FRAME_COUNT) {
                break;
            }
        }
        frameCount = i;
    }

    /**
     * Spaces thumbnails a quarter of the duration apart, capped at one second. For a 10 s video,
     * 10,000,000 µs / 4 = 2,500,000, clamped to 1,000,000, which gives 10 thumbnails. A 2 s video
     * gives 500,000 µs and 4 thumbnails. A zero duration uses a 1 µs interval and 4 thumbnails.
     */
    private void computeThumbnailInterval() {
        long duration = TimeUnit.MILLISECONDS.toMicros(Integer.parseInt(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
        if (duration == 0) {
            frameIntervalUs = 1;
            thumbnailCount = 4;
            thumbnailIndex = 0;
        } else {
            frameIntervalUs = duration / 4;

            frameIntervalUs = MathUtils.clamp(frameIntervalUs, 1, TimeUnit.SECONDS.toMicros(1));

            thumbnailCount = (duration / frameIntervalUs);
            thumbnailIndex = 0;
        }
    }

    /**
     * Seeks to the sync sample closest to thumbnail i's time and queues it. thumbnailIndex
     * advances only when a sample was queued, so if no input buffer is free the same thumbnail is
     * retried on the next call.
     */
    private void sendThumbnailFrame() {
        MediaExtractor extr = extractor;
        extr.seekTo(thumbnailIndex * frameIntervalUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
        firstSamplePending = true;

        if (queueInputSample()) {
            thumbnailIndex++;
            if (thumbnailIndex == thumbnailCount) {
                // After the last thumbnail, end-of-stream is retried with 200 µs waits for up to
                // one second so the codec emits its remaining frames. The state becomes
                // THUMBNAILS_DONE even if EOS was never queued, and the extractor rewinds to the
                // start for playback.
                final long timeoutUs = 200;
                long now = System.nanoTime();
                do {
                    int index = codec.dequeueInputBuffer(timeoutUs);
                    if (index >= 0) {
                        codec.queueInputBuffer(index, 0, 0, extr.getSampleTime(),
                                MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        state = INPUT_DONE;
                        ReaperStarter.logVerbose(tag, "sent thumbnail input EOS");
                        break;
                    }
                } while (System.nanoTime() - now <= TimeUnit.SECONDS.toNanos(1));

                setState(THUMBNAILS_DONE);
                firstSamplePending = true;
                extr.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
            }
        }
    }

    /**
     * Returns to UNINITIALIZED and releases renderer, codec and extractor; the GL context and
     * EGL core are kept.
     */
    @Override
    public void release() {
        state = UNINITIALIZED;

        if (renderer != null) {
            renderer.release();
            renderer = null;
        }
        if (codec != null) {
            codec.release();
            codec = null;
        }
        if (extractor != null) {
            extractor.release();
            extractor = null;
        }
    }

    /**
     * A false result means no output was produced. After 500 ms of that, THUMBNAILS_DONE flushes
     * the codec and moves on to WORKING, and any other state finishes as OUTPUT_DONE.
     */
    private void stepDecoder() {
        boolean result = true;
        try {
            switch (state) {
                // Falls through, so each thumbnail step also runs the THUMBNAILS_DONE check and
                // drains one output buffer.
                case GENERATING_THUMBNAILS:
                    sendThumbnailFrame();
                case THUMBNAILS_DONE:
                    // The renderer learns how many thumbnails have been queued. Once it reports
                    // ready to display, the codec is flushed and playback switches to WORKING in
                    // the same call.
                    renderer.setFrameCount(thumbnailIndex);
                    if (renderer.isReadyToDisplay()) {
                        codec.flush();
                        setState(WORKING);
                    }
                    result = drainOutputBuffer();
                    break;
                case WORKING:
                    queueInputSample();
                    result = drainOutputBuffer();
                    break;
                case INPUT_DONE:
                    result = drainOutputBuffer();
                    break;
            }
        } catch (IllegalStateException t) {
            // The codec is released and the state returns to READY, so the next decodeFrame()
            // rebuilds via prepare. result stays true, so this does not start stall timing.
            if (codec != null) {
                codec.release();
                codec = null;
            }
            state = READY;
        }

        // Example: a failed drain at 1000 ms records 1000, any successful call resets the timer to
        // -1, and failures continuing past 1500 ms take the branch below.
        if (!result) {
            if (stallStartTime == -1) {
                stallStartTime = SystemClock.elapsedRealtime();
            }
            if (SystemClock.elapsedRealtime() - stallStartTime > 500) {
                if (state == THUMBNAILS_DONE) {
                    codec.flush();
                    setState(WORKING);
                    stallStartTime = -1;
                } else {
                    renderer.markFinished();
                    state = OUTPUT_DONE;
                }
            }
        } else {
            stallStartTime = -1;
        }
    }

    @Override
    public void decodeFrame() {
        switch (state) {
            case WORKING:
            case INPUT_DONE:
            case THUMBNAILS_DONE:
            case GENERATING_THUMBNAILS:
                stepDecoder();
                break;
            // READY runs prepare and falls through to break, so decoding starts on the next call.
            case READY:
                prepare();
            default:
            case UNINITIALIZED:
            case SOURCE_AVAILABLE:
            case CONTEXT_AVAILABLE:
                break;
        }
    }

    /**
     * Source and GL context may arrive in either order. The first moves UNINITIALIZED or IDLE to
     * SOURCE_AVAILABLE or CONTEXT_AVAILABLE, the second to READY. In any other state either
     * message sets READY, so the next decodeFrame() rebuilds.
     */
    @Override
    public void handleMessage(DecoderMessage msg) {
        switch (msg.getType()) {
            case CHANGE_SOURCE:
                if (state == UNINITIALIZED || state == IDLE) {
                    state = SOURCE_AVAILABLE;
                    setSource((AssetFileDescriptor) msg.getPayload());
                } else {
                    state = READY;
                    setSource((AssetFileDescriptor) msg.getPayload());
                }
                break;
            // STOP affects only WORKING playback; in every other state it is ignored.
            case STOP:
                if (state == WORKING) {
                    state = UNINITIALIZED;
                }
                break;
            case ATTACH_TO_GL_CONTEXT:
                attachGlContext((EGLContext) msg.getPayload());

                if (state == UNINITIALIZED || state == IDLE) {
                    state = CONTEXT_AVAILABLE;
                } else {
                    state = READY;
                }
                break;
            // Runs the payload runnable inline.
            case RUNNABLE:
                ((Runnable) msg.getPayload()).run();
        }
    }

    private int findVideoTrack(MediaExtractor extractor) throws IOException {
        final int nTracks = extractor.getTrackCount();
        for (int i = 0; i < nTracks; ++i) {
            MediaFormat format = extractor.getTrackFormat(i);
            if (format.getString(MediaFormat.KEY_MIME).startsWith("video/")) {
                return i;
            }
        }
        throw new IOException("No video tracks found");
    }

    /**
     * Queues at most one sample, waiting up to 200 µs for an input buffer. Returns false only when
     * no buffer was obtained. A negative read size means the extractor is exhausted, so EOS is
     * queued and the state becomes INPUT_DONE.
     */
    private boolean queueInputSample() throws IllegalStateException {
        boolean result = false;

        int index = codec.dequeueInputBuffer(200);
        if (index >= 0) {
            ByteBuffer buffer = codec.getInputBuffer(index);
            if (buffer != null) {
                if (!firstSamplePending) {
                    extractor.advance();
                } else {
                    firstSamplePending = false;
                }
                int size = extractor.readSampleData(buffer, 0);
                if (size < 0) {
                    codec.queueInputBuffer(index, 0, 0, extractor.getSampleTime(), MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    state = INPUT_DONE;
                    ReaperStarter.logVerbose(tag, "sent input EOS");
                    result = true;
                } else {
                    // A mismatched track is only logged; the sample is still queued.
                    if (extractor.getSampleTrackIndex() != videoTrack) {
                        ReaperStarter.logVerbose(tag, "WEIRD: got sample from track " +
                                extractor.getSampleTrackIndex() + ", expected " + videoTrack);
                    }
                    long presentationTimeUs = extractor.getSampleTime();

                    codec.queueInputBuffer(index, 0, size, presentationTimeUs, 0);
                    ReaperStarter.logVerbose(tag, "queueInputSample: sum sampl");
                    result = true;
                }
            }
        } else {
            ReaperStarter.logVerbose(tag, "input buffer not available");
        }

        return result;
    }

    /**
     * Waits up to 500 µs for one output buffer. Returns false for try-again-later and format
     * changes, and true for any real buffer, even an empty one.
     */
    private boolean drainOutputBuffer() throws IllegalStateException {
        boolean result = false;

        final int outputIndex = codec.dequeueOutputBuffer(bufferInfo, 500);

        if (outputIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
            ReaperStarter.logVerbose(tag, "no output from mDecoder available");
        } else if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            MediaFormat newFormat = codec.getOutputFormat();
            ReaperStarter.logVerbose(tag, "mDecoder output format changed: " + newFormat);
        } else if (outputIndex >= 0) {
            ReaperStarter.logVerbose(tag, "surface mDecoder given buffer " + outputIndex +
                    " (size=" + bufferInfo.size + ")");

            if ((bufferInfo.size != 0)) {
                result = true;
            }

            ReaperStarter.logVerbose(tag, "processOutputSample: releasing output buffer");

            // Passing a timestamp renders the buffer onto the renderer's surface. Only non-empty
            // buffers then wait in awaitFrame, and a renderer that reports finished ends output.
            codec.releaseOutputBuffer(outputIndex, bufferInfo.presentationTimeUs);

            if (result) {
                renderer.awaitFrame(state);
                if (renderer.isFinished()) {
                    state = OUTPUT_DONE;
                }
            }
            result = true;
        }

        return result;
    }

    /**
     * Must be set before prepare, which builds the TextureRenderer with it.
     */
    void setEglCore(EglCore eglCore) {
        this.eglCore = eglCore;
    }
}
