package com.giphy.dev.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Finds the dominant colours of a bitmap. Opaque pixels are grouped into boxes of 16 levels per
 * channel; each box gives the mean colour of its pixels, and the boxes are ordered by pixel count,
 * the most common first.
 */
public class ColorExtractor {
  private static final int LEVELS = 16;

  /**
   * Reads the top-left width x height pixels. Each colour is {r, g, b} in 0 to 1.
   */
  public List<float[]> extractColors(Bitmap bitmap, int width, int height) {
    int[] pixels = new int[width * height];
    bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

    int boxes = LEVELS * LEVELS * LEVELS;
    final int[] counts = new int[boxes];
    long[][] sums = new long[boxes][3];
    for (int pixel : pixels) {
      if (Color.alpha(pixel) == 0) {
        continue;
      }
      int r = Color.red(pixel);
      int g = Color.green(pixel);
      int b = Color.blue(pixel);
      int box = ((r * LEVELS / 256) * LEVELS + g * LEVELS / 256) * LEVELS + b * LEVELS / 256;
      counts[box]++;
      sums[box][0] += r;
      sums[box][1] += g;
      sums[box][2] += b;
    }

    List<Integer> used = new ArrayList<>();
    for (int box = 0; box < boxes; box++) {
      if (counts[box] > 0) {
        used.add(box);
      }
    }
    Collections.sort(used, new Comparator<Integer>() {
      @Override
      public int compare(Integer a, Integer b) {
        return counts[b] - counts[a];
      }
    });

    List<float[]> colors = new ArrayList<>(used.size());
    for (int box : used) {
      float n = counts[box] * 255f;
      colors.add(new float[] { sums[box][0] / n, sums[box][1] / n, sums[box][2] / n });
    }
    return colors;
  }
}
