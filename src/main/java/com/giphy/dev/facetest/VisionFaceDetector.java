/*
 * Adapts the Google Play Services Vision face detector to the app's FaceDetector interface. start
 * builds the detector and initializes the RenderScript pipeline. detect converts each RGBA frame
 * to NV21 through that pipeline and runs detection. It then maps each result to a TrackedFace
 * whose position, size and landmarks are divided by frameHeight. stop releases both. detect needs
 * start to have run first, because detector is null before that.
 */
package com.giphy.dev.facetest;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.util.SparseArray;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class VisionFaceDetector implements FaceDetector {

    private final int frameWidth;
    private final int frameHeight;
    private final YuvRenderScriptPipeline pipeline;
    private final Context context;

    private com.google.android.gms.vision.face.FaceDetector detector;

    VisionFaceDetector(Context context, int frameWidth, int frameHeight) {
        this.context = context;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;

        pipeline = new YuvRenderScriptPipeline();
    }

    @Override
    public void start() {
        // Tracking is on and every face is reported, not only the most prominent one; the mode,
        // landmark and classification settings are passed as raw numbers.
        detector = new com.google.android.gms.vision.face.FaceDetector.Builder(context)
                .setTrackingEnabled(true)
                .setProminentFaceOnly(false)
                .setMode(1)
                .setLandmarkType(1)
                .setClassificationType(0)
                .build();

        pipeline.initialize(context, frameWidth, frameHeight);
    }

    @Override
    public void stop() {
        if (detector != null) {
            detector.release();
        }

        pipeline.release();
    }

    @Override
    public boolean isReady() {
        // True only after start has run and while the detector reports itself operational.
        return detector != null && detector.isOperational();
    }

    @Override
    public List<TrackedFace> detect(ByteBuffer frame) {
        com.google.android.gms.vision.Frame googleFrame = toFrame(frame);
        SparseArray<com.google.android.gms.vision.face.Face> googleFaces = detector.detect(googleFrame);

        List<TrackedFace> faces;
        // An empty result returns the shared immutable empty list, so callers must not add to it.
        if (googleFaces.size() == 0) {
            faces = Collections.emptyList();
        } else {
            faces = new ArrayList<>(googleFaces.size());
            for (int i = 0; i < googleFaces.size(); i++) {
                // SparseArray keys are the detector's face ids, not positions, so each entry is
                // read through keyAt(i).
                faces.add(toFace(googleFaces.get(googleFaces.keyAt(i))));
            }
        }

        return faces;
    }

    private com.google.android.gms.vision.Frame toFrame(ByteBuffer frame) {
        // The pipeline reuses one output buffer, so the frame built here shares its memory with
        // the next conversion.
        ByteBuffer yuvFrame = pipeline.convert(frame);
        return new com.google.android.gms.vision.Frame.Builder()
                .setImageData(yuvFrame, frameHeight, frameHeight, ImageFormat.NV21)
                .build();
    }

    private TrackedFace toFace(com.google.android.gms.vision.face.Face googleFace) {
        TrackedFace.Offset size = toSize(googleFace);
        TrackedFace.Point2 position = toPosition(googleFace);
        // Only the Y and Z Euler angles are carried into the pose.
        TrackedFace.HeadPose pose = new TrackedFace.HeadPose(googleFace.getEulerY(), googleFace.getEulerZ());
        List<TrackedFace.Landmark> landmarks = toLandmarks(googleFace);
        return new TrackedFace(position, size, pose, landmarks);
    }

    private TrackedFace.Offset toSize(com.google.android.gms.vision.face.Face googleFace) {
        // The division is done in float, so a face 320 pixels wide in a frame 640 high gives 0.5.
        float x = googleFace.getWidth() / frameHeight;
        float y = googleFace.getHeight() / frameHeight;
        return new TrackedFace.Offset(x, y);
    }

    private TrackedFace.Point2 toPosition(com.google.android.gms.vision.face.Face googleFace) {
        PointF face = googleFace.getPosition();

        float x = face.x / frameHeight;
        float y = face.y / frameHeight;

        return new TrackedFace.Point2(x, y);
    }

    private List<TrackedFace.Landmark> toLandmarks(com.google.android.gms.vision.face.Face face) {
        List<TrackedFace.Landmark> contours = new ArrayList<>();
        for (com.google.android.gms.vision.face.Landmark landmark : face.getLandmarks()) {
            float x = landmark.getPosition().x / frameHeight;
            float y = landmark.getPosition().y / frameHeight;
            TrackedFace.Point2 point = new TrackedFace.Point2(x, y);
            // 6 is the detector's landmark type for the nose base
            TrackedFace.Landmark.LandmarkType type = landmark.getType() == 6 ? TrackedFace.Landmark.LandmarkType.NOSE_BASE : TrackedFace.Landmark.LandmarkType.OTHER;

            contours.add(new TrackedFace.Landmark(point, type));
        }
        return contours;
    }
}
