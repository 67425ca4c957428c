/*
 * Applies one typeface, loaded from the app's assets when the span is built, both when the spanned
 * text is drawn and when it is measured, so layout widths match the glyphs on screen.
 */
package com.giphy.dev.ui.effects;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Sets the spanned text in the app's interface font.
 */
public class FontSpan
  extends MetricAffectingSpan
{
  private final Typeface typeface;

  public FontSpan(Context context)
  {
    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/InterFace_Rg.ttf");
  }

  @Override
  public void updateDrawState(TextPaint paint)
  {
    paint.setTypeface(typeface);
  }

  @Override
  public void updateMeasureState(TextPaint paint)
  {
    // Measuring with the same typeface as drawing keeps line breaks and widths consistent with
    // what is drawn.
    paint.setTypeface(typeface);
  }
}
