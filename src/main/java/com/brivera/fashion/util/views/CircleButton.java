/*
 * Draws a filled circle over a faint ring, both sized from the view's bounds, and the image on top
 * of them. Pressing recolors the fill at once and runs an ObjectAnimator on animationProgress. The
 * setter stores that value and redraws, so the ring radius grows by up to strokeWidth and shrinks
 * back on release. initView must run before any color change, since setColor writes to both
 * paints.
 */
package com.brivera.fashion.util.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A circular pressable fab
 */
public class CircleButton extends AppCompatImageView {

  private int centerX;
  private int centerY;
  private int outerRadius;
  private int ringRadius;
  private int strokeWidth;
  private int color = Color.BLACK;
  private int pressedColor;
  private Paint fillPaint;
  private Paint strokePaint;
  /**
   * Extra ring radius in pixels, animated between 0 and strokeWidth.
   */
  private float animationProgress;
  private ObjectAnimator animator;

  public CircleButton(Context context) {
    super(context);
    initView(context, null);
  }

  public CircleButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context, attrs);
  }

  public CircleButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context, attrs);
  }

  @Override public void setPressed(boolean pressed) {
    super.setPressed(pressed);
    if (fillPaint != null) {
      fillPaint.setColor(pressed ? pressedColor : color);
    }
    // Each animation starts from the current progress, so releasing halfway through an expansion
    // shrinks the ring from wherever it is.
    if (pressed) {
      animateExpand();
    } else {
      animateCollapse();
    }
  }

  @Override protected void onDraw(Canvas canvas) {
    // The ring is drawn first so the fill covers its inner part, and super.onDraw runs last so the
    // image sits on top.
    canvas.drawCircle(centerX, centerY, ringRadius + animationProgress, strokePaint);
    canvas.drawCircle(centerX, centerY, outerRadius - strokeWidth, fillPaint);
    super.onDraw(canvas);
  }

  @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    centerX = w / 2;
    centerY = h / 2;
    outerRadius = Math.min(w, h) / 2;
    // Example: a 100x80 view with an 8px stroke gives outerRadius 40, fill radius 32 and ring
    // radius 28; at rest the ring spans 24 to 32 and is hidden by the fill, and at full progress
    // it is centered at 36, so its outer edge reaches 40.
    ringRadius = outerRadius - strokeWidth - (strokeWidth / 2);
  }

  public float getAnimationProgress() {
    return animationProgress;
  }

  /**
   * Named to match the "animationProgress" property that the animator drives by reflection, so
   * renaming this getter and setter pair breaks the animation.
   */
  public void setAnimationProgress(float animationProgress) {
    this.animationProgress = animationProgress;
    invalidate();
  }

  /**
   * Has the same effect as setColor.
   */
  public void setImage(int color) {
    this.color = color;
    pressedColor = adjustBrightness(color, 10);
    fillPaint.setColor(this.color);
    strokePaint.setColor(this.color);
    strokePaint.setAlpha(75);
    invalidate();
  }
  public void setColor(int color) {
    this.color = color;
    pressedColor = adjustBrightness(color, 10);
    fillPaint.setColor(this.color);
    strokePaint.setColor(this.color);
    // The alpha is set after setColor because setting a color also replaces the paint's alpha; 75
    // out of 255 leaves the ring semi-transparent.
    strokePaint.setAlpha(75);
    invalidate();
  }

  private void animateCollapse() {
    animator.setFloatValues(animationProgress, 0);
    animator.start();
  }

  private void animateExpand() {
    animator.setFloatValues(animationProgress, strokeWidth);
    animator.start();
  }

  private void initView(Context context, AttributeSet attrs) {
    setFocusable(true);
    setScaleType(ScaleType.CENTER_INSIDE);
    setClickable(true);

    fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    fillPaint.setStyle(Paint.Style.FILL);

    strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    strokePaint.setStyle(Paint.Style.STROKE);

    // The default stroke is 4dp, converted to pixels for the current display density.
    strokeWidth =
        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
    int color = Color.BLACK;
    if (attrs != null) {
      TypedArray a = context.obtainStyledAttributes(attrs, com.brivera.fashion.R.styleable.CircleButton);
      // Styleable index 0 is read as the color and index 1 as the stroke width, so these reads
      // depend on the attribute order in the styleable.
      color = a.getColor(0, Color.BLACK);
      strokeWidth = (int) a.getDimension(1, strokeWidth);
      a.recycle();
    }
    // Runs only after both paints exist, because setColor writes to them.
    setColor(color);
    strokePaint.setStrokeWidth(strokeWidth);

    int duration = getResources().getInteger(android.R.integer.config_shortAnimTime);
    // Starts at 0 to 0; animateExpand and animateCollapse set fresh values before each start.
    animator = ObjectAnimator.ofFloat(this, "animationProgress", 0, 0);
    animator.setDuration(duration);
  }

  /**
   * Adds amount to each RGB channel, capped at 255, and keeps alpha as it is; for example, red 250
   * with amount 10 becomes 255, giving a slightly lighter pressed color.
   */
  private int adjustBrightness(int color, int amount) {
    return Color.argb(Math.min(255, Color.alpha(color)),
    Math.min(255, Color.red(color) + amount),
    Math.min(255, Color.green(color) + amount),
    Math.min(255, Color.blue(color) + amount));
  }
}
