/*
 * Fills the product-page image pager with plain ImageViews, sizing each URL the same way as the
 * full-screen adapter and loading it with a placeholder. When a video URL is present and the list
 * is not empty, the last page acts as a video card: tapping it opens VideoPlayerActivity. Tapping
 * any other page first notifies the position listener. It then either hides the info text on
 * ProductDetailActivity, if that text is showing, or opens PDPSwipeActivity with the images,
 * position, video URL and product ID. The host activity must be a ProductDetailActivity because
 * the click handler casts to it.
 */
package com.brivera.fashion.activity.pdp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brivera.fashion.R;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.Image.ImageLoader;

import java.util.ArrayList;

public class ImageSliderAdapter extends androidx.viewpager.widget.PagerAdapter {

	private Activity activity;
	/**
	 * The constructor's list is kept and later cleared and refilled in place by updateImages, so
	 * the caller's list changes too.
	 */
	private final ArrayList<String> images;
	private int offscreenLimit = 0;
	private String videoUrl,productId;
	/**
	 * True when a video URL exists; it marks the last position as the video card and does not add
	 * an extra page.
	 */
	boolean hasVideo;
	int screenWidth;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public interface ImagePositionListener{
		void onPositionClicked(int position);
	}
	ImagePositionListener listener;


	public ImageSliderAdapter(Activity activity, ArrayList<String> images, String videoUrl,ImagePositionListener listener) {
		this.activity = activity;
		this.offscreenLimit = 4;
		this.images = images;
		this.videoUrl = videoUrl;
		this.hasVideo = !AppUtils.isNullOrEmpty(videoUrl);
		screenWidth = VolleyManager.getInstance(activity).getScreenWidth();
		this.listener=listener;
	}



	/**
	 * Callers must call notifyDataSetChanged afterwards; this method only swaps the data. A null
	 * imgArr leaves the list empty.
	 */
	public void updateImages(ArrayList<String> imgArr,String videoUrl){
        images.clear();
        if (imgArr != null) {
            images.addAll(imgArr);
        }
        this.videoUrl = videoUrl;
        this.hasVideo = !AppUtils.isNullOrEmpty(videoUrl);
		// With no images there is no last card to act as the video, so the flag is forced off even
		// when a video URL is given.
		if(imgArr==null ||imgArr.isEmpty()){
			hasVideo=false;
		}
    }


	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		ImageView view = new ImageView(activity);
		view.setLayoutParams(new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
		view.setAdjustViewBounds(true);
		view.setScaleType(ImageView.ScaleType.FIT_XY);
		// Example: three images plus a video URL makes position 2 the video card, and positions 0
		// and 1 the normal image pages.
		boolean lastCardIsVideo = this.hasVideo && images.size() -1 == position;

	    String url=images.get(position);
		int height = AppUtils.clampHeight(AppUtils.pxToDpRounded(screenWidth));

		int width =  height + 222;
		int high =  (int) (1.34 * height) + 300;

		url = url.replace("width/height", width + "x" + high);
        String webp = AppUtils.toWebpUrl(activity,url);
		// Shows R.drawable.placeholder_list until the sized WebP image arrives.
		ImageLoader.getInstance().loadImagePlaceholder(activity,view,webp, R.drawable.placeholder_list);

		if (!lastCardIsVideo) {
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// An exception from the listener is printed and ignored, so the info-text or
					// swipe step below still runs.
					try{
						if(listener!=null){
							listener.onPositionClicked(position);
						}
					}catch (Exception e){
						e.printStackTrace();
					}
					// The first tap while the info text is visible only hides it; a later tap
					// opens the swipe screen.
					if (((ProductDetailActivity) activity).tv_data_info.getVisibility() == View.VISIBLE) {
						((ProductDetailActivity) activity).tv_data_info.setVisibility(View.GONE);
					} else {
						if (images != null && images.size() > 0) {
							Intent intent = new Intent(activity, PDPSwipeActivity.class);
							intent.putStringArrayListExtra("images", images);
							intent.putExtra("position", position);
							intent.putExtra("video_url", videoUrl);
							intent.putExtra("product_id", productId);
							AppUtils.launchActivity(activity, intent);
						}
					}
				}
			});
		} else {
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AppUtils.launchActivity(activity, new Intent(activity, VideoPlayerActivity.class)
							.putExtra("video_url", videoUrl)
							.putExtra("local_stored_sound", true));
				}
			});
		}
		// Tags each page "share_pdp" plus its position, for example "share_pdp0", so a page view
		// can be found by tag.
		view.setTag("share_pdp"+position);

		container.addView(view);
		return view;
	}
}
