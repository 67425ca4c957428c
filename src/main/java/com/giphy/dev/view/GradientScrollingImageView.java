/*
 * Shows an endlessly panning diagonal colour gradient. On the first draw, or after the bitmap has
 * been recycled, onDraw builds a gradient bitmap as wide as the canvas allows and as tall as the
 * view. It installs the bitmap as a drawable that paints it twice, one copy above the other, and
 * starts a repeating animator. The animator pans the image sideways by rewriting the image matrix.
 * Detaching ends the animator and recycles the bitmap, which makes the next draw rebuild both.
 */
package com.giphy.dev.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.giphy.camera.R;

public class GradientScrollingImageView extends AppCompatImageView {

  @Nullable
  private ValueAnimator scrollAnimator;

  @Nullable
  private Bitmap scrollBitmap;

  public GradientScrollingImageView(Context context) {
    super(context);
    setLayerType(View.LAYER_TYPE_HARDWARE, null);
  }

  public GradientScrollingImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setLayerType(View.LAYER_TYPE_HARDWARE, null);
  }

  public GradientScrollingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setLayerType(View.LAYER_TYPE_HARDWARE, null);
  }

  private void applyScrollDrawable() {
    setImageDrawable(new BitmapDrawable(getResources(), scrollBitmap) {
      @Override
      public void draw(Canvas canvas) {
        super.draw(canvas);
        // Draws a second copy directly below the first, starting at the bitmap's intrinsic height.
        canvas.drawBitmap(getBitmap(), 0, getIntrinsicHeight(), null);
      }
    });
    // MATRIX scale type makes the view apply setImageMatrix, and the animator depends on that.
    setScaleType(ScaleType.MATRIX);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (scrollAnimator != null) {
      scrollAnimator.end();
      scrollAnimator.removeAllListeners();
      scrollAnimator = null;
    }
    if (scrollBitmap != null) {
      // The field still holds the recycled bitmap. onDraw's isRecycled test sees it and rebuilds.
      scrollBitmap.recycle();
    }
  }

  private Bitmap createGradientBitmap(int width, int height) {
    final Bitmap bitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
    final Canvas canvas = new Canvas(bitmap);
    final Paint paint = new Paint();
    // Seven colours spaced evenly (positions are null) along the bitmap's diagonal, repeating
    // beyond it.
    final LinearGradient gradient = new LinearGradient(
            0,
            0,
            bitmap.getWidth(),
            bitmap.getHeight(),
            new int[]{
                    getGradientColor(R.color.gif_save_gradient1),
                    getGradientColor(R.color.gif_save_gradient2),
                    getGradientColor(R.color.gif_save_gradient3),
                    getGradientColor(R.color.gif_save_gradient4),
                    getGradientColor(R.color.gif_save_gradient5),
                    getGradientColor(R.color.gif_save_gradient6),
                    getGradientColor(R.color.gif_save_gradient7)
            },
            null,
            Shader.TileMode.REPEAT);

    final Matrix matrix = new Matrix();
    // Rotates the shader 45 degrees about its origin. REPEAT fills whatever area the rotated
    // gradient no longer spans.
    matrix.postRotate(45F);
    gradient.setLocalMatrix(matrix);

    paint.setShader(gradient);
    canvas.drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), paint);
    return bitmap;
  }

  @SuppressLint("DrawAllocation")
  @Override
  protected void onDraw(Canvas canvas) {
    if (scrollBitmap == null || scrollBitmap.isRecycled()) {
      // The maximum canvas width leaves room to pan. Because the height equals the view's,
      // getAnimator's scale is 1.
      scrollBitmap = createGradientBitmap(canvas.getMaximumBitmapWidth(), getHeight());
      applyScrollDrawable();
      getAnimator().start();
    }
    super.onDraw(canvas);
  }

  private int getGradientColor(@ColorRes int id) {
    return ContextCompat.getColor(getContext(), id);
  }

  @SuppressWarnings("ConstantConditions")
  private Animator getAnimator() {
    if (scrollAnimator == null) {
      // Requires the scrollBitmap that onDraw creates just before calling this. Example: a
      // 4096×300 bitmap in a 1080×300 view gives a scale of 1 and pans from 0 to 4096 − 1080 =
      // 3016 and back.
      final float vertical = this.scrollBitmap.getHeight();
      final float scale = getHeight() / vertical;

      scrollAnimator =
              ValueAnimator.ofFloat(0, this.scrollBitmap.getWidth() - getWidth() / scale, 0);
      scrollAnimator.addUpdateListener(new AnimatorUpdateListener() {
        private final Matrix matrix = new Matrix();

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
          matrix.reset();
          // Negated so that growing values move the image left. The translation comes before the
          // scaling, so it is in bitmap pixels.
          float horizontal = -(float) animation.getAnimatedValue();
          matrix.postTranslate(horizontal, 0);
          matrix.postScale(scale, scale);
          setImageMatrix(matrix);
        }
      });

      scrollAnimator.setInterpolator(new LinearInterpolator());
      scrollAnimator.setRepeatCount(ValueAnimator.INFINITE);
      scrollAnimator.setRepeatMode(ValueAnimator.RESTART);
      // Each out-and-back pass lasts 25 seconds and then restarts forever.
      scrollAnimator.setDuration(25000);
    }
    return scrollAnimator;
  }
}
