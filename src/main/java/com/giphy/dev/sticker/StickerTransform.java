/*
 * Holds a sticker's placement as a center position, a size, a rotation in degrees and a flip flag,
 * and builds GL model matrices from them. Each computeMatrixWithOffset call also advances any
 * fling or off-canvas animation by one step, so motion moves once per rendered matrix. The hit
 * tests undo the rotation of the touch point around the center, then test it against the unrotated
 * box. clampToCanvas measures the distance to the edge of a 640-unit canvas.
 */
package com.giphy.dev.sticker;

import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.Matrix;
import android.renderscript.Double2;

import com.giphy.dev.utils.Vector2D;

public class StickerTransform {
    private Vector2D canvasSize;
    Vector2D position;
    Vector2D size;
    int rotation;
    /**
     * Per-step change added to targetPosition during a fling.
     */
    Vector2D velocity = new Vector2D(0, 0);
    /**
     * Per-step offset added to position while flinging or animating.
     */
    Vector2D targetPosition = new Vector2D(0, 0);
    boolean flipped;

    boolean animating;
    boolean flinging;

    /**
     * Called once when an animation carries the center out of bounds.
     */
    rx.functions.Action0 listener;
    final GlTexture source;

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setPosition(Vector2D pos) {
        position = pos;
    }

    public void setSize(Vector2D size) {
        this.size = size;
    }

    public Vector2D getPosition() {
        return position;
    }

    public Vector2D getSize() {
        return size;
    }

    public int getRotation() {
        return rotation;
    }

    StickerTransform() {
        source = null;
    }

    StickerTransform(GlTexture source) {
        this.source = source;
    }

    public void computeMatrix(boolean swapY, float[] matrix) {
        computeMatrixWithOffset(0f, swapY, matrix);
    }

    void computeMatrixWithOffset(float offset, boolean swapY, float[] matrix) {
        updateFling();
        Matrix.setIdentityM(matrix, 0);
        Matrix.translateM(matrix, 0, position.x, position.y, 0);
        Matrix.rotateM(matrix, 0, -rotation, 0, 0, 1);
        float flipy = flipped && swapY ? -1.0f : 1.0f;
        // Halved because the unit quad spans -1 to 1, so a 200-wide sticker scales by 100. The
        // flip is applied only when swapY is set.
        Matrix.scaleM(matrix, 0, (size.x + offset) * flipy / 2, (size.y + offset) / 2, 0);
    }

    /**
     * Scales by the width only and stretches the longer axis of loc by its aspect ratio. With loc
     * 200x100 and width 50, the scales are 50 and 25. Unlike computeMatrix, it does not advance
     * any motion.
     */
    public void computeTransform(PointF loc, float[] matrix) {
        Matrix.setIdentityM(matrix, 0);
        Matrix.translateM(matrix, 0, position.x, position.y, 0);
        Matrix.rotateM(matrix, 0, -rotation, 0, 0, 1);
        if (loc.x > loc.y) {
            Matrix.scaleM(matrix, 0, loc.x * size.x / loc.y / 2, size.x / 2, 0);
        } else {
            Matrix.scaleM(matrix, 0, size.x / 2, loc.y * size.x / loc.x / 2, 0);
        }
    }

    private void updateFling() {
        if (flinging) {
            Vector2D curr = targetPosition.copy();
            targetPosition.add(velocity);
            // The fling ends when adding velocity flips the sign of either offset component, for
            // example x going from 3 to -1. The offset is then zeroed, so this step adds nothing
            // to position.
            if ((curr.x * targetPosition.x < 0) || (curr.y * targetPosition.y < 0)) {
                flinging = false;
                targetPosition = new Vector2D(0, 0);
            }
            position.add(targetPosition);
        } else if (animating) {
            position.add(targetPosition);
            // The animation ends once the center leaves the box from -640 to 1280 on both axes,
            // one canvas width beyond each edge.
            RectF bounds = new RectF(-640.0f, -640.0f, 1280.0f, 1280.0f);
            if (!bounds.contains(position.x, position.y)) {
                animating = false;
                listener.call();
            }
        }
    }

    /**
     * Stops the fling and the animation and clears the listener and motion vectors; position,
     * size, rotation and flip are kept.
     */
    void reset() {
        animating = false;
        flinging = false;
        listener = null;
        targetPosition = new Vector2D(0, 0);
        velocity = new Vector2D(0, 0);
    }

    GlTexture getSource() {
        return source;
    }

    /**
     * Rotates the touch point into the sticker's unrotated frame, then tests it against the
     * axis-aligned box centered on position. The coordinates are truncated to int first.
     */
    boolean containsPoint(double eventx, double eventy) {
        Double2 transformed = rotatePoint(eventx, eventy, rotation);
        RectF rect = new RectF(
                position.x - size.x / 2,
                position.y - size.y / 2,
                position.x + size.x / 2,
                position.y + size.y / 2);
        return rect.contains((int) transformed.x, (int) transformed.y);
    }

    /**
     * Tests a square of side r placed inside the top-right corner of the box enlarged by margin.
     * For example, position (100,100), size 200, margin 20 and r 40 give a center of (190,10) and
     * x from 170 to 210.
     */
    boolean containsPointWithRadius(double eventx, double eventy, int r, int margin) {
        Double2 transformed = rotatePoint(eventx, eventy, rotation);
        float px = position.x + (size.x + margin) / 2 - r / 2;
        float py = position.y - (size.y + margin) / 2 + r / 2;
        RectF rect = new RectF(
                px - r / 2, py - r / 2, px + r / 2, py + r / 2);
        return rect.contains((int) transformed.x, (int) transformed.y);
    }

    /**
     * Rotates the point about position by the given degrees; for 90 degrees, an offset of (1,0)
     * becomes (0,1).
     */
    private Double2 rotatePoint(double eventx, double eventy, int rotation) {
        final double rotphi = Math.PI * rotation / 180;
        final double s = Math.sin(rotphi);
        final double c = Math.cos(rotphi);

        double x = eventx - position.x;
        double y = eventy - position.y;
        double newx = x * c - y * s;
        double newy = s * x + c * y;

        return new Double2(newx + position.x, newy + position.y);
    }

    void toggleFlip() {
        flipped = !flipped;
    }

    /**
     * Stores target as the per-step offset, which updateFling then adds until the center leaves
     * the bounds.
     */
    void startAnimation(Vector2D target, rx.functions.Action0 drawer) {
        animating = true;
        listener = drawer;
        targetPosition = target;
    }

    /**
     * Stores the passed vectors without copying, then calls scale(0.5f) on the same velocity
     * object.
     */
    void startFling(Vector2D delta, Vector2D velocity) {
        flinging = true;
        targetPosition = delta;
        this.velocity = velocity;
        this.velocity.scale(0.5f);
    }

    /**
     * Per axis, gives the distance from the center to the 640 edge in the direction of vel. For
     * example, x at 500 moving right gives 140, while moving left or standing still gives 500.
     */
    Vector2D clampToCanvas(Vector2D vel) {
        float cx = vel.x > 0 ? 640.0f - position.x : position.x;
        float cy = vel.y > 0 ? 640.0f - position.y : position.y;
        return new Vector2D(cx, cy);
    }

    public int getTextureId() {
        return source == null ? 0 : source.getTextureId();
    }

    void setCanvasSize(int width, int height) {
        canvasSize = new Vector2D(width, height);
    }

    public Vector2D getCanvasSize() {
        return canvasSize;
    }

    /**
     * Both sides must exceed 70 units.
     */
    boolean isBigEnough() {
        return size.x > 70 && size.y > 70;
    }
}
