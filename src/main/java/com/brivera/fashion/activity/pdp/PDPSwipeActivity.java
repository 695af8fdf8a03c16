/*
 * Shows product images full screen in a swipeable ViewPager with a circle indicator, plus optional
 * video controls. onCreate reads the images list, start position, video_url and product_id from
 * the launching Intent and builds a FullscreenImageAdapter. When a video URL is present, the video
 * icon, an image tap and the play overlay on the last page all open VideoPlayerActivity.
 * setupVideoOverlay runs after the pager has its adapter and start page because it applies the
 * last-page rule to the current item right away. Screen opens, video plays and zoom changes are
 * reported through Tracking.
 */
package com.brivera.fashion.activity.pdp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivera.fashion.R;
import com.brivera.fashion.activity.base.BaseActivity;
import com.brivera.fashion.analytics.Track;
import com.brivera.fashion.analytics.Tracking;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.ViewImageUtils;
import com.brivera.fashion.util.loopingviewpager.CircleIndicator;
import com.brivera.fashion.util.views.ExclusiveView;

import java.util.ArrayList;

public class PDPSwipeActivity extends BaseActivity {
    Context context;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.iv_video)
    ImageView iv_video;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.indicator)
    CircleIndicator indicator;
    /**
     * Entries from the images extra. setupVideoOverlay treats the last entry's page as the video
     * page.
     */
    private ArrayList<String> images;
    /**
     * Start page from the position extra. -1 means none was given, and the pager stays on its
     * first page.
     */
    private int position;
    @BindView(R.id.iv_video_overlap)
    public
    ImageView iv_video_overlap;
    @BindView(R.id.iv_side_option_layout)
    public RelativeLayout iv_side_option_layout;
    private String videoUrl;
    /**
     * True while a video exists and the pager is on the last page. It controls whether the play
     * overlay opens the player.
     */
    private boolean isOnVideoPage;
    @BindView(R.id.rl_indicator)
    RelativeLayout rlIndicator;
    @BindView(R.id.view_exclusive)
    ExclusiveView viewExclusive;
    @BindView(R.id.fl_view_exclusive)
    FrameLayout flViewExclusive;
    @BindView(R.id.fl_image_layout)
    FrameLayout flImageLayout;

    @Override
    protected void onStart() {
        super.onStart();
        Track track = new Track();
        track.screenName = "product_swipe";
        Tracking.getInstance().trackScreenOpen(this, track);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdp_swipe);
        ButterKnife.bind(this);
        context = this;

        images = getIntent().getStringArrayListExtra("images");
        position = getIntent().getIntExtra("position", -1);
        videoUrl = getIntent().getStringExtra("video_url");

        // With a video, the indicator is switched to infinite mode. Without one, both video
        // controls are hidden and isOnVideoPage stays false.
        if (!AppUtils.isNullOrEmpty(videoUrl)) {
            indicator.setInfinite(true);
        } else {
            iv_video_overlap.setVisibility(View.GONE);
            iv_video.setVisibility(View.GONE);
            isOnVideoPage = false;
        }
        iv_side_option_layout.setVisibility(View.GONE);
        FullscreenImageAdapter adapter = new FullscreenImageAdapter(this, images);
        // Tapping an image opens the video player with videoUrl and local_stored_sound set, when
        // the product has a video.
        adapter.setClickListener(new FullscreenImageAdapter.ImageClickListener() {
            @Override
            public void onImageClicked() {
                if (!AppUtils.isNullOrEmpty(videoUrl))
                    AppUtils.startActivityNewTask(PDPSwipeActivity.this, new Intent(PDPSwipeActivity.this, VideoPlayerActivity.class).putExtra("local_stored_sound", true).putExtra("video_url", videoUrl));
            }
        });
        // A zoom is tracked only when the intent carries a non-empty product_id. The product_id is
        // sent as the event source and the scale as its value.
        adapter.setZoomListener(new FullscreenImageAdapter.ZoomListener() {
            @Override
            public void onZoomChanged(float scale) {
                String productId = null;
                if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("product_id"))) {
                    productId = getIntent().getStringExtra("product_id");
                }

                if (productId != null) {
                    Track track = new Track();
                    track.extraValue = String.valueOf(scale);
                    track.source = productId;
                    track.screenName = "productdescriptionfullscreen";
                    Tracking.CustomEvents.trackingProductDetailImageZoom(track);
                }
            }
        });
        viewpager.setAdapter(adapter);

        indicator.setViewPager(viewpager);
        // Scrolls with animation to the requested image when a position was passed.
        if (position != -1) {
            viewpager.setCurrentItem(position, true);
        }
        if (AppUtils.isNullOrEmpty(videoUrl)) {
            iv_video.setVisibility(View.GONE);
        } else {
            iv_video.setVisibility(View.VISIBLE);
        }

        // Each icon gets a file path under the app's files directory in icons/ together with the
        // matching bundled drawable.
        ViewImageUtils.loadImageDrawable(this, iv_close, getApplicationContext().getFilesDir().getPath() + "/icons/close_32.png", R.drawable.close_32);
        ViewImageUtils.loadImageDrawable(this, iv_video, getApplicationContext().getFilesDir().getPath() + "/icons/video_view.png", R.drawable.video_view);
        ViewImageUtils.loadImageDrawable(this, iv_video_overlap, getApplicationContext().getFilesDir().getPath() + "/icons/play_video.png", R.drawable.play_video);
        // The page listener is added after setCurrentItem above and is applied once to the
        // current page, then reacts to later page changes.
        setupVideoOverlay(images, videoUrl);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sets the left_to_right and right_to_left transition after finishing, so both the close
        // icon and the back key use this animation.
        this.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    /**
     * On the last page of a product with a video, for example page 3 of 4 images, the overlay is
     * shown, the video icon switches to its active image and isOnVideoPage becomes true. Any other
     * page reverses all three.
     */
    private void setupVideoOverlay(final ArrayList<String> images, final String videoUrl) {
        final boolean isVideoAvailable = !AppUtils.isNullOrEmpty(videoUrl);
        ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                // Show video overlay icon on the last page when a video exists
                if (isVideoAvailable && (images.size() - 1 == page)) {
                    iv_video_overlap.setVisibility(View.VISIBLE);
                    ViewImageUtils.loadImageDrawable(getApplicationContext(), iv_video, getApplicationContext().getFilesDir().getPath() + "/icons/video_view_active.png", R.drawable.video_view_active);
                    isOnVideoPage = true;
                } else {
                    iv_video_overlap.setVisibility(View.GONE);
                    ViewImageUtils.loadImageDrawable(getApplicationContext(), iv_video, getApplicationContext().getFilesDir().getPath() + "/icons/video_view.png", R.drawable.video_view);
                    isOnVideoPage = false;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }


        };
        viewpager.addOnPageChangeListener(pageListener);
        // A newly added listener gets no call for the page already showing, so the rule is applied
        // to it here by hand.
        pageListener.onPageSelected(viewpager.getCurrentItem());
        iv_video_overlap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the overlay start the player only while the last page of a product with
                // a video is showing.
                if (isOnVideoPage) {
                    Track track = new Track();
                    track.source = "ProductDetailActivity";
                    track.screenName = "productdescriptionfullscreen";
                    Tracking.CustomEvents.trackingProductDetailVideoPlay(getApplicationContext(), track);
                    AppUtils.startActivityNewTask(context, new Intent(context, VideoPlayerActivity.class).putExtra("video_url", videoUrl).putExtra("local_stored_sound", true));
                }
            }
        });
    }

    /**
     * Close goes through onBackPressed to get its exit animation. The video icon tracks a play
     * event and opens VideoPlayerActivity in a new task with local_stored_sound set. That icon is
     * only visible when videoUrl is non-empty.
     */
    @OnClick({R.id.iv_close, R.id.iv_video})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                onBackPressed();
                break;
            case R.id.iv_video:
                Track track = new Track();
                track.source = "ProductDetailActivity";
                track.screenName = "productdescriptionfullscreen";
                Tracking.CustomEvents.trackingProductDetailVideoPlay(getApplicationContext(), track);
                AppUtils.startActivityNewTask(this, new Intent(this, VideoPlayerActivity.class).putExtra("local_stored_sound", true).putExtra("video_url", videoUrl));
                break;
        }
    }
}
