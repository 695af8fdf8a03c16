/*
 * Builds a horizontal row in the constructor: a fixed-width anchor text, a 10dp oval dot, and a
 * column holding the title over the subtitle. The public setters write straight into those views.
 * SequenceLayout reads isActive and the package-private dotView to colour the dots and place its
 * lines, and sets colours through setDotColor. setActive and setAnimationStop both end in
 * updatePulse, so the pulse follows both flags as they stand after the last change.
 */
package com.brivera.fashion.util.views.OrderProgressTracking;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

/**
 * One step of a SequenceLayout: an anchor text on the left, a dot on the progress line, and a
 * title with a subtitle. The dot of the active step pulses unless the animation is stopped.
 */
public class SequenceStep extends LinearLayout {

    private final TextView anchorView;
    private final TextView titleView;
    private final TextView subtitleView;
    /**
     * Package-private so SequenceLayout can read its position. Because it is a direct child of
     * this step, its left, top and bottom are relative to the step.
     */
    final View dotView;
    /**
     * Each step owns its drawable, so setDotColor recolours only this step's dot.
     */
    private final GradientDrawable dot = new GradientDrawable();
    private boolean active;
    private boolean animationStop;

    public SequenceStep(Context context) {
        this(context, null);
    }

    public SequenceStep(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int gap = OrderProgressViewsKt.dpToPx(8);
        anchorView = new TextView(context);
        // The fixed 64dp width puts every step's dot at the same x. SequenceLayout draws each line
        // straight down from the upper dot's x, so the dots must line up.
        anchorView.setWidth(OrderProgressViewsKt.dpToPx(64));
        addView(anchorView);
        dot.setShape(GradientDrawable.OVAL);
        dotView = new View(context);
        dotView.setBackground(dot);
        LayoutParams dotParams = new LayoutParams(OrderProgressViewsKt.dpToPx(10), OrderProgressViewsKt.dpToPx(10));
        // 8dp on each side of the dot and 4dp above it, which places the dot's top 4dp below the
        // top of the row.
        dotParams.setMargins(gap, gap / 2, gap, 0);
        addView(dotView, dotParams);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        titleView = new TextView(context);
        subtitleView = new TextView(context);
        texts.addView(titleView);
        texts.addView(subtitleView);
        // Zero width with weight 1 lets the text column take whatever width the anchor and the dot
        // leave.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        // The 16dp bottom padding is the gap between steps that SequenceLayout's line spans.
        setPadding(0, 0, 0, 2 * gap);
    }

    public void setAnchor(CharSequence anchor) {
        anchorView.setText(anchor);
    }

    public void setAnchorTextAppearance(int resId) {
        TextViewCompat.setTextAppearance(anchorView, resId);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitleTextAppearance(int resId) {
        TextViewCompat.setTextAppearance(titleView, resId);
    }

    public void setSubtitle(CharSequence subtitle) {
        subtitleView.setText(subtitle);
    }

    public void setSubtitleTextAppearance(int resId) {
        TextViewCompat.setTextAppearance(subtitleView, resId);
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
        updatePulse();
    }

    public void setAnimationStop(boolean animationStop) {
        this.animationStop = animationStop;
        updatePulse();
    }

    void setDotColor(int color) {
        dot.setColor(color);
    }

    /**
     * Pulses only when active and not stopped; every other combination clears the animation. Each
     * call starts a new animation from full opacity, fading from 1 to 0.3 over 800 ms, then
     * reversing, with no end.
     */
    private void updatePulse() {
        if (active && !animationStop) {
            Animation pulse = new AlphaAnimation(1f, 0.3f);
            pulse.setDuration(800);
            pulse.setRepeatMode(Animation.REVERSE);
            pulse.setRepeatCount(Animation.INFINITE);
            dotView.startAnimation(pulse);
        } else {
            dotView.clearAnimation();
        }
    }
}
