/*
 * Edit text that shrinks its font to fit the parent's width and draws its text itself: an optional
 * black outline, an optional black drop shadow, then white fill. A TextWatcher reruns the fit on
 * each edit while maxLines is 1, and switches between 1 and 10 max lines as the measured line
 * count crosses one. Sizing works on a shared resizePaint, which is recopied from the view paint
 * on each getResizePaint() call, and sets the result in pixels. onDraw paints the layout manually,
 * then makes the base class's own text transparent before calling super.onDraw. A listener
 * receives back-key releases before the input method sees them.
 */
package com.giphy.dev.text;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;

import com.giphy.dev.model.collection.Preset;

public class OutlineShadowEditText extends AppCompatEditText {

    private boolean outline;
    private boolean shadow;
    private BackKeyListener backKeyListener;

    private TextPaint resizePaint;
    /**
     * Sizes are in pixels: autoResize starts at maxTextSize and never sets a size below
     * minTextSize.
     */
    private float maxTextSize = 110;
    private float minTextSize = 60;
    /**
     * Only stored and returned here; nothing in this class reads it for drawing or sizing.
     */
    private Preset currentPreset;

    public OutlineShadowEditText(Context context) {
        super(context);
        // textWatcher is a field initializer, so it is already assigned when this constructor body
        // registers it.
        this.addTextChangedListener(textWatcher);
        this.setMaxLines(1);
    }

