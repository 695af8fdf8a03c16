/*
 * Maps a tracking response's milestones onto the steps of an order progress view. The constructor
 * keeps the response's milestone list. getCount, getItem and bindStep are the callbacks a sequence
 * view calls, and bindStep casts each item back to a milestone and styles it by its status. A
 * milestone's first information text becomes the step title, and any further texts become an HTML
 * subtitle with dates. Call setAnimationStop before binding so the flag reaches the steps. Binding
 * a step that matches the last milestone notifies the optional listener.
 */
package com.brivera.fashion.util.views;

import android.text.Html;
import android.text.TextUtils;

import com.brivera.fashion.R;
import com.brivera.fashion.model.order.TrakingResponse;
import com.brivera.fashion.myaccount.OrderTrackingActivity;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.views.OrderProgressTracking.SequenceAdapter;
import com.brivera.fashion.util.views.OrderProgressTracking.SequenceStep;

import java.util.ArrayList;

public class MileStoneAdapter extends SequenceAdapter {
    private ArrayList<TrakingResponse.MileStone> milestones;
    private OrderTrackingActivity activity;
    private LastStepListener listener;
    /**
     * Handed to each step as it is bound, so steps bound earlier keep the value they were given.
     */
    private boolean animationStop = false;

    public MileStoneAdapter(OrderTrackingActivity activity, TrakingResponse response) {
        this.activity = activity;
        // Only the reference is stored, so later changes to the response's milestone list show up
        // in getCount and in binding.
        milestones = response.trackingInfo.milestones;
    }

    public void setAnimationStop(boolean animationStop) {
        this.animationStop = animationStop;
    }

    @Override
    public int getCount() {
        return milestones.size();
    }

    @Override
    public Object getItem(int position) {
        return getMileStone(position);
    }

    public TrakingResponse.MileStone getMileStone(int position) {
        return milestones.get(position);
    }

    @Override
    public void bindStep(SequenceStep step, Object item) {
        bindMileStone(step, (TrakingResponse.MileStone) item);
    }

    public void bindMileStone(SequenceStep step, TrakingResponse.MileStone mileStone) {
        int anchorTextAppearanceId;
        int titleStyle;
        step.setAnchor(mileStone.title);
        // "current" and "completed", in any case, get the dark styles; any other status, or a
        // missing one, gets the faded styles.
        if (mileStone != null && mileStone.status != null && (mileStone.status.equalsIgnoreCase("current") || mileStone.status.equalsIgnoreCase("completed"))) {
            anchorTextAppearanceId = R.style.mileStoneAnchortextStyleDark;
            titleStyle = R.style.mileStonetextStyleDark;
        } else {
            anchorTextAppearanceId = R.style.mileStoneAnchortextStylefaded;
            titleStyle = R.style.mileStonetextStyleFaded;
        }
        step.setAnchorTextAppearance(anchorTextAppearanceId);
        // Only a "current" milestone is marked active, so a completed step is dark but not active.
        step.setActive(!TextUtils.isEmpty(mileStone.status) && mileStone.status.equalsIgnoreCase("current"));
        ArrayList<TrakingResponse.InformationText> informationTexts = mileStone.informationTexts;
        // With no information texts, this method sets no title or subtitle on the step.
        if (null != informationTexts && informationTexts.size() > 0) {
            TrakingResponse.InformationText item = informationTexts.get(0);
            step.setTitle(item.title);
            step.setTitleTextAppearance(titleStyle);
            step.setAnimationStop(animationStop);
            if (informationTexts.size() > 1) {
                // The subtitle starts with the first text's date in grey, because that text's
                // title is already the step title. Example: texts A, B and C on a dark step give
                // A's date, then for B and for C a blank line, the title in black and the date in
                // grey.
                StringBuilder subTitle = new StringBuilder("<font color='#A6A6A6'>" + AppUtils.formatDateTime(item.date) + "</font>" + "<br>");
                for (int i = 1; i < informationTexts.size(); i++) {
                    if (titleStyle == R.style.mileStonetextStyleDark) {
                        subTitle.append("<br>" + "<font style='color:black;'>" + informationTexts.get(i).title + "</font>" + "<br>" + "<font color='#A6A6A6'>" + AppUtils.formatDateTime(informationTexts.get(i).date));
                    } else {
                        // On faded steps each extra title and date is grey. A break goes only
                        // before the second extra text and later ones, because the opening date
                        // line already ends with a break.
                        subTitle.append((i > 1 ? "<br>" : "") + "<font color='#A6A6A6'>" + informationTexts.get(i).title + "<br>" + AppUtils.formatDateTime(informationTexts.get(i).date));
                    }
                }
                // The trailing closing font tag ends the grey font left open after the last
                // appended date.
                step.setSubtitle(Html.fromHtml("<html><body>" + subTitle.toString() + "</font>" + "</body></html>"));
                step.setSubtitleTextAppearance(R.style.mileStonetextStyleForHtml);
            } else {
                // With a single text, the subtitle is just its formatted date in the faded style.
                step.setSubtitle(AppUtils.formatDateTime(item.date));
                step.setSubtitleTextAppearance(R.style.mileStonetextStyleFaded);
            }
        }

        // A milestone counts as the last step when both its status and its title match the final
        // milestone's, ignoring case.
        if(null != milestones) {
            TrakingResponse.MileStone lastStep = milestones.get(milestones.size()-1);
            if(!TextUtils.isEmpty(lastStep.status) && lastStep.status.equalsIgnoreCase(mileStone.status)){
                if(!TextUtils.isEmpty(lastStep.title) && lastStep.title.equalsIgnoreCase(mileStone.title)){
                    if(null != listener){
                        listener.onLastStep();
                    }
                }
            }
        }


    }

    /**
     * Called from bindMileStone when the step being bound matches the final milestone.
     */
    public interface LastStepListener {
        void onLastStep();
    }
}
