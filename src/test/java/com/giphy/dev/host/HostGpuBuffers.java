package com.giphy.dev.host;

import android.opengl.GLES30;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's GPU memory for a mapped buffer: Robolectric's no-op GL maps nothing, so a mapping
 * here is a zeroed buffer of the asked length, as a GPU that drew nothing would give.
 */
@Implements(GLES30.class)
public class HostGpuBuffers {

    @Implementation
    protected static Buffer glMapBufferRange(int target, int offset, int length, int access) {
        return ByteBuffer.allocateDirect(length);
    }
}
