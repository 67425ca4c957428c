/*
 * Makes an FFmpeg executable for the device's ABI available and returns its path. extractBinary
 * resolves the target under the app's code cache directory, copies the matching asset there only
 * if no file exists yet, and then makes sure the file is executable. The asset folder comes from
 * the first 32-bit ABI the device lists that is either armeabi-v7a or x86. A failed copy deletes
 * the partial file, so a later call tries again.
 */
package com.giphy.dev.utils;

import android.content.Context;
import android.os.Build;

import com.giphy.dev.api.ApiHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class FFmpegInstaller {

  /**
   * The leading separator lets the same value be appended to the ABI asset folder, producing for
   * example "x86/ffmpeg", and also serve as the file name under the cache directory.
   */
  private static final String BINARY_NAME = File.separatorChar + "ffmpeg";
  private final Context context;

  FFmpegInstaller(Context context) {
    this.context = context;
  }

  public String extractBinary() throws IOException {
    File binary = getFFmpegBinaryFile();
    extractIfNotExist(binary);
    checkExecutableBit(binary);
    return binary.getPath();
  }

  private File getFFmpegBinaryFile() throws IOException {
    File codeCacheDir = context.getCodeCacheDir();
    if (codeCacheDir == null) {
      throw new IOException("Could not retrieve FFmpeg binary directory");
    }
    return new File(codeCacheDir, BINARY_NAME);
  }

  private void extractIfNotExist(File binary) throws IOException {
    if (!binary.isFile()) {
      String abi = getSupportedAbi();
      String sourceBinaryPath = abi + BINARY_NAME;

      try (
          FileOutputStream out = new FileOutputStream(binary);
          InputStream in = context.getAssets().open(sourceBinaryPath)
      ) {
        ApiHelper.copyStream(in, out);
      } catch (IOException e) {
        // An empty or partial copy would count as installed on the next call.
        binary.delete();
        throw e;
      }
    }
  }

  private static String getSupportedAbi() throws FileNotFoundException {
    // The loop follows the device's preference order, so armeabi-v7a is chosen only when it is
    // listed before x86; a device listing neither gets FileNotFoundException.
    for (String abi : Build.SUPPORTED_32_BIT_ABIS) {
      if ("armeabi-v7a".equals(abi)) {
        return "armeabi-v7a";
      } else if ("x86".equals(abi)) {
        return "x86";
      }
    }
    throw new FileNotFoundException("Architectures not supported by FFmpeg: "
        + Arrays.toString(Build.SUPPORTED_32_BIT_ABIS));
  }

  private static void checkExecutableBit(File binary) throws IOException {
    if (!binary.canExecute()) {
      // setExecutable(true) sets the owner's execute permission only; a false result means the
      // permission could not be changed.
      boolean success = binary.setExecutable(true);
      if (!success) {
        throw new IOException("Could not set executable bit on FFmpeg binary");
      }
    }
  }
}
