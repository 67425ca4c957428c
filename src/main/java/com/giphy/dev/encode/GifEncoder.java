/*
 * GIF encoding settings: 320x320 RGBA frames at 15 fps output through FFmpeg's default GIF
 * encoding.
 */
package com.giphy.dev.encode;

import com.giphy.dev.model.OutputFormat;

class GifEncoder extends BaseEncoder {

    @Override
    int getFps() {
        return 15;
    }

    @Override
    protected String getCommandTemplate() {
        return "%s -f rawvideo -r %f -pix_fmt rgba -s %d:%d -i - -r %d -y %s";
    }

    @Override
    protected int getWidth() {
        return 320;
    }

    @Override
    protected int getHeight() {
        return 320;
    }

    @Override
    protected OutputFormat getFormat() {
        return OutputFormat.GIF;
    }

    @Override
    protected int getFrameBytes() {
        // 4 bytes per RGBA pixel: 320 * 320 * 4 = 409,600 bytes per frame.
        return 320 * 320 * 4;
    }
}
