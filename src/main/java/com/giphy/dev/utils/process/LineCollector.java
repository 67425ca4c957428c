/*
 * Callback that receives logcat output one line per call, with the line terminator already
 * stripped.
 */
package com.giphy.dev.utils.process;

interface LineCollector {
  void onLine(String line);
}
