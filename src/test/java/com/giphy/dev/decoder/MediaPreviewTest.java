package com.giphy.dev.decoder;

import static com.giphy.dev.host.Fields.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.AssetFileDescriptor;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;

import android.graphics.PointF;
import android.net.Uri;

import com.giphy.dev.camera.CaptureTest;
import com.giphy.dev.camera.GiphyRenderer;
import com.giphy.dev.encode.FrameState;
import com.giphy.dev.host.MainScreen;
import com.giphy.dev.model.OperationType;
import com.giphy.dev.ui.MainActivity;

import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import pl.droidsonroids.gif.GifTexImage2D;
import pl.droidsonroids.gif.InputSource;

/**
 * Media chosen for preview, handed to the renderer as the presenter does, decoded by the decoder
 * thread into frames that the renderer takes over.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CaptureTest.GlLog.class)
public class MediaPreviewTest {

    /** The host's codec, taking no input after end-of-stream until it is flushed, as a device's does. */
    @Implements(MediaCodec.class)
    public static class EndingCodec extends ShadowMediaCodec {
        static volatile boolean refused;
        private boolean ended;

        @Implementation
        protected void native_queueInputBuffer(int index, int offset, int size, long timeUs, int flags) {
            if (ended) {
                refused = true;
                throw new IllegalStateException("input after end-of-stream");
            }
            ended = (flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
            super.native_queueInputBuffer(index, offset, size, timeUs, flags);
        }

        @Implementation
        protected void native_flush() {
            ended = false;
            super.native_flush();
        }
    }

    private static GiphyRenderer surfaceReady(MainActivity activity) {
        GiphyRenderer renderer = (GiphyRenderer) field(field(activity, "presenter"), "cameraRouter");
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 640, 640);
        return renderer;
    }

    @Test
    public void aGifIsDecodedIntoItsFramesWithTheirDelay() throws Exception {
        MainActivity activity = MainScreen.open().get();
        GiphyRenderer renderer = surfaceReady(activity);
        CaptureTest.GlLog.uploads.clear();

        GifTexImage2D gif = new GifTexImage2D(new InputSource.UriSource(activity.getContentResolver(),
                Uri.parse("content://com.giphy.camera.multimedia/sticker_ball.gif")), null);
        renderer.applyPreview(new GifMediaSource(gif));
        assertEquals(OperationType.MEDIA_BUFFERING, field(renderer, "state"));
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
        while (field(renderer, "state") == OperationType.MEDIA_BUFFERING && System.nanoTime() < deadline) {
            renderer.onDrawFrame(null);
        }

        assertEquals(OperationType.MEDIA_PREVIEW, field(renderer, "state"));
        FrameState frames = (FrameState) field(renderer, "frameState");
        assertEquals(3, frames.getTextureCount());
        assertEquals(TimeUnit.MILLISECONDS.toNanos(500), frames.getTimestamp());
        assertEquals(new PointF(64, 64), frames.getPosition());
        assertEquals(3, Collections.frequency(CaptureTest.GlLog.uploads, "64x64"));
    }

    @Test
    public void gifPlaybackCarriesTheTimePastAFrameIntoTheNext() throws Exception {
        MainActivity activity = MainScreen.open().get();
        GiphyRenderer renderer = surfaceReady(activity);
        renderer.applyPreview(new GifMediaSource(new GifTexImage2D(new InputSource.UriSource(activity.getContentResolver(),
                Uri.parse("content://com.giphy.camera.multimedia/sticker_ball.gif")), null)));
        FrameDecoder decoder = (FrameDecoder) field(renderer, "frameDecoder");
        FrameTexturePool frames = (FrameTexturePool) field(decoder, "frameCache");
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
        while (frames.getLastIndex() < 2 && System.nanoTime() < deadline) {
            Thread.sleep(10);
        }

        // Steps in microseconds, as the renderer gives them; each of the 3 frames lasts 500 ms.
        decoder.advance(300_000);
        decoder.advance(300_000);
        assertEquals(1, decoder.getFrameIndex());
        decoder.advance(250_000);
        assertEquals(1, decoder.getFrameIndex());
        // 100 ms left over from frame 0, then 450 ms: frame 1 has had its 500 ms and playback wraps.
        decoder.advance(200_000);
        assertEquals(0, decoder.getFrameIndex());
    }

    @Test
    public void anInterruptedDecoderThreadEnds() throws Exception {
        Thread worker = new Thread(new DecoderThread(new FrameTexturePool()));
        worker.start();
        worker.interrupt();
        worker.join(TimeUnit.SECONDS.toMillis(5));
        assertFalse(worker.isAlive());
    }

    /**
     * The host can't decode video: its MediaExtractor parses no file and its MediaCodec renders no
     * frame to a SurfaceTexture. So the clip's facts are registered with the host (one H.264 track,
     * 128x128, 2 s) and the test shows what runs here: the decoder takes the clip, sizes the frame
     * pool from it, feeds the codec through the thumbnail and playback phases to the end (the first
     * ending by its stall timeout, as no frame comes, and flushing the thumbnails' end-of-stream),
     * and the renderer keeps buffering as no frame arrives.
     */
    @Test
    @Config(shadows = EndingCodec.class)
    public void aVideoIsTakenThroughTheDecoderToItsEnd() throws Exception {
        MainActivity activity = MainScreen.open().get();
        GiphyRenderer renderer = surfaceReady(activity);
        AssetFileDescriptor clip = activity.getContentResolver().openAssetFileDescriptor(
                Uri.parse("content://com.giphy.camera.multimedia/keying_beach.mp4"), "r");
        DataSource source = DataSource.toDataSource(clip.getFileDescriptor(), clip.getStartOffset(), clip.getLength());
        ByteBuffer samples = ByteBuffer.allocate((int) clip.getLength());
        new FileInputStream(clip.getFileDescriptor()).getChannel().read(samples, clip.getStartOffset());
        ShadowMediaExtractor.addTrack(source, MediaFormat.createVideoFormat("video/avc", 128, 128), samples.array());
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "128");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "128");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");

        renderer.applyPreview(new MovieSource(clip));
        FrameDecoder decoder = (FrameDecoder) field(renderer, "frameDecoder");
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
        PointF clipSize = new PointF(128, 128);
        while (!(clipSize.equals(decoder.getPreviewPosition()) && decoder.isReady())
                && System.nanoTime() < deadline) {
            renderer.onDrawFrame(null);
            // The decoder times its stalls on the host's clock.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }

        assertEquals(clipSize, decoder.getPreviewPosition());
        assertTrue(decoder.isReady());
        assertFalse("input was queued after end-of-stream", EndingCodec.refused);
        assertEquals(OperationType.MEDIA_BUFFERING, field(renderer, "state"));
    }
}
