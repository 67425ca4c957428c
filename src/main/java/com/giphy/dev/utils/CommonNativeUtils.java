/*
 * Declares the Java entry points into the native library, which loads once when the class is
 * initialized. The groups cover EGL context checks and pixel reads, a handle-based pipe that
 * streams frames to an FFmpeg binary, and debug helpers that allocate a frame buffer or fork a
 * logcat child.
 */
package com.giphy.dev.utils;

import android.system.ErrnoException;

import java.io.FileDescriptor;

public final class CommonNativeUtils {
  static {
    // This runs on the class's first use, and every native method below needs it; if the load
    // fails, an error is thrown during class initialization.
    System.loadLibrary("commonUtils");
  }

  /* ****************** App ****************** */

  public static native boolean isCurrentEGLContextValid();
  public static native void glReadPixels(int width, int height, int alignment);

  /* ****************** FFMpeg ****************** */

  public static native long openFFmpegPipe(String binaryPath, FileDescriptor fd) throws ErrnoException;
  /**
   * The pipeHandle passed here and to closeFFmpegPipe is the value returned by openFFmpegPipe.
   */
  public static native void pipeCurrentFrame(long pipeHandle, long frame, int size) throws ErrnoException;
  public static native void closeFFmpegPipe(long pipeHandle) throws ErrnoException;

  /* ****************** Debug ******************* */

  public static native long bufferFrame(int size) throws ErrnoException;
  /**
   * Returns the child's pid; LogcatProcess passes both ends of a fresh Os.pipe() here and keeps
   * only the read end.
   */
  public static native int forkAndExecLogcat(FileDescriptor read, FileDescriptor write) throws ErrnoException;
}
