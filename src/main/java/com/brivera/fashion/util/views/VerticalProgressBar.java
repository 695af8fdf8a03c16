/*
 * Draws a vertical order-tracking bar. It draws a track line and, over it, a progress segment
 * starting 40dp from the top, then each milestone in insertion order. Each milestone gets a bold
 * title on the left, detail lines to the right of the track, and a circle on the track. The title,
 * the first detail line and the circle change colour with isProgressReached. While drawing, each
 * milestone's pixelData is set to a y position. The animator is cancelled when the view is
 * detached.
 */
package com.brivera.fashion.util.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.brivera.fashion.R;
import com.brivera.fashion.model.order.Milestone;
import com.brivera.fashion.util.AppLog;
import com.brivera.fashion.util.AppUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class VerticalProgressBar extends View {
    /**
     * Length of the highlighted segment in pixels, measured down from the track start.
     */
    private float progressLength = 40f;
    private int trackLength;

    private ValueAnimator animator;

    /**
     * A LinkedHashMap, so milestones are visited in insertion order. Each key is the milestone
     * title drawn as text.
     */
    private HashMap<String, Milestone> milestones = new LinkedHashMap<>();

    public VerticalProgressBar(Context context) {
        super(context);
    }

    public VerticalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The track sits 150px left of the horizontal center. Example: a canvas 1080 wide gives x
        // = 390.
        int centerX = (canvas.getWidth() / 2) - 150;
        // The top of the track, which is also the y of the first milestone's circle and title.
        int trackStartY = AppUtils.dpToPx(40, getContext());

        Paint trackPaint = new Paint();
        trackPaint.setColor(getContext().getResources().getColor(R.color.track_inactive_color));
        trackPaint.setStrokeWidth(8);
        //Draw track
        canvas.drawLine(centerX, trackStartY, centerX, trackStartY + trackLength, trackPaint);


        // Draw progress line
        Paint progressPaint = new Paint();
        progressPaint.setColor(getContext().getResources().getColor(R.color.contactCustomerSupport));
        progressPaint.setStrokeWidth(8);
        // Drawn after the track with the same stroke, so the progress colour covers the track from
        // its start.
        canvas.drawLine(centerX, trackStartY, centerX, trackStartY + progressLength, progressPaint);

        drawMilestones(canvas, centerX, trackStartY);
    }

    /**
     * currentYCoordinate starts at the track top and moves down once per milestone.
     */
    private void drawMilestones(Canvas canvas, int centerX, int currentYCoordinate)
    {
        // The map keeps insertion order, so milestones are stacked in the order they were put.
        for(String key:milestones.keySet()){
            Milestone milestone=milestones.get(key);

            //Draw milestone main text
            Paint mileStoneTextPaint = new Paint();
            // The title is black once reached and grey before.
            mileStoneTextPaint.setColor(milestone.isProgressReached? getContext().getResources().getColor(R.color.color000000) :
                    getContext().getResources().getColor(R.color.color939396));
            // Sizes here are raw pixels, not scaled by screen density.
            mileStoneTextPaint.setTextSize(50);
            mileStoneTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            // The title's baseline sits 10px below the milestone's y, 20dp in from the left edge.
            canvas.drawText(key, (AppUtils.dpToPx(20, getContext())), currentYCoordinate + 10, mileStoneTextPaint);

            // This equals centerX, so the detail text starts 10dp to the right of the track.
            int remainingWidth = (canvas.getWidth()/2) - 150;
            // The first detail line's y is 5dp below the milestone's y.
            int currentSubTextCoordinate=AppUtils.dpToPx(5,getContext())+currentYCoordinate;

            for(int i=0;i<milestone.dataList.size();i++) {
                TextPaint mileStoneSubTextPaint = new TextPaint();
                int  lines=1;
                String subText=milestone.dataList.get(i);
                if(i==0){
                    //Setting bold text for first item in list
                    mileStoneSubTextPaint.setColor(milestone.isProgressReached ? getContext().getResources().getColor(R.color.color000000) :
                            getContext().getResources().getColor(R.color.color939396));
                    mileStoneSubTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                    mileStoneSubTextPaint.setTextSize(40);
                    canvas.drawText(subText, remainingWidth + (AppUtils.dpToPx(10, getContext())),
                            currentSubTextCoordinate, mileStoneSubTextPaint);
                    lines=1;
                }
                else{
                    mileStoneSubTextPaint.setColor(getContext().getResources().getColor(R.color.color939396));
                    mileStoneSubTextPaint.setTextSize(40);
                    // Later entries wrap within remainingWidth + 200 pixels, with a 0.8
                    // line-spacing multiplier, and are always grey.
                    StaticLayout mTextLayout = new StaticLayout(subText, mileStoneSubTextPaint,remainingWidth+200, Layout.Alignment.ALIGN_NORMAL,0.8f,0,false);

                    canvas.save();
                    // A StaticLayout draws from its own top-left corner, so the canvas is moved
                    // there first and restored afterwards so later drawing is not offset.
                    canvas.translate(remainingWidth+(AppUtils.dpToPx(10, getContext())), currentSubTextCoordinate);
                    mTextLayout.draw(canvas);
                    canvas.restore();
                    lines= mTextLayout.getLineCount();
                }
                if(i!=0){
                    currentSubTextCoordinate=currentSubTextCoordinate+2;
                }
                // Each entry moves the detail y down by 20dp per line, and wrapped entries add 2px
                // more. Example: a later entry that wraps to 3 lines adds 2px plus 60dp.
                currentSubTextCoordinate=currentSubTextCoordinate+AppUtils.dpToPx(lines*20,getContext());
            }

            //Draw Milestone circles
            Paint mileStonePointPaint = new Paint();
            mileStonePointPaint.setColor(milestone.isProgressReached ? getContext().getResources().getColor(R.color.contactCustomerSupport) :
                    getContext().getResources().getColor(R.color.track_inactive_color));
            // A 20px-radius circle on the track marks the milestone's y position.
            canvas.drawCircle(centerX, currentYCoordinate, 20, mileStonePointPaint);


            // Uses raw pixels: 5 plus 25 per detail entry. Example: y = 105 with 3 entries gives
            // 185.
            milestone.pixelData=currentYCoordinate+5+(milestone.dataList.size()*25);
            AppLog.debug("VerticalProgressBar","Milestone "+key+" : "+milestone.pixelData);

            // The next milestone starts 20dp lower per detail entry. This step counts entries, not
            // wrapped lines.
            currentYCoordinate+=AppUtils.dpToPx(milestone.dataList.size()*20,getContext());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling the animator stops it from driving updates after the view leaves the window.
        if (animator != null)
            animator.cancel();
    }

}
