/*
 * Shows product images full screen in a pager, one zoomable TouchImageView per URL. Each page
 * rewrites the "width/height" token in its URL to a size worked out from the screen width,
 * converts the URL with AppUtils.toWebpUrl and loads it without the image cache. Zoom changes and
 * taps on any page go to two optional listeners on the adapter. These are read when the event
 * fires, so a listener set after pages exist still gets it.
 */
package com.brivera.fashion.activity.pdp;

import android.app.Activity;
import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.brivera.fashion.R;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.Image.ImageLoader;
import com.brivera.fashion.util.views.TouchImageView;

import java.util.ArrayList;

class FullscreenImageAdapter extends androidx.viewpager.widget.PagerAdapter {

    private Activity activity;
    private ArrayList<String> imageUrls;
    private LayoutInflater inflater;
    private int pageLimit = 0;
    /**
     * Screen width in pixels, read once in the constructor; instantiateItem converts it to dp
     * before sizing each URL.
     */
    int screenWidth;

    public void setZoomListener(ZoomListener zoomListener) {
        this.zoomListener = zoomListener;
    }

    /**
     * Null until setZoomListener is called; the per-page zoom callback checks for null, so zoom
     * events are dropped until then.
     */
    private ZoomListener zoomListener = null;

    interface ImageClickListener {
        void onImageClicked();
    }

    /**
     * Optional tap target, null-checked at click time like zoomListener.
     */
    private ImageClickListener clickListener;

    public void setClickListener(ImageClickListener clickListener) {
        this.clickListener = clickListener;
    }

    // constructor
    FullscreenImageAdapter(Activity activity,
                           ArrayList<String> imagePaths) {
        this.activity = activity;
        this.pageLimit = 5;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Keeps the caller's list reference, so getCount and instantiateItem see later changes to
        // that list; the pager itself only picks them up after notifyDataSetChanged.
        this.imageUrls = imagePaths;
        screenWidth = VolleyManager.getInstance(activity).getScreenWidth();

    }

    @Override
    public int getCount() {
        return this.imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the page view itself, so identity comparison is
        // enough, and destroyItem can cast the key back to a View.
        return view == object;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        View itemView;
        TouchImageView imgDisplay;

        itemView = inflater.inflate(R.layout.pdp_fullscreen_image, container,
                false);

        imgDisplay = itemView.findViewById(R.id.imgDisplay);
        imgDisplay.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        String url=imageUrls.get(position);
        // Page size comes from the rounded dp screen width, passed through AppUtils.clampHeight,
        // and not from the view's measured size.
        int height = AppUtils.clampHeight(AppUtils.pxToDpRounded(screenWidth));

        // Worked example: if the clamped height is 100, width is 322 and high is (int)(134.0) +
        // 300 = 434, giving "322x434".
        int width =  height + 222;
        int high =  (int) (1.34 * height) + 300;

        // Only the literal token "width/height" is replaced; a URL without it is loaded unchanged.
        url = url.replace("width/height", width + "x" + high);

        String webp = AppUtils.toWebpUrl(activity, url);
        ImageLoader.getInstance().loadImageNoCache(activity, imgDisplay, webp);
        container.addView(itemView);
        // The TouchImageView reports each zoom change; it is forwarded so the host screen can
        // react to the zoom level.
        imgDisplay.setZoomListener(new TouchImageView.OnZoomListener() {
            @Override
            public void onZoom(float zoom) {
                if (zoomListener != null) {
                    zoomListener.onZoomChanged(zoom);
                }
            }
        });

        imgDisplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onImageClicked();
                }
            }
        });
        // All three callbacks return false, so single-tap-confirmed and double-tap events are not
        // consumed here.
        imgDisplay.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }
        });


        return itemView;
    }

    public interface ZoomListener {
        void onZoomChanged(float scale);
    }

}
