// Stand-in for Google Play services Vision's FaceDetector (not served here): a plain detector that
// finds no faces. It keeps the settings given to its Builder and reports itself operational until
// released. Only the face-tracking test, which is switched off, uses it.
package com.google.android.gms.vision.face;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;

public class FaceDetector {
    private boolean released;

    private FaceDetector() {
    }

    public SparseArray<Face> detect(Frame frame) {
        if (released) {
            throw new IllegalStateException("Detector released");
        }
        return new SparseArray<>();
    }

    public boolean isOperational() {
        return !released;
    }

    public void release() {
        released = true;
    }

    public static class Builder {
        private final Context context;
        private boolean trackingEnabled = true;
        private boolean prominentFaceOnly;
        private int mode;
        private int landmarkType;
        private int classificationType;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTrackingEnabled(boolean trackingEnabled) {
            this.trackingEnabled = trackingEnabled;
            return this;
        }

        public Builder setProminentFaceOnly(boolean prominentFaceOnly) {
            this.prominentFaceOnly = prominentFaceOnly;
            return this;
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder setLandmarkType(int landmarkType) {
            this.landmarkType = landmarkType;
            return this;
        }

        public Builder setClassificationType(int classificationType) {
            this.classificationType = classificationType;
            return this;
        }

        public FaceDetector build() {
            return new FaceDetector();
        }
    }
}
