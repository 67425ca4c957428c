/*
 * Carries one ExportResult, read back through getFile, with no checks on construction.
 */
package com.giphy.dev.event;

import com.giphy.dev.model.ExportResult;

public class ModelFileEvent {

    private final ExportResult file;

    public ExportResult getFile() {
        return file;
    }

    public ModelFileEvent(ExportResult file) {
        this.file = file;
    }
}
