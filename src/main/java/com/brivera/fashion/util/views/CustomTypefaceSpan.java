/*
 * A TypefaceSpan that puts a given Typeface on both the drawing and the measuring paint. When the
 * text's current style asks for bold or italic that the new typeface lacks, it fakes that style
 * with paint flags.
 */
package com.brivera.fashion.util.views;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class CustomTypefaceSpan extends TypefaceSpan {

  private final Typeface typeface;

  public CustomTypefaceSpan(String family, Typeface type) {
    super(family);
    typeface = type;
  }

  @Override
  public void updateDrawState(TextPaint textPaint) {
    applyStyle(textPaint, typeface);
  }

  @Override
  public void updateMeasureState(TextPaint paint) {
    applyStyle(paint, typeface);
  }

  private static void applyStyle(Paint paint, Typeface newType) {
    int oldStyle;

    Typeface old = paint.getTypeface();
    if (old == null) {
      oldStyle = 0;
    } else {
      oldStyle = old.getStyle();
    }

    // Keeps only the style bits the old typeface had and the new one lacks. Example: old
    // BOLD|ITALIC (3) and new BOLD (1) give 3 & ~1 = 2, so only the italic skew is faked.
    int fake = oldStyle & ~newType.getStyle();
    if ((fake & Typeface.BOLD) != 0) {
      paint.setFakeBoldText(true);
    }

    if ((fake & Typeface.ITALIC) != 0) {
      // A negative x-skew slants the glyphs to the right, which stands in for a real italic face.
      paint.setTextSkewX(-0.25f);
    }

    paint.setTypeface(newType);
  }
}
