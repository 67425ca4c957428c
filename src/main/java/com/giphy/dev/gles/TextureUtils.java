/*
 * Native bridge to the textureUtils library: opening a pipe from a command returns an id, used to
 * push frames and close it.
 */
package com.giphy.dev.gles;

import java.nio.ByteBuffer;

public class TextureUtils {
    public static native long openFFmpegPipe(String command);

    public static native int pipeCurrentFrame(long id, ByteBuffer data, int size);

    public static native int closeFFmpegPipe(long id);

    public static native void glReadPixels(int w, int h, int thread);

    static {
        System.loadLibrary("textureUtils");
    }
    
}
