/*
 * Draws the latest tracked face (box, landmark circles, a nose direction line and pose angles),
 * timing statistics, and a dimmed bottom-left control zone. setCurrentFace and setPoseInfo post to
 * the view's queue, so they can be called from any thread, and onDraw reads the values they store.
 * setTouchableAreaText invalidates directly, so it belongs on the UI thread. Face coordinates are
 * multiplied by the view width on both axes.
 */
package com.giphy.dev.facetest;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.opengl.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.giphy.dev.facetest.TrackedFace.Point2;
import com.giphy.dev.facetest.stats.Stats;
import com.giphy.dev.facetest.stats.TimingSummary;

import java.util.Locale;

/**
 * This simple view renders the tracked face and the test controls.
 */
@SuppressWarnings("WeakerAccess")
public class FaceOverlayView extends View {

  private static final Point2 ORIGIN = new Point2(0.5f, 0.5f);

  public interface OnTestButtonClickListener {
    void onClick();
  }

  private final Paint facePaint;
  private final Paint textPaint;
  private final Paint dimPaint;
  private final GestureDetector gestureDetector;
  private OnTestButtonClickListener listener;
  private TrackedFace currentFace;
  private TimingSummary poseInfo;
  private String touchableAreaText = "";

  /**
   * onDown returns true so onTouchEvent reports the down event as handled and the view keeps
   * receiving the gesture; only then can onLongPress fire. A single tap is consumed without any
   * action.
   */
  private final GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
    @Override
    public boolean onDown(MotionEvent e) {
      return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
      return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
      listener.onClick();
    }
  };

  public FaceOverlayView(Context context) {
    super(context);

    facePaint = new Paint();
    facePaint.setStyle(Paint.Style.STROKE);
    facePaint.setColor(Color.GREEN);

    textPaint = new Paint();
    textPaint.setTextAlign(Paint.Align.RIGHT);
    textPaint.setTextSize(24);

    dimPaint = new Paint();
    dimPaint.setColor(0x20FF0000);

    gestureDetector = new GestureDetector(gestureListener);
  }

  public void setCurrentFace(TrackedFace face) {
    post(() -> applyFace(face));
  }

  void applyFace(TrackedFace face) {
    currentFace = face;
    invalidate();
  }

  public void setPoseInfo(TimingSummary trackingInfo) {
    post(() -> applyPoseInfo(trackingInfo));
  }

  void applyPoseInfo(TimingSummary trackingSummary) {
    poseInfo = trackingSummary;
    invalidate();
  }

  public void setOnTestButtonClickListener(OnTestButtonClickListener listener) {
    this.listener = listener;
  }

  public void setTouchableAreaText(String label) {
    touchableAreaText = label;
    invalidate();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Passes the width spec for both dimensions, so the view measures square; this matches onDraw
    // using the width as the single scale for x and y.
    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Only touches left of a quarter of the width and below three quarters of the height reach the
    // gesture detector; on a 1000x1000 view that is x < 250 and y > 750, the same rectangle
    // drawDimArea paints.
    boolean handleLeftSide = (event.getX() < getWidth() * 0.25f);
    boolean handleBottomSide = (event.getY() > getHeight() * 0.75f);
    boolean shouldHandle = handleLeftSide && handleBottomSide;

    if (shouldHandle)
      return gestureDetector.onTouchEvent(event);
    else
      return super.onTouchEvent(event);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    drawOverlay(canvas);
    drawPoseInfo(canvas);
    if (currentFace == null) return;
    facePaint.setColor(Color.GREEN);
    int dimen = getWidth();
    drawFaceBox(canvas, dimen);
    drawLandmarks(canvas, dimen);
    drawNoseLine(canvas, dimen);
    drawEulerAngles(canvas);
  }

  private void drawOverlay(Canvas canvas) {
    drawDimArea(canvas);
    drawTouchableArea(canvas);
  }

  private void drawDimArea(Canvas canvas) {
    canvas.drawRect(0, getHeight() * 0.75f, 0 + getWidth() * 0.25f, getHeight(), dimPaint);
  }

  private void drawTouchableArea(Canvas canvas) {
    float x = getWidth() * 0.25f * 0.5f;
    // Text y is the baseline, so half the text size is added to roughly center the label in the
    // zone: height 1000 and text size 24 give 1000 - 125 + 12 = 887.
    float y = getHeight() - getHeight() * 0.25f * 0.5f + textPaint.getTextSize() / 2;
    // textPaint is shared by three drawing methods, so each one sets its own alignment and color
    // before drawing.
    textPaint.setTextAlign(Paint.Align.CENTER);
    textPaint.setColor(Color.RED);
    canvas.drawText(touchableAreaText, x, y, textPaint);
  }

  private void drawPoseInfo(Canvas canvas) {
    if (poseInfo != null) {
      textPaint.setColor(Color.RED);
      textPaint.setTextAlign(Paint.Align.LEFT);
      float offset = 10f;
      // Stacks three lines upward from just above the control zone, with Full lowest, then
      // Detection, then Buffer; height 1000 and text size 24 give baselines 740, 706 and 672.
      float y0 = getHeight() * 0.75f - offset;
      float y1 = y0 - textPaint.getTextSize() - offset;
      float y2 = y1 - textPaint.getTextSize() - offset;

      String line0 = formatStats(poseInfo.buffer, "Buffer");
      String line1 = formatStats(poseInfo.detection, "Detection");
      String line2 = formatStats(poseInfo.full, "Full");

      canvas.drawText(line2, 10, y0, textPaint);
      canvas.drawText(line1, 10, y1, textPaint);
      canvas.drawText(line0, 10, y2, textPaint);
    }
  }

  private String formatStats(Stats stats, String prefix) {
    return String.format(Locale.getDefault(),
        "%s: min=%d, max=%d, avg=%d",
        prefix, stats.min, stats.max, stats.avg);
  }

  private void drawFaceBox(Canvas canvas, float dimen) {
    // The position is the box's top-left corner and the size its width and height.
    float left = currentFace.position.x * dimen;
    float top = currentFace.position.y * dimen;
    float right = left + currentFace.size.x * dimen;
    float bottom = top + currentFace.size.y * dimen;
    canvas.drawRect(left, top, right, bottom, facePaint);
  }

  private void drawLandmarks(Canvas canvas, float dimen) {
    for (TrackedFace.Landmark landmark : currentFace.landmarks) {
      float x = landmark.position.x * dimen;
      float y = landmark.position.y * dimen;
      float radius = 0.01f * dimen;
      canvas.drawCircle(x, y, radius, facePaint);
    }
  }

  private void drawNoseLine(Canvas canvas, int dimen) {
    // Draws from the nose base to that point plus the projected rotated unit vector, so the line
    // is at most one view width long.
    Point2 rotated = rotatedPoint(currentFace.pose);
    Point2 origin = getNoseBasePosition();
    float ox = origin.x * dimen;
    float oy = origin.y * dimen;
    float px = (origin.x + rotated.x) * dimen;
    float py = (origin.y + rotated.y) * dimen;
    canvas.drawLine(ox, oy, px, py, facePaint);
  }

  private Point2 rotatedPoint(TrackedFace.HeadPose pose) {
    // The point is the unit z vector in homogeneous form. rotateM post-multiplies, so the matrix
    // is yaw-about-y times roll-about-x, and roll is applied to the point first; angles are in
    // degrees. Yaw 90 and roll 0 give (1, 0), a line pointing right. Yaw 0 and roll 0 give (0, 0),
    // so no line is visible.
    float[] point = new float[]{0, 0, 1, 1};
    float[] result = new float[4];
    float[] matrix = new float[16];

    Matrix.setIdentityM(matrix, 0);
    Matrix.rotateM(matrix, 0, pose.yaw, 0, 1, 0);
    Matrix.rotateM(matrix, 0, pose.roll, 1, 0, 0);
    Matrix.multiplyMV(result, 0, matrix, 0, point, 0);

    // mirror y unless the rotated x is positive
    float ry = (result[0] > 0) ? result[1] : -result[1];
    return new Point2(result[0], ry);
  }

  /**
   * Uses the first NOSE_BASE landmark, or else ORIGIN, (0.5, 0.5), which is half the width on each
   * axis.
   */
  private Point2 getNoseBasePosition() {
    for (TrackedFace.Landmark landmark : currentFace.landmarks) {
      if (landmark.type == TrackedFace.Landmark.LandmarkType.NOSE_BASE) {
        return new Point2(landmark.position.x, landmark.position.y);
      }
    }
    return ORIGIN;
  }

  private void drawEulerAngles(Canvas canvas) {
    textPaint.setColor(Color.GREEN);
    textPaint.setTextAlign(Paint.Align.RIGHT);
    String textEulerY = String.format(Locale.getDefault(), "Euler Angle Y: %3.2f", currentFace.pose.yaw);
    String textEulerZ = String.format(Locale.getDefault(), "Euler Angle Z: %3.2f", currentFace.pose.roll);
    String textCount = "Landmarks Found: " + currentFace.landmarks.size();
    // Three right-aligned lines at the right edge, stacked from the bottom up; height 1000 and
    // text size 24 give baselines 990, 956 and 922.
    float y = getHeight() - 10f;
    float y2 = getHeight() - textPaint.getTextSize() - 20f;
    float y3 = getHeight() - 2 * textPaint.getTextSize() - 30f;
    canvas.drawText(textEulerY, getWidth(), y, textPaint);
    canvas.drawText(textEulerZ, getWidth(), y2, textPaint);
    canvas.drawText(textCount, getWidth(), y3, textPaint);
  }

}
