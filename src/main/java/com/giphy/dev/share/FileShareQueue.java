package com.giphy.dev.share;

import com.giphy.dev.model.ExportResult;
import com.giphy.dev.model.OutputFormat;

import java.util.EnumMap;

/**
 * Holds the newest export per format and one pending callback, which the next store of the
 * requested format consumes.
 */
public class FileShareQueue {
  private final EnumMap<OutputFormat, ExportResult> filesByType =
      new EnumMap<>(OutputFormat.class);
  private rx.functions.Action1<ExportResult> pendingCallback = rx.functions.Actions.empty();
  private OutputFormat pendingFormat;

  public void store(ExportResult file) {
    // Replaces any earlier export of the same format.
    filesByType.put(file.getFormat(), file);
    if (file.getFormat() == pendingFormat) {
      pendingCallback.call(file);
      // Replaced after delivery so store never delivers to the same callback twice.
      pendingCallback = rx.functions.Actions.empty();
    }
  }

  public boolean requestFile(OutputFormat format, rx.functions.Action1<ExportResult> callback) {
    // When no file exists the callback stays pending, and a later store of that format delivers to
    // it.
    pendingCallback = callback;
    pendingFormat = format;
    final ExportResult file = filesByType.get(format);
    if (file == null) {
      return false;
    }
    store(file);
    return true;
  }

  /**
   * The pending callback is left in place.
   */
  public void reset() {
    filesByType.clear();
  }
}
