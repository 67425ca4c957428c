/*
 * Names the app's operations and tags each with two flags, isLooping and isMediaBusy, both false
 * unless a constant overrides them.
 */
package com.giphy.dev.model;

public enum OperationType {
    CAMERA_PREVIEW {
        @Override
        public boolean isLooping() {
            return true;
        }
    },
    CAMERA_LOOPING {
        @Override
        public boolean isLooping() {
            return true;
        }
    },
    MEDIA_PREVIEW {
        @Override
        public boolean isMediaBusy() {
            return true;
        }
    },
    MEDIA_BUFFERING {
        @Override
        public boolean isMediaBusy() {
            return true;
        }
    },
    CAMERA_RECORDING,
    MEDIA_LOOPING {
        @Override
        public boolean isLooping() {
            return true;
        }
    },
    GIF_ENCODING,
    MP4_ENCODING,
    SURFACE_LOADING,
    SAVING,
    PASS_RECORDING,
    POST_RECORD_LOOPING,
    ;

    /**
     * True only for MEDIA_PREVIEW and MEDIA_BUFFERING.
     */
    public boolean isMediaBusy() {
        return false;
    }

    /**
     * True only for CAMERA_PREVIEW, CAMERA_LOOPING and MEDIA_LOOPING; POST_RECORD_LOOPING keeps
     * false.
     */
    public boolean isLooping() {
        return false;
    }
}