    public OutlineShadowEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.addTextChangedListener(textWatcher);
        this.setMaxLines(1);
    }

    public OutlineShadowEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.addTextChangedListener(textWatcher);
        this.setMaxLines(1);
    }

    public void setOutline(boolean outline) {
        this.outline = outline;
    }

    public void setShadow(boolean shadow) {
        this.shadow = shadow;
    }

    public void setBackKeyListener(BackKeyListener backKeyListener) {
        this.backKeyListener = backKeyListener;
    }

    /**
     * Also applies the new maximum at once, before any text change triggers a refit.
     */
    public void setMaxTextSize(int size) {
        maxTextSize = size;
        setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize);
    }

    public void setMinTextSize(int size) {
        minTextSize = size;
    }

    /**
     * Returns early when maxLines is zero or unbounded, or when the parent has no width yet. It
     * starts at maxTextSize and searches only when that size overflows: one line is checked by
     * measured width, more lines by StaticLayout line count.
     */
    private void autoResize() {
        int maxlines = getMaxLines();
        if (maxlines <= 0 || maxlines == Integer.MAX_VALUE) {
            return;
        }

        // Width comes from the parent rather than this view, so the fit follows the space the
        // parent gives; the cast assumes the parent is a View.
        int availableWidth = ((View) getParent()).getWidth() - getPaddingLeft() - getPaddingRight();

        if (availableWidth <= 0) {
            return;
        }


        CharSequence text = getText();
        TransformationMethod method = getTransformationMethod();
        if (method != null) {
            // Measures the transformed text, because that is what is displayed.
            text = method.getTransformation(text, this);
        }

        Context context = getContext();

        Resources r;
        if (context == null) {
            r = Resources.getSystem();
        } else {
            r = context.getResources();
        }

        float maxSize = maxTextSize;

        float textSize = maxSize;
        DisplayMetrics displayMetrics = r.getDisplayMetrics();
        getResizePaint().setTextSize(textSize);

        // getResizePaint() resets the paint from the view's paint on every call
        if ((maxlines == 1 && getResizePaint().measureText(text, 0, text.length()) > availableWidth)
                || (countLines(text,
                getResizePaint(), textSize, (float) availableWidth, displayMetrics) > maxlines)) {
            // The search spans 0 to maxSize with a precision of 1 px. Example with maxSize 110: it
            // tries 55; if too wide it tries 27.5, then 41.25, 48.125 and so on, until the range
            // is under 1 px and the lower bound is returned.
            textSize = findFittingTextSize(text, getResizePaint(), (float) availableWidth,
                    maxlines, 0, maxSize, 1, displayMetrics);
        }

        // Clamped to minTextSize, so very long text can still be wider than the available width.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize < minTextSize ? minTextSize : textSize);
    }

    @Override
    public float getTextSize() {
        // Reads from the resize paint just recopied from the view paint, so it reports the view
        // paint's current size.
        TextPaint paint = getResizePaint();
        return paint.getTextSize();
    }

    @Override
    public int getLineCount() {
        // Counts lines by laying out the plain text at the parent's width minus padding, not from
        // the view's own layout. The textWatcher uses this count to choose between 1 and 10 max
        // lines.
        String text = getText().toString();
        TextPaint paint = getResizePaint();
        float textSize = paint.getTextSize();
        int contextWidth = ((View) getParent()).getWidth();
        int availableWidth = contextWidth - getPaddingLeft() - getPaddingRight();
        int count = countLines(text, resizePaint, textSize, availableWidth, getContext().getResources().getDisplayMetrics());
        return count;
    }

    public TextPaint getResizePaint() {
        // Created once. Later calls overwrite it with the view paint, discarding any size set
        // during an earlier measurement, so callers set the size after calling this.
        if (resizePaint == null) {
            resizePaint = new TextPaint(getPaint());
            resizePaint.setTypeface(getTypeface());
        } else {
            resizePaint.set(getPaint());
        }

        return resizePaint;
    }

    /**
     * Binary search for the text size at which the text fills the target width within the given line count.
     */
    private static float findFittingTextSize(CharSequence text, TextPaint paint, float targetWidth,
                                             int maxLines, float lowerTextSize, float upperTextSize, float precision,
                                             DisplayMetrics displayMetrics) {
        // Each call halves the range [lowerTextSize, upperTextSize]. Too many lines lowers the
        // upper bound, and too few raises the lower bound. An equal line count compares the widest
        // line with targetWidth. The recursion ends when the range is narrower than precision,
        // returning the lower bound, or when the width matches exactly.
        float currentSize = (lowerTextSize + upperTextSize) / 2;
        // applyDimension with COMPLEX_UNIT_PX returns the value unchanged, so all sizes here are
        // pixels.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                currentSize, displayMetrics));
        StaticLayout layout = null;
        int lineCount = 1;
        // With one line, no layout is built and lineCount stays 1, so only the measured width
        // decides the direction.
        if (maxLines != 1) {
            layout = new StaticLayout(text, paint, (int) targetWidth, Layout.Alignment.ALIGN_NORMAL, 1, 0,
                    true);
            lineCount = layout.getLineCount();
        }

        if (lineCount > maxLines) {
            if (upperTextSize - lowerTextSize < precision) {
                return lowerTextSize;
            }
            return findFittingTextSize(text, paint, targetWidth, maxLines, lowerTextSize,
                    currentSize, precision, displayMetrics);
        }

        if (lineCount < maxLines) {
            return findFittingTextSize(text, paint, targetWidth, maxLines, currentSize, upperTextSize,
                    precision, displayMetrics);
        }

        float maxLineWidth = 0;
        if (maxLines == 1) {
            maxLineWidth = paint.measureText(text, 0, text.length());
        } else {
            for (int i = 0; i < lineCount; i++) {
                if (layout.getLineWidth(i) > maxLineWidth) {
                    maxLineWidth = layout.getLineWidth(i);
                }
            }
        }

        if ((upperTextSize - lowerTextSize) < precision) {
            return lowerTextSize;
        }

        if (maxLineWidth > targetWidth) {
            return findFittingTextSize(text, paint, targetWidth, maxLines, lowerTextSize,
                    currentSize, precision, displayMetrics);
        } else if (maxLineWidth < targetWidth) {
            return findFittingTextSize(text, paint, targetWidth, maxLines, currentSize,
                    upperTextSize, precision, displayMetrics);
        } else {
            return currentSize;
        }
    }

    private static int countLines(CharSequence text, TextPaint paint, float textSize,
                                  float targetWidth, DisplayMetrics displayMetrics) {
        // An empty text still lays out as one line, so the result is at least 1.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, textSize,
                displayMetrics));
        StaticLayout layout = new StaticLayout(text, paint, (int) targetWidth, Layout.Alignment.ALIGN_NORMAL,
                1, 0, true);
        return layout.getLineCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws with the layout's own paint, so style and color changes carry over between frames;
        // each pass sets them again before drawing. Translating by the padding puts the manual
        // draws where the base class places its text.
        TextPaint textPaint = getLayout().getPaint();

        canvas.translate(getPaddingLeft(), getPaddingTop());

        if (outline) {
            drawOutline(textPaint, canvas);
        }

        if (shadow) {
            drawShadow(textPaint, canvas);
        }

        // Fill is drawn last so the white text sits over the outline and shadow.
        textPaint.setStyle(Paint.Style.FILL);

        textPaint.setColor(Color.WHITE);

        getLayout().draw(canvas);


        canvas.translate(-getPaddingLeft(), -getPaddingTop());

        // super.onDraw still runs for the cursor and selection, but its text is hidden so only the
        // manual passes show.
        setTextColor(Color.TRANSPARENT);
        super.onDraw(canvas);
    }

    private void drawOutline(TextPaint textPaint, Canvas canvas) {
        // A 6 px stroke is centred on each glyph edge, so the later fill covers the inner 3 px and
        // leaves a 3 px black outline.
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setStrokeJoin(Paint.Join.ROUND);
        textPaint.setStrokeMiter(4);

        textPaint.setColor(Color.BLACK);
        textPaint.setStrokeWidth(6);

        getLayout().draw(canvas);
    }

    private void drawShadow(TextPaint textPaint, Canvas canvas) {
        // Shifts 3 px right and down, fills in black, then shifts back so the following passes
        // start at the original offset.
        canvas.translate(3, 3);
        textPaint.setStyle(Paint.Style.FILL);

        textPaint.setColor(Color.BLACK);
        getLayout().draw(canvas);
        canvas.translate(-3, -3);
    }


    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the release is forwarded, so one press gives one callback; backKeyListener must be
        // set before the user presses back.
        if (keyCode == KeyEvent.KEYCODE_BACK &&
                event.getAction() == KeyEvent.ACTION_UP) {
            backKeyListener.onBackKey();
        }

        return super.onKeyPreIme(keyCode, event);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Refits only in single-line mode. If the text wraps past one line, maxLines becomes
            // 10, which also stops autoResize; when it is back to one line, single-line mode and
            // resizing return.
            if (getMaxLines() == 1) {
                autoResize();
            }

            if (getMaxLines() == 1 && getLineCount() > 1) {
                setMaxLines(10);
            } else if (getMaxLines() == 10 && getLineCount() == 1) {
                setMaxLines(1);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Called when back is released while this field receives keys before the input method.
     */
    public interface BackKeyListener {
        void onBackKey();
    }

    public void setCurrentPreset(Preset preset) {
        this.currentPreset = preset;
    }

    public Preset getCurrentPreset() {
        return currentPreset;
    }
}
