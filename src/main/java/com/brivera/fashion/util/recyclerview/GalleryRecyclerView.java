/*
 * A horizontal banner gallery for a home widget, with an optional row of dot indicators held in a
 * second RecyclerView. GalleryAdapter binds WidgetResponse items and sizes each cell from the
 * widget's appearance. In looping mode it reports loopItemCount positions and maps each one modulo
 * the real size, so the list seems endless. Tapping a banner either plays a video inline in a
 * WebView loading the local youtube.html page, which VideoJsBridge lets hide itself again, or goes
 * to the OnItemClickListener. Dragging, fling snapping and AutoAdvanceRunnable keep the selected
 * dot in step through IndicatorAdapter. setCircleIndicator must run before any dot is shown, and
 * the gallery needs a LinearLayoutManager and a GalleryAdapter, since both are cast unchecked.
 */
package com.brivera.fashion.util.recyclerview;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.brivera.fashion.R;
import com.brivera.fashion.activity.CustomWebView;
import com.brivera.fashion.model.homewidget.Widget;
import com.brivera.fashion.model.homewidget.WidgetResponse;
import com.brivera.fashion.model.homewidget.WidgetResponseData;
import com.brivera.fashion.util.AppLog;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.Callback;
import com.brivera.fashion.util.Image.ImageLoader;
import com.brivera.fashion.util.network.NetworkUtils;

import java.util.ArrayList;

public class GalleryRecyclerView extends BaseRecyclerView {


    /**
     * Context for the indicator's layout manager and adapter; it is assigned only in
     * setCircleIndicator.
     */
    public AppCompatActivity activity;
    /**
     * The dot row; while it is null or has no adapter, setIndicator and AutoAdvanceRunnable leave
     * the dots alone.
     */
    public BaseRecyclerView indicatorRecyclerView;
    public int indicatorCount;
    public int currentPosition = 0;


    public GalleryRecyclerView(Context context) {
        super(context);
    }

    public GalleryRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    public GalleryRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    /**
     * Stores the activity and the dot list, but builds the indicator only for two or more dots;
     * with fewer, the dot list keeps no adapter, so later indicator updates return early.
     */
    public void setCircleIndicator(AppCompatActivity activity, BaseRecyclerView recyclerView, int indicatorCount) {
        this.activity = activity;
        this.indicatorRecyclerView = recyclerView;
        this.indicatorCount = indicatorCount;
        if (indicatorCount > 1 && recyclerView != null) {
            initIndicator(indicatorCount);
        }
    }

