/*
 * Width and height of the area that touches are measured on; DefaultSurface always reports a fixed
 * 640 by 640.
 */
package com.giphy.dev.sticker;

interface TouchSurface {
    int getWidth();

    int getHeight();

    class DefaultSurface implements TouchSurface {

        @Override
        public int getWidth() {
            return 640;
        }

        @Override
        public int getHeight() {
            return 640;
        }
    }
}
