/*
 * Reads a GL texture's pixels back to the CPU through a pixel pack buffer. setup must run first,
 * on the thread that makes the later calls: it makes a new EGL context current, then creates a
 * framebuffer and a pack buffer in it. readPixels attaches the texture, reads into the bound pack
 * buffer and maps it, then unmaps and unbinds so no bindings are left behind.
 */
package com.giphy.dev.facetest;

import android.opengl.EGLContext;

import com.giphy.dev.decoder.EglCore;
import com.giphy.dev.media.GlUtils;
import com.giphy.dev.encode.GlFrameReader;
import com.giphy.dev.utils.CommonNativeUtils;

import java.nio.ByteBuffer;

import static android.opengl.GLES10.glGetIntegerv;
import static android.opengl.GLES11.glDeleteBuffers;
import static android.opengl.GLES11.glGenBuffers;
import static android.opengl.GLES20.glBindBuffer;
import static android.opengl.GLES20.glBindFramebuffer;
import static android.opengl.GLES20.glBufferData;
import static android.opengl.GLES20.glDeleteFramebuffers;
import static android.opengl.GLES20.glFramebufferTexture2D;
import static android.opengl.GLES20.glGenFramebuffers;
import static android.opengl.GLES30.GL_COLOR_ATTACHMENT0;
import static android.opengl.GLES30.GL_DRAW_FRAMEBUFFER_BINDING;
import static android.opengl.GLES30.GL_DYNAMIC_READ;
import static android.opengl.GLES30.GL_FRAMEBUFFER;
import static android.opengl.GLES30.GL_MAP_READ_BIT;
import static android.opengl.GLES30.GL_NONE;
import static android.opengl.GLES30.GL_PIXEL_PACK_BUFFER;
import static android.opengl.GLES30.GL_RGBA;
import static android.opengl.GLES30.GL_TEXTURE_2D;
import static android.opengl.GLES30.glMapBufferRange;
import static android.opengl.GLES30.glReadBuffer;
import static android.opengl.GLES30.glUnmapBuffer;

class GlReadbackBuffer {

    /**
     * Size in bytes of the pack buffer and of the mapped range; a 640x640 RGBA read fills
     * 640*640*4 = 1,638,400 bytes, so it must be at least that.
     */
    private final int bufferSize;

    private int pixelBuffer;
    private int framebuffer;
    private EglCore eglCore;

    GlReadbackBuffer(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    /**
     * The context must be current before any GL object is generated, so this order is required.
     */
    public void setup(EGLContext context) {
        acquireContext(context);
        createFramebuffer();
        createPixelBuffer();
    }

    private void acquireContext(EGLContext context) {
        eglCore = GlUtils.createEglContext(context);
        eglCore.makeCurrent();
    }

    private void createFramebuffer() {
        int[] buffer = new int[1];

        glGenFramebuffers(1, buffer, 0);
        framebuffer = buffer[0];
    }

    private void createPixelBuffer() {
        int[] buffer = new int[1];

        glGenBuffers(1, buffer, 0);
        pixelBuffer = buffer[0];
        glBindBuffer(GL_PIXEL_PACK_BUFFER, pixelBuffer);
        // Passing null only reserves storage of bufferSize bytes; unbinding afterwards leaves the
        // pack target clear for other work.
        glBufferData(GL_PIXEL_PACK_BUFFER, bufferSize, null, GL_DYNAMIC_READ);
        glBindBuffer(GL_PIXEL_PACK_BUFFER, 0);
    }

    public void release() {
        // The GL objects are deleted only while a valid context is current, but the EGL core is
        // destroyed in every case; calling this before setup fails because eglCore is still null.
        if(CommonNativeUtils.isCurrentEGLContextValid()) {
            glDeleteBuffers(1, new int[]{pixelBuffer}, 0);
            glDeleteFramebuffers(1, new int[]{framebuffer}, 0);
        }
        eglCore.destroy();
    }

    ByteBuffer readPixels(int textureId) {
        bindTexture(textureId);
        ByteBuffer pixels = mapPixels();
        unmapPixels();
        return pixels;
    }

    private void bindTexture(int textureId) {
        glBindFramebuffer(GL_FRAMEBUFFER, framebuffer);
        glFramebufferTexture2D(GL_FRAMEBUFFER, GL_COLOR_ATTACHMENT0, GL_TEXTURE_2D, textureId, 0);

        int[] buffer = new int[1];
        // GL_NONE is zero, meaning no draw framebuffer is bound, so the read is refused before the
        // pack buffer is bound.
        glGetIntegerv(GL_DRAW_FRAMEBUFFER_BINDING, buffer, 0);
        if (buffer[0] == GL_NONE) {
            throw new IllegalStateException("Invalid framebuffer");
        }

        glReadBuffer(GL_COLOR_ATTACHMENT0);
        glBindBuffer(GL_PIXEL_PACK_BUFFER, pixelBuffer);
    }

    private ByteBuffer mapPixels() {
        CommonNativeUtils.glReadPixels(640, 640, GL_RGBA);
        // The mapping is taken while pixelBuffer is still bound to the pack target, and it stays
        // valid only until unmapPixels runs.
        return GlFrameReader.copyBuffer((ByteBuffer) glMapBufferRange(GL_PIXEL_PACK_BUFFER, 0, bufferSize, GL_MAP_READ_BIT));
    }

    private void unmapPixels() {
        glUnmapBuffer(GL_PIXEL_PACK_BUFFER);
        glBindBuffer(GL_PIXEL_PACK_BUFFER, 0);
        glBindFramebuffer(GL_FRAMEBUFFER, 0);
    }
}
