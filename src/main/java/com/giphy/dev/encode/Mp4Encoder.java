/*
 * MP4 encoding settings: 640x640 RGBA frames converted by libx264 to yuv420p at 30 fps.
 */
package com.giphy.dev.encode;

import com.giphy.dev.model.OutputFormat;

class Mp4Encoder extends BaseEncoder {

    @Override
    int getFps() {
        return 30;
    }

    @Override
    protected String getCommandTemplate() {
        return "%s -f rawvideo -r %f -pix_fmt rgba -s %d:%d -i - -r %d -codec:v libx264 -preset ultrafast -profile:v high444 -pix_fmt yuv420p -y %s";
    }

    @Override
    protected int getWidth() {
        return 640;
    }

    @Override
    protected int getHeight() {
        return 640;
    }

    @Override
    protected OutputFormat getFormat() {
        return OutputFormat.MP4;
    }

    @Override
    protected int getFrameBytes() {
        // 4 bytes per RGBA pixel: 640 * 640 * 4 = 1,638,400 bytes per frame.
        return 640 * 640 * 4;
    }
}
