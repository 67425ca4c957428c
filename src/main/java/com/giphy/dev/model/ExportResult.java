/*
 * Immutable pair of an exported file and the output format it was written in, with Lombok getters.
 */
package com.giphy.dev.model;

import java.io.File;

import lombok.Getter;

@Getter
public class ExportResult {
    private final OutputFormat format;
    private final File file;

    public ExportResult(OutputFormat format, File file) {
        this.format = format;
        this.file = file;
    }
}
