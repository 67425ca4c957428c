/*
 * Carries one ExportResult; the constructor names it sharedFile, but the getter is
 * getExportResult.
 */
package com.giphy.dev.event;

import com.giphy.dev.model.ExportResult;

import java.beans.ConstructorProperties;

public class SharedFileEvent {

    private final ExportResult sharedFile;

    @ConstructorProperties("sharedFile")
    public SharedFileEvent(ExportResult sharedFile) {
        this.sharedFile = sharedFile;
    }

    public ExportResult getExportResult() {
        return sharedFile;
    }
}
