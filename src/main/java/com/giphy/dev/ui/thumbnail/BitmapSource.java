package com.giphy.dev.ui.thumbnail;

import com.a.b.a.a_2;
import com.a.b.a.b_2;

import java.io.IOException;

/**
 * Blocking load step. AsyncBitmapLoader runs it through LoadRunnable.
 */
public interface BitmapSource {

    b_2 load() throws IOException, a_2;
}
