/*
 * Converts RGBA frames to NV21 bytes with RgbaToYuvScript. initialize creates the RenderScript
 * context, the script, the allocations and the arrays once, for fixed frame sizes. convert copies
 * a frame in, runs the kernel and returns a reused heap buffer. release destroys the RenderScript
 * objects and nulls renderScript so that initialize may run again.
 */
package com.giphy.dev.facetest;

import android.content.Context;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.Type;

import java.nio.Buffer;
import java.nio.ByteBuffer;

class YuvRenderScriptPipeline {

    private RgbaToYuvScript script;
    private RenderScript renderScript;

    private Allocation yAllocation;
    private Allocation rgbaAllocation;
    private Allocation yuvAllocation;

    private byte[] rgbaBytes;
    private byte[] yuvBytes;
    private ByteBuffer outputBuffer;

    void initialize(Context context, int frameWidth, int frameHeight) {
        createScript(context, frameWidth, frameHeight);
        allocate(frameWidth, frameHeight);
        allocateRgba(frameWidth);
        allocateBuffers(frameHeight);
    }

    private void createScript(Context context, int frameWidth, int frameHeight) {
        if (renderScript != null) {
            throw new IllegalStateException("Script should be released before initialization!");
        }

        renderScript = RenderScript.create(context);
        script = new RgbaToYuvScript(renderScript);
        script.setWidth(frameWidth);
        script.setHeight(frameHeight);

        // 16.16 fixed-point ratio of the input size to the output size
        long stride = (frameWidth << 16) / frameHeight + 1;
        // For example, width 1280 and height 640 give (1280 << 16) / 640 + 1 = 131073, just above
        // 2.0; the shift is done in int, so widths must stay below 32768.
        script.setStride(stride);
    }

    private void allocate(int frameWidth, int frameHeight) {
        Type yType = Type.createXY(renderScript, Element.U8(renderScript), frameHeight, frameHeight);
        yAllocation = Allocation.createTyped(renderScript, yType, Allocation.USAGE_SCRIPT);

        Type rgbaType = Type.createXY(renderScript, Element.U8_4(renderScript), frameWidth, frameWidth);
        rgbaAllocation = Allocation.createTyped(renderScript, rgbaType, Allocation.USAGE_SCRIPT);

        // NV21 stores a full Y plane plus a half-size interleaved VU plane, 1.5 bytes per pixel:
        // 640*640*3/2 = 614,400.
        int yuvSize = (frameHeight * frameHeight) * 3 / 2;
        Type yuvType = Type.createX(renderScript, Element.U8(renderScript), yuvSize);
        yuvAllocation = Allocation.createTyped(renderScript, yuvType, Allocation.USAGE_SCRIPT);
    }

    private void allocateRgba(int frameWidth) {
        rgbaBytes = new byte[frameWidth * frameWidth * 4];
    }

    private void allocateBuffers(int frameHeight) {
        int yuvSize = (frameHeight * frameHeight) * 3 / 2;
        outputBuffer = ByteBuffer.allocate(yuvSize);
        yuvBytes = new byte[yuvSize];
    }

    void release() {
        yAllocation.destroy();
        rgbaAllocation.destroy();
        yuvAllocation.destroy();
        script.destroy();
        renderScript.destroy();
        renderScript = null;
    }

    ByteBuffer convert(ByteBuffer frame) {
        // Reads exactly rgbaBytes.length bytes from the frame's current position and advances it;
        // a frame with fewer bytes remaining throws BufferUnderflowException.
        frame.get(rgbaBytes);

        rgbaAllocation.copyFrom(rgbaBytes);
        // The input and output globals are rebound on every call before the launch over
        // yAllocation.
        script.setInputAllocation(rgbaAllocation);
        script.setOutputAllocation(yuvAllocation);
        script.launch(yAllocation);
        yuvAllocation.copyTo(yuvBytes);

        ((Buffer) outputBuffer).rewind();
        outputBuffer.put(yuvBytes);

        // After put, the buffer's position sits at its end, and the next call overwrites the same
        // contents.
        return outputBuffer;
    }
}
