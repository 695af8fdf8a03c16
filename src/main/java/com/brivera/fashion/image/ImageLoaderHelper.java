/*
 * Configures and wraps the Universal Image Loader singleton: init sets it up once with memory and
 * disk caches sized from the device, and the display methods load a URL into an ImageView with
 * options from createBaseOptions plus placeholders. init has to run before the display or
 * cache-clearing calls, which the library rejects on an unconfigured loader.
 */
package com.brivera.fashion.image;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.StatFs;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.brivera.fashion.R;

import java.io.File;

public class ImageLoaderHelper {

	private static ImageLoader imageLoader;

	/**
	 * Keeps the result of ImageLoader.getInstance() from the first call; the check is unsynchronized.
	 */
	private static ImageLoader getImageLoader() {
		if (imageLoader == null) {
			imageLoader = ImageLoader.getInstance();
		}
		return imageLoader;
	}

	public static DisplayImageOptions.Builder getListOptions() {
		// Uses the list placeholder for a null or empty URI, a failed load and the loading phase
		// alike.
		DisplayImageOptions.Builder builder = createBaseOptions();
		builder.showImageForEmptyUri(R.drawable.placeholder_list).showImageOnFail(R.drawable.placeholder_list).showImageOnLoading(R.drawable.placeholder_list);
		return builder;
	}

	public static DisplayImageOptions.Builder getPlaceholderOptions(int resId) {
		DisplayImageOptions.Builder builder = createBaseOptions();
		builder.showImageForEmptyUri(resId).showImageOnFail(resId).showImageOnLoading(resId);
		return builder;
	}

	public static void clearMemoryCache(){
		getImageLoader().clearMemoryCache();
	}

	public static void clearDiscCache(){
		getImageLoader().clearDiskCache();
	}

	public static DisplayImageOptions.Builder createBaseOptions() {
		// resetViewBeforeLoading clears the target view first, so a reused list view does not keep
		// showing its previous bitmap until the new one arrives.
		return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY).resetViewBeforeLoading(true);
	}

	public static void displayImage(String url, ImageView imageView) {
		getImageLoader().displayImage(url, imageView, getListOptions().build());
	}

    public static void displayImageWithPlaceholder(String url, ImageView imageView,int drawableId) {
        getImageLoader().displayImage(url, imageView, getPlaceholderOptions(drawableId).build());
    }

	public static void init(Context context) {
		// These defaults, including the 300 ms fade-in, apply only to loads that pass no options;
		// both display methods here pass their own.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY).displayer(new FadeInBitmapDisplayer(300)).build();
		// LIFO makes the most recently queued request load first, and the int cast is lossless
		// because getDiskCacheSize returns at most 100 MB.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(3).defaultDisplayImageOptions(defaultOptions).diskCacheFileNameGenerator(new Md5FileNameGenerator()).memoryCache(new LruMemoryCache(getMemoryCacheSize(context))).denyCacheImageMultipleSizesInMemory().diskCacheSize((int) getDiskCacheSize(context)).denyCacheImageMultipleSizesInMemory().tasksProcessingOrder(QueueProcessingType.LIFO).build();

		// Applies config only while isInited() is false, so repeated init calls keep the first
		// configuration.
		if (!getImageLoader().isInited()) {
			getImageLoader().init(config);
			getImageLoader().handleSlowNetwork(true);
		}
	}

	/**
	 * Default disk cache size is 50MB
	 */
	static long getDiskCacheSize(Context context) {
		// Takes one fiftieth of the total size of the filesystem holding the cache directory,
		// clamped to 50–100 MB; if StatFs rejects the path, the 50 MB default stands. Example: 16
		// GiB gives about 328 MiB, cut to 100 MB; 2 GiB gives about 41 MiB, raised to 50 MB.
		File dir = context.getCacheDir();
		long size = 50 * 1024 * 1024;
		try {
			StatFs statFs = new StatFs(dir.getAbsolutePath());
			// Before JELLY_BEAN_MR2 only the int getters exist, so the SDK check picks the int or
			// long variant.
			long available = (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 ? statFs.getBlockCount() : statFs.getBlockCountLong()) * (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 ? statFs.getBlockSize() : statFs.getBlockSizeLong());
			size = available / 50;
		} catch (IllegalArgumentException e) {
		}

		return Math.max(Math.min(size, 100 * 1024 * 1024), 50 * 1024 * 1024);
	}

	private static <T> T getSystemService(Context context, String key) {
		return (T) context.getSystemService(key);
	}

	private static int getMemoryCacheSize(Context context) {
		ActivityManager am = getSystemService(context, Context.ACTIVITY_SERVICE);
		// With the manifest's largeHeap flag set, the larger per-app heap limit in megabytes is
		// used. Example: 192 gives 192 × 1048576 / 7 = 28,760,941 bytes for the LRU cache.
		boolean largeHeap = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0;
		int memoryClass = am.getMemoryClass();
		if (largeHeap) {
			memoryClass = am.getLargeMemoryClass();
		}

		// Long literals keep the product in long arithmetic before the division and the final int
		// cast.
		return (int) (1024l * 1024l * memoryClass / 7);
	}

}