    /**
     * A fresh IndicatorAdapter replaces any earlier one, and dot 0 is selected to match the
     * gallery's starting item.
     */
    private void initIndicator(int count) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        indicatorRecyclerView.setLayoutManager(layoutManager);
        indicatorRecyclerView.setHasFixedSize(true);
        IndicatorAdapter indicatorAdapter = new IndicatorAdapter(activity, count);
        indicatorRecyclerView.setAdapter(indicatorAdapter);
        AppLog.debug("gallery_debug", "showSelectedPosition  2");
        indicatorAdapter.setSelectedPosition(0);
    }

    // When exactly two pages are visible, snap one of them into the centre instead of flinging freely.
    @Override
    public boolean fling(int velocityX, int velocityY) {
        final LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();

        int width;
        // The full screen width is used, not this view's width, so the centring maths below
        // assumes the gallery spans the screen.
        width = Resources.getSystem().getDisplayMetrics().widthPixels;

        int right = layoutManager.findLastVisibleItemPosition();
        View rightView = layoutManager.findViewByPosition(right);
        int left = layoutManager.findFirstVisibleItemPosition();
        View leftView = layoutManager.findViewByPosition(left);
        // Snapping applies only when exactly two adjacent items are visible; with one item, or
        // three or more, RecyclerView's normal fling runs.
        if (right - left == 1) {

            // Target edges for a centred item of width w: the right view's left at (width − w)/2,
            // the left view's right at (width − w)/2 + w. For example, width 1080 and w 900 give
            // 90 and 990.
            int rightViewTargetLeft = (width - rightView.getWidth()) / 2;
            int leftViewTargetRight = (width - leftView.getWidth()) / 2 + leftView.getWidth();
            int rightViewCurrentLeft = rightView.getLeft();
            int leftViewCurrentRight = leftView.getRight();

            // Scrolling by left2RightDistance centres the right view, and scrolling by
            // −right2LeftDistance centres the left view. With both views 900 wide and meeting at x
            // = 600: 600 − 90 = 510 and 990 − 600 = 390.
            int left2RightDistance = rightViewCurrentLeft - rightViewTargetLeft;
            int right2LeftDistance = leftViewTargetRight - leftViewCurrentRight;


            AppLog.debug("home_tag", "Velocity X: " + velocityX + "    velocity y:" + velocityY);
            // Slow flings (under 1000 px/s) snap by position: if the right view starts past
            // mid-screen, the left view is centred; if the left view ends before mid-screen, the
            // right view is centred. Otherwise, a positive velocityX centres the left view.
            if (Math.abs(velocityX) < 1000) {
                if (rightViewCurrentLeft > width / 2) {

                    smoothScrollBy(-right2LeftDistance, 0);
                } else if (leftViewCurrentRight < width / 2) {

                    smoothScrollBy(left2RightDistance, 0);
                } else if (velocityX > 0) {

                    smoothScrollBy(-right2LeftDistance, 0);
                } else {

                    smoothScrollBy(left2RightDistance, 0);
                }
            } else {
                // Fast flings choose by direction alone: a positive velocityX centres the right
                // view and a negative one centres the left.
                if (velocityX > 0) {

                    smoothScrollBy(left2RightDistance, 0);
                } else {

                    smoothScrollBy(-right2LeftDistance, 0);
                }
            }

            // Returning true marks the fling as handled, so no default momentum scroll follows the
            // snap.
            return true;

        } else {

            return super.fling(velocityX, velocityY);

        }


    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Only the dragging state refreshes the indicator; other states leave it unchanged.
        if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
            setIndicator();

        }
    }

    /**
     * Selects the dot for the last visible gallery item, reduced modulo the real banner count so
     * looping positions wrap. For example, 4 banners with last visible position 9 select dot 1.
     */
    public void setIndicator() {
        BaseRecyclerView recyclerView = indicatorRecyclerView;
        LinearLayoutManager gallerylayoutManager = (LinearLayoutManager) getLayoutManager();
        final int last = gallerylayoutManager.findLastVisibleItemPosition();
        if (recyclerView == null || recyclerView.getAdapter() == null) {
            return;
        } else {
            AppLog.debug("home_tag", "last visible position : " + last);
            // With nothing visible, last is −1 and so is change, which setSelectedPosition
            // ignores.
            final int change = last % ((GalleryAdapter) getAdapter()).data.data.size();
            AppLog.debug("home_tag", "Changing indicator positioned : " + change);

            IndicatorAdapter adapter = ((IndicatorAdapter) recyclerView.getAdapter());
            AppLog.debug("gallery_debug", "showSelectedPosition 1");
            adapter.setSelectedPosition(change);
        }
    }

    @Override
    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        super.setOnScrollChangeListener(listener);
    }


    public static class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

        // Item count reported while looping, so the gallery appears endless.
        public static int loopItemCount = 500;

        /**
         * Every adapter position maps into data.data.
         */
        private WidgetResponseData data;
        private AppCompatActivity activity;
        /**
         * Must be set before a non-video banner is tapped, because the image click handler calls
         * it directly.
         */
        private OnItemClickListener listener;
        /**
         * Captured on attach so getWidget can reach the hosting gallery's widget; it stays null
         * until then.
         */
        private RecyclerView recyclerView;
        private boolean looping;
        /**
         * View types give the first and last cells their own margins; margins are fixed when a
         * holder is created and travel with it when it is recycled for the same type.
         */
        private final byte TYPE_MIDDLE = 1;
        private final byte TYPE_LAST = 2;
        private final byte TYPE_FIRST = 3;

        /**
         * Looping is switched off for a single banner, so it appears once instead of loopItemCount
         * times.
         */
        public GalleryAdapter(AppCompatActivity activity, WidgetResponseData products, boolean looping) {
            this.data = products;
            this.activity = activity;
            this.looping = looping;
            if (products != null && products.data != null && products.data.size() == 1)
                this.looping = false;
        }

        public WidgetResponseData getData() {
            return this.data;
        }

        public void setListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            this.recyclerView = recyclerView;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            final LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            View v = inflater.inflate(R.layout.gallery_recycler_item_layout, viewGroup, false);
            final BannerViewHolder holder = new BannerViewHolder(v);
            holder.imageView = (ImageView) v.findViewById(R.id.galleryItemImage);
            holder.webView = (CustomWebView) v.findViewById(R.id.youtube_holder);
            // If the adapter is not yet attached or the gallery's widget is unset, this is null
            // and cells fall back to full width and wrapped height.
            final Widget widget = getWidget();
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            if (widget != null && widget.appearance != null) {
                // Multi-item, non-looping galleries pass 16 as padding to resizeAppearance;
                // looping or single-item galleries pass 0.
                int padding = looping ? 0 : 16;
                padding = data.data.size() == 1 ? 0 : padding;
                AppUtils.resizeAppearance(activity, widget.appearance, padding);
                params.height = AppUtils.dpToPxForActivity(widget.appearance.height, activity);
                params.width = AppUtils.dpToPxForActivity(widget.appearance.width, activity);
                // Only the last item of a non-looping gallery is TYPE_LAST, so only that cell gets
                // the margin18 on its right.
                if (viewType == TYPE_LAST)
                    params.rightMargin = (int) activity.getResources().getDimension(R.dimen.margin18);
                // Each cell of a multi-item, non-looping gallery gets margin14 on its left, and
                // the first cell gets margin18 instead.
                if (!looping && data.data.size() > 1)
                    params.leftMargin = (int) activity.getResources().getDimension(R.dimen.margin14);
                if (!looping && data.data.size() > 1 && viewType == TYPE_FIRST)
                    params.leftMargin = (int) activity.getResources().getDimension(R.dimen.margin18);
            } else {
                params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            }

            holder.itemView.setLayoutParams(params);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
            // Null for an out-of-range position or missing data; then only the click handler is
            // set, and it ignores taps.
            final WidgetResponse response = getItem(position);
            // A recycled holder may still show the last banner's video over its image: hide it, as
            // the end of a video does.
            bannerViewHolder.webView.setVisibility(View.GONE);

            if (response != null) {
                try {
                    if (!TextUtils.isEmpty(response.imageUrl)) {
                        try {
                            bannerViewHolder.imageView.invalidate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // URLs containing .gif load imageUrl as an animated GIF; other banners
                        // load newImageUrl, resized by replaceImageSize to the cell size set in
                        // onCreateViewHolder.
                        if (response.imageUrl.contains(".gif")) {
                            Glide.with(activity).asGif().load(response.imageUrl).into(bannerViewHolder.imageView);
                        } else {
                            ImageLoader.getInstance().loadImageListener(activity, bannerViewHolder.imageView,
                                    AppUtils.replaceImageSize(bannerViewHolder.itemView.getLayoutParams().width,
                                            bannerViewHolder.itemView.getLayoutParams().height,
                                            response.newImageUrl), R.drawable.placeholder_list, new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                            // Clears the placeholder resource and stretches the
                                            // image to fill the cell; returning false still lets
                                            // Glide put the drawable into the view.
                                            bannerViewHolder.imageView.setImageResource(0);
                                            bannerViewHolder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                                            return false;
                                        }

                                        @Override
                                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                                            // Returning false leaves failure handling to Glide's
                                            // normal path.
                                            return false;
                                        }
                                    }
                            );
                            AppLog.debug("gallery_debug", "the image banner is  " + (AppUtils.replaceImageSize(bannerViewHolder.itemView.getLayoutParams().width,
                                    bannerViewHolder.itemView.getLayoutParams().height,
                                    response.newImageUrl)));


                        }


                    }
                    // Looping maps many positions onto one shared item object, so this holds the
                    // position most recently bound.
                    response.position = position;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // A new listener is set on each bind so it captures this position's response and
            // holder.
            bannerViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (response != null) {
                        Widget widget = getWidget();

                        // The video decision depends on the whole widget's type, read at tap time,
                        // not on the tapped item.
                        if (widget.type.equalsIgnoreCase("VIDEO_BANNER")) {
                            // Video banners play inline only when there is a connection;
                            // otherwise a toast is shown instead.
                            if (NetworkUtils.getNetworkType(GalleryAdapter.this.activity) != NetworkUtils.TYPE_NOT_CONNECTED)
                                playVideo(bannerViewHolder, response, widget);
                            else
                                Toast.makeText(GalleryAdapter.this.activity, GalleryAdapter.this.activity.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                        } else {
                            GalleryAdapter.this.listener.onItemClick(widget, response);
                        }
                    }
                }
            });

        }


        /**
         * Layers the holder's WebView over the image and loads the local player page. When loading
         * finishes, onPageFinished starts the video whose id is the last path segment of the
         * item's first link.
         */
        private void playVideo(final BannerViewHolder bannerViewHolder, WidgetResponse response, Widget widget) {
            AppLog.debug("GallertyRecyclerView", "Playing youtube video");

            bannerViewHolder.webView.bringToFront();
            bannerViewHolder.webView.setVisibility(View.VISIBLE);
            bannerViewHolder.webView.setPlayingVideo(true);
            // When the CustomWebView signals that playback should stop, the page's pauseVideo
            // function is called.
            bannerViewHolder.webView.setonVideoStopListner(new Callback() {
                @Override
                public void call() {
                    bannerViewHolder.webView.loadUrl("javascript:pauseVideo();");
                }
            });
            try {
                String videoUrl = response.links.get(0).href;
                // The id is everything after the last slash; an href with no slash is used whole,
                // since lastIndexOf gives −1 and the substring then starts at 0.
                final String videoId = videoUrl.substring(videoUrl.lastIndexOf("/") + 1, videoUrl.length());
                // Escaped so the id cannot break out of the JavaScript string literal.
                final String escapedVideoId = videoId.replace("\\", "\\\\").replace("'", "\\'");
                bannerViewHolder.webView.setWebViewClient(new WebViewClient() {

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        AppLog.debug("GallertyRecyclerView", "url" + url);
                        // Returning true stops every navigation the page attempts, so the WebView
                        // stays on the player page.
                        return true;
                    }


                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // Start playback once the player page has loaded.
                        view.loadUrl("javascript:playYoutubevideo('" + escapedVideoId + "');");
                    }
                });
                bannerViewHolder.webView.setWebChromeClient(new WebChromeClient());
                WebSettings webSettings = bannerViewHolder.webView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                // Autoplay without a tap needs this setting, which exists only from API 17
                // (JELLY_BEAN_MR1).
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    webSettings.setMediaPlaybackRequiresUserGesture(false);
                }
                webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

                webSettings.setPluginState(WebSettings.PluginState.ON);
                webSettings.setLoadWithOverviewMode(true);
                webSettings.setUseWideViewPort(true);
                webSettings.setAllowFileAccess(true);


                // Added before loadUrl because a JavaScript interface becomes visible to a page
                // only on its next load. The page calls MyClient.myFunction to hide the player.
                bannerViewHolder.webView.addJavascriptInterface(new VideoJsBridge(activity, this, bannerViewHolder, widget.imageUrl), "MyClient");
                bannerViewHolder.webView.loadUrl("file:///android_asset/youtube.html");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Looping wraps positions: with 3 banners, position 7 maps to 7 % 3 = 1. An empty list
         * (divide by zero), null data or an out-of-range index throws, which is caught and
         * returned as null.
         */
        public WidgetResponse getItem(int position) {
            try {

                int pos = looping ? position % data.data.size() : position;
                return data.data.get(pos);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public int getItemViewType(int position) {
            if (data.data.size() > 0 && position == 0)
                return TYPE_FIRST;
            else if (data.data.size() > 1 && position == (data.data.size() - 1) && !looping)
                return TYPE_LAST;
            else
                return TYPE_MIDDLE;
        }

        @Override
        public int getItemCount() {
            // Zero without data; otherwise loopItemCount when looping, else the real size. For
            // example, 4 looping banners give 500 positions, each showing banner position % 4.
            return data == null || data.data == null || data.data.size() <= 0 ? 0 : (looping ? loopItemCount : data.data.size());
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so looped copies of one banner still get distinct ids.
            return position;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.galleryItemImage) {
                if (listener == null)
                    return;
                Object tag = ((ImageView) v).getTag();
                if (tag != null) {
                    Widget widget = getWidget();
                    listener.onItemClick(widget, (WidgetResponse) tag);
                }
            }
        }

        private Widget getWidget() {
            // The attached RecyclerView is cast to GalleryRecyclerView, so this adapter may only
            // be attached to one; before attachment the result is null.
            GalleryRecyclerView rv = recyclerView == null ? null : (GalleryRecyclerView) recyclerView;
            return rv == null ? null : rv.widget;
        }


    }


    /**
     * The banner image and the video WebView share one cell; which one shows is switched by
     * visibility and bringToFront.
     */
    private static class BannerViewHolder extends RecyclerView.ViewHolder {
        public CustomWebView webView;
        public ImageView imageView;

        public BannerViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(Widget widget, WidgetResponse item);
    }


    /**
     * Methods reached from JavaScript run on a WebView background thread, which is why myFunction
     * hands its view changes to the UI thread.
     */
    public static class VideoJsBridge {
        BannerViewHolder holder;
        GalleryAdapter adapter;
        Activity activity;
        String url;

        VideoJsBridge(Activity act, GalleryAdapter adap, BannerViewHolder vh, String imageUrl) {
            holder = vh;
            adapter = adap;
            activity = act;
            url = imageUrl;
        }

        @JavascriptInterface
        public void myFunction() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Puts the image back on top and hides the player, undoing what playVideo did.
                    holder.imageView.bringToFront();
                    holder.webView.setVisibility(GONE);
                }
            });

        }
    }

    /**
     * Shows count dots; each dot's selected flag lives in items, which is built once in the
     * constructor with every flag false.
     */
    public static class IndicatorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private AppCompatActivity activity;
        private int count;
        ArrayList<IndicatorState> items;

        public IndicatorAdapter(AppCompatActivity activity, int count) {
            this.activity = activity;
            this.count = count;
            items = new ArrayList<>();
            for (int i = 0; i < this.count; i++) {
                IndicatorState state = new IndicatorState();
                state.selected = false;
                items.add(state);
            }
        }

        /**
         * Negative positions and empty lists are ignored; a position at or beyond the size clears
         * every dot. Each call redraws the whole row.
         */
        public void setSelectedPosition(int pos) {
            AppLog.debug("gallery_debug", "showSelectedPosition  called " + pos);
            if (items == null || items.size() <= 0 || pos <= -1)
                return;

            for (int i = 0; i < items.size(); i++) {
                if (i == pos)
                    items.get(i).selected = true;
                else
                    items.get(i).selected = false;

            }
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gallery_indicator_item, viewGroup, false);
            IndicatorViewHolder vh = new IndicatorViewHolder(view);
            vh.imageView = (ImageView) view.findViewById(R.id.galleryIndicatorItem);
            return vh;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            IndicatorViewHolder holder = (IndicatorViewHolder) viewHolder;

            // Setting the drawable on every bind keeps recycled dot views from showing a stale
            // state.
            if (items.get(position).selected)
                holder.imageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.dot_active));
            else
                holder.imageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.dot));
        }

        @Override
        public int getItemCount() {
            // Equal to items.size(), since both come from the constructor's count.
            return count;
        }

    }

    private static class IndicatorViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public IndicatorViewHolder(View itemView) {
            super(itemView);
        }
    }

    private static class IndicatorState {
        boolean selected;
    }

    // Advances the indicator and the gallery every two seconds, wrapping at the end.
    static class AutoAdvanceRunnable implements Runnable {
        /**
         * position, itemCount, handler and gallery must all be assigned before the first post,
         * because nothing here sets them.
         */
        int                     position;
        int                     itemCount;
        Handler                 handler;
        GalleryRecyclerView     gallery;

        @Override
        public void run() {
            // At the last index, position becomes −1 so the pre-increment below selects 0: with 4
            // items, 3 → −1 → 0.
            if (position == itemCount - 1)
                position = -1;
            // Stops rescheduling only if position starts at or beyond itemCount; otherwise it
            // keeps reposting until it is removed from the handler.
            if (position < itemCount) {
                BaseRecyclerView recyclerView = gallery.indicatorRecyclerView;
                if (recyclerView != null && recyclerView.getAdapter() != null) {
                    GalleryRecyclerView.IndicatorAdapter adapter = (GalleryRecyclerView.IndicatorAdapter) gallery.indicatorRecyclerView.getAdapter();
                    adapter.setSelectedPosition(++position);
                    // The gallery scrolls to the same index as the dot, so wrapping scrolls it
                    // back to position 0 rather than forward.
                    gallery.smoothScrollToPosition(position);
                }
                // Reposts even when the dot list has no adapter, so the loop keeps running but
                // changes nothing until one is set.
                handler.postDelayed(this, 2000);
            }
        }
    }


}
