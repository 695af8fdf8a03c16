/*
 * Draws a vertical list of milestones onto its canvas. Each map key appears as a bold label near
 * the left edge, with its dataList lines starting one third of the way across and one track line
 * beside the first data line. Rows stack downward from 40dp, and each milestone moves the next one
 * down by 15dp per data line. Colour follows each milestone's isProgressReached flag, and the
 * track's length comes from measureTotalHeight, which sums text heights over all milestones.
 */
package com.brivera.fashion.util.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.brivera.fashion.R;
import com.brivera.fashion.model.order.Milestone;
import com.brivera.fashion.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class VerticalProgressBar1 extends View {

    private HashMap<String, Milestone> milestones = new LinkedHashMap<>();
    private ValueAnimator animator;
    private float labelSize = 40f;

    public VerticalProgressBar1(Context context) {
        super(context);
    }

    public VerticalProgressBar1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalProgressBar1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Starts at one third of the canvas width and 40dp down; drawMilestones recomputes x for
        // every milestone.
        drawMilestones(canvas, canvas.getWidth() / 3, AppUtils.dpToPx(40f, getContext()));


    }

    private void drawMilestones(Canvas canvas, int dstX, int dstY) {

        // The track line is drawn only once, next to the first data line
        boolean trackDrawn = false;

        // The map keeps insertion order, so milestones are drawn in the order they
        // were put.
        for (String key : milestones.keySet()) {


            Milestone milestone = milestones.get(key);
            final Paint paint = new Paint();
            paint.setColor(milestone.isProgressReached ? getContext().getResources().getColor(R.color.color000000) : getContext().getResources().getColor(R.color.color939396));
            paint.setTextSize(50);
            Typeface boldTypeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
            paint.setTypeface(boldTypeface);
            // The label sits 20dp from the left edge and 10px below the row's y.
            canvas.drawText(key, AppUtils.dpToPx(20f, getContext()), dstY + 10, paint);

            dstX = canvas.getWidth() / 3;
            // Data lines start 5dp below the row; each line adds 10dp, and every line after the
            // first adds 2px more. For example, three lines sit at +5dp, +15dp+2px and +25dp+4px.
            int textY = dstY + AppUtils.dpToPx(5f, getContext());
            for (int i = 0; i < milestone.dataList.size(); i++) {

                String data = milestone.dataList.get(i);
                final Paint textPaint = new Paint();
                if (i == 0) {
                    textPaint.setColor(milestone.isProgressReached ? getContext().getResources().getColor(R.color.color000000) : getContext().getResources().getColor(R.color.color939396));
                    Typeface boldTypeface1 = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
                    textPaint.setTypeface(boldTypeface1);
                    textPaint.setTextSize(labelSize);
                } else {
                    textPaint.setColor(getContext().getResources().getColor(R.color.color939396));
                    textPaint.setTextSize(labelSize);
                }
                if (i != 0) textY += 2;

                canvas.drawText(data, dstX + AppUtils.dpToPx(10f, getContext()), textY, textPaint);
                // The track starts at the first milestone's row y rather than at a text baseline,
                // and it measures with the first data line's paint.
                if (!trackDrawn) {
                    drawTrackLine(canvas, textPaint, dstX, dstY);
                    trackDrawn = true;
                }
                textY += AppUtils.dpToPx(10f, getContext());
            }
            // Row height depends only on the line count: three lines move the next milestone 45dp
            // down, whatever the text size.
            dstY += AppUtils.dpToPx(milestone.dataList.size()*(15),getContext());
        }
    }


    private void drawTrackLine(final Canvas canvas, Paint textPaint, int dstX, int dstY) {
        int startX = dstX;
        int startY = dstY;

        float totalHeight = measureTotalHeight(canvas, textPaint, dstX, dstY);

        final Paint paint = new Paint();
        paint.setColor(getContext().getResources().getColor(R.color.track_inactive_color));
        // An 8px stroke in track_inactive_color runs straight down from the row start.
        paint.setStrokeWidth(8);
        canvas.drawLine(startX, startY, startX, totalHeight + startY, paint);

    }

    private float measureTotalHeight(Canvas canvas, Paint textPaint, int dstX, int dstY) {
        float textHeight = measureTextHeight(canvas, textPaint, dstX, dstY);
        ArrayList<String> list = new ArrayList<>();
        list.addAll(milestones.keySet());
        float totalHeight = 0f;
        for (int i = 0; i < list.size(); i++) {
            Milestone milestone = milestones.get(list.get(i));
            // Milestones with a null entry or list add nothing; for example, lists of 3 and 2
            // lines with text height h give 5h + 30 px.
            if (milestone != null && milestone.dataList != null)
                totalHeight += milestone.dataList.size() * textHeight + 15;
        }
        return totalHeight;
    }


    private float measureTextHeight(Canvas canvas, Paint textPaint, int dstX, int dstY) {
        String textToMeasure = "text";
        Rect bounds = new Rect();
        // The height is the tight bounds of the sample word plus the font's full line height
        // (bottom minus top plus leading), taken at the paint's labelSize.
        textPaint.getTextBounds(textToMeasure, 0, textToMeasure.length(), bounds);
        int textHeightDesc = bounds.height();

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float textHeightAsc = fontMetrics.bottom - fontMetrics.top + fontMetrics.leading;
        return textHeightDesc + textHeightAsc;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops any running animation so it does not keep running after the view is detached.
        if (animator != null) animator.cancel();
    }



}
