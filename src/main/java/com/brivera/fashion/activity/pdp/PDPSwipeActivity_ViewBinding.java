/*
 * Connects PDPSwipeActivity to its layout: finds each view by id, stores it in the activity's
 * fields, and sends clicks on the close and video icons to onViewClicked. The one-argument
 * constructor searches the window's decor view. unbind clears every field and both click
 * listeners, and it can run only once.
 */
package com.brivera.fashion.activity.pdp;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivera.fashion.R;
import com.brivera.fashion.util.loopingviewpager.CircleIndicator;
import com.brivera.fashion.util.views.ExclusiveView;

/**
 * @see PDPSwipeActivity
 */
public class PDPSwipeActivity_ViewBinding implements Unbinder {
    private PDPSwipeActivity target;

    /**
     * Kept so unbind can remove the close icon's click listener after the activity field is
     * cleared.
     */
    private View closeView;

    /**
     * Same role as closeView, for the video icon.
     */
    private View videoView;

    public PDPSwipeActivity_ViewBinding(PDPSwipeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PDPSwipeActivity_ViewBinding(final PDPSwipeActivity target, View source) {
        this.target = target;

        // Find and cast are separate steps because the same view also gets a listener. A missing
        // id or wrong view type throws with the description string in the message.
        View iv_close = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onViewClicked'");
        target.iv_close = Utils.castView(iv_close, R.id.iv_close, "field 'iv_close'", ImageView.class);
        closeView = iv_close;
        // DebouncingOnClickListener drops taps that arrive before the main thread has finished
        // handling the first one. A quick double tap therefore does not go back twice.
        iv_close.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        View iv_video = Utils.findRequiredView(source, R.id.iv_video, "field 'iv_video' and method 'onViewClicked'");
        target.iv_video = Utils.castView(iv_video, R.id.iv_video, "field 'iv_video'", ImageView.class);
        videoView = iv_video;
        // Same debounced routing for the video icon, so a double tap does not open the player
        // twice.
        iv_video.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
        target.iv_video_overlap = Utils.findRequiredViewAsType(source, R.id.iv_video_overlap, "field 'iv_video_overlap'", ImageView.class);
        target.iv_side_option_layout = Utils.findRequiredViewAsType(source, R.id.iv_side_option_layout, "field 'iv_side_option_layout'", RelativeLayout.class);
        target.rlIndicator = Utils.findRequiredViewAsType(source, R.id.rl_indicator, "field 'rlIndicator'", RelativeLayout.class);
        target.viewExclusive = Utils.findRequiredViewAsType(source, R.id.view_exclusive, "field 'viewExclusive'", ExclusiveView.class);
        target.flViewExclusive = Utils.findRequiredViewAsType(source, R.id.fl_view_exclusive, "field 'flViewExclusive'", FrameLayout.class);
        target.flImageLayout = Utils.findRequiredViewAsType(source, R.id.fl_image_layout, "field 'flImageLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        PDPSwipeActivity target = this.target;
        // A second unbind throws because target was already set to null by the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.iv_close = null;
        target.iv_video = null;
        target.viewpager = null;
        target.indicator = null;
        target.iv_video_overlap = null;
        target.iv_side_option_layout = null;
        target.rlIndicator = null;
        target.viewExclusive = null;
        target.flViewExclusive = null;
        target.flImageLayout = null;

        // Removing the listeners stops them from holding the activity through its views after
        // unbinding.
        closeView.setOnClickListener(null);
        closeView = null;
        videoView.setOnClickListener(null);
        videoView = null;
    }
}
