/*
 * A blocking bitmap load that LoadRunnable runs on Ion's bitmap-load executor.
 */
package com.giphy.dev.ui.thumbnail;

import com.koushikdutta.ion.bitmap.BitmapDecodeException;
import com.koushikdutta.ion.bitmap.BitmapInfo;

import java.io.IOException;

public interface BitmapSource {

    BitmapInfo load() throws IOException, BitmapDecodeException;
}
