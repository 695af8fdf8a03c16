/*
 * Builds one SequenceStep per adapter item, colours each step's dot by where it stands against the
 * last active step, and draws the connecting lines in onDraw. colorSteps runs after setAdapter and
 * after each colour setter, so dot colours match the paint colours the lines use. activeIndex is
 * worked out again on every call and never cached.
 */
package com.brivera.fashion.util.views.OrderProgressTracking;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

/**
 * A vertical list of steps from a SequenceAdapter, joined by a progress line through their dots:
 * in the foreground colour up to the last active step, in the background colour after it.
 */
public class SequenceLayout extends LinearLayout {

    /**
     * A single paint serves every segment: its 2dp stroke is set in the constructor, and onDraw
     * changes its colour per segment.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progressBackgroundColor = 0xFFDDDDDD;
    private int progressForegroundColor = Color.BLACK;

    public SequenceLayout(Context context) {
        this(context, null);
    }

    public SequenceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // A LinearLayout skips its own onDraw by default; without this the progress lines would
        // never be drawn.
        setWillNotDraw(false);
        paint.setStrokeWidth(OrderProgressViewsKt.dpToPx(2));
    }

    public void setProgressBackgroundColor(int color) {
        progressBackgroundColor = color;
        colorSteps();
    }

    public void setProgressForegroundColor(int color) {
        progressForegroundColor = color;
        colorSteps();
    }

    /**
     * Each call replaces every step. Steps are bound before colorSteps runs, so isActive reflects
     * the adapter's data. A later setActive on a step leaves its dot colour as it was until one of
     * these methods runs again.
     */
    public <T> void setAdapter(SequenceAdapter<T> adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            SequenceStep step = new SequenceStep(getContext());
            adapter.bindStep(step, adapter.getItem(i));
            addView(step);
        }
        colorSteps();
    }

    /**
     * Scans from the end, so the last active step wins. Active flags [true, false, true, false]
     * give 2. With none active it returns -1, and every dot and line takes the background colour.
     */
    private int activeIndex() {
        List<View> steps = OrderProgressViewsKt.getChildViews(this);
        for (int i = steps.size() - 1; i >= 0; i--) {
            if (((SequenceStep) steps.get(i)).isActive()) {
                return i;
            }
        }
        return -1;
    }

    private void colorSteps() {
        List<View> steps = OrderProgressViewsKt.getChildViews(this);
        int active = activeIndex();
        // The active step's own dot is included. With active = 2 among four steps, dots 0 to 2 are
        // foreground and dot 3 is background.
        for (int i = 0; i < steps.size(); i++) {
            ((SequenceStep) steps.get(i)).setDotColor(i <= active ? progressForegroundColor : progressBackgroundColor);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<View> steps = OrderProgressViewsKt.getChildViews(this);
        int active = activeIndex();
        // Lines join neighbouring steps only: n steps give n - 1 lines, and zero or one step draws
        // none.
        for (int i = 0; i + 1 < steps.size(); i++) {
            SequenceStep from = (SequenceStep) steps.get(i);
            SequenceStep to = (SequenceStep) steps.get(i + 1);
            // The dot's centre in this layout's coordinates: the step's left, plus the dot's left
            // within its step, plus half the dot's width.
            float x = from.getLeft() + from.dotView.getLeft() + from.dotView.getWidth() / 2f;
            // The comparison is strict because segment i leads into step i + 1. With active = 2,
            // segments 0 and 1 reach the active step in the foreground colour, and segment 2 is
            // drawn in the background colour.
            paint.setColor(i < active ? progressForegroundColor : progressBackgroundColor);
            // The line runs from the bottom of one dot to the top of the next, so it never crosses
            // a dot.
            canvas.drawLine(x, from.getTop() + from.dotView.getBottom(), x, to.getTop() + to.dotView.getTop(), paint);
        }
    }
}
