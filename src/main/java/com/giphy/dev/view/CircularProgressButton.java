/*
 * ProgressBar that runs its progress animation when animation is enabled and the view becomes
 * visible, and at the same time asks its parent not to intercept touches. The animator is built
 * lazily and reused while shown. Hiding the view or detaching it ends and discards the animator,
 * so the next show starts a fresh run.
 */
package com.giphy.dev.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;

import com.giphy.dev.capture2.FrameRecorder;

import java.util.concurrent.TimeUnit;

public class CircularProgressButton extends ProgressBar {

    /**
     * Null until getAnimator builds it, and null again after it has been ended.
     */
    @Nullable
    Animator animator;

    private boolean animationEnabled;

    public CircularProgressButton(Context context) {
        super(context);
    }

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            // end() jumps the progress to its final value before the animator is dropped.
            animator.end();
            animator = null;
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (animationEnabled && visibility == VISIBLE) {
            getAnimator().start();
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (animator != null) {
            animator.end();
            animator = null;
        }
    }

    public Animator getAnimator() {
        if (animator == null) {
            // Animates progress linearly from 0 to 1000 over FrameRecorder.HOLD_MAX_NANOS,
            // converted to milliseconds.
            animator = ObjectAnimator.ofInt(this,
                    "progress", 0, 1000);
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(TimeUnit.NANOSECONDS.toMillis(FrameRecorder.HOLD_MAX_NANOS));
        }
        return animator;
    }

    public void setAnimationEnabled(boolean animationEnabled) {
        // Only read on the next visibility change. It does not start or stop an animation that is
        // already running.
        this.animationEnabled = animationEnabled;
    }
}
