package com.brivera.fashion.image;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.StatFs;
import android.widget.ImageView;

import com.b.a.b.a.g;
import com.b.a.b.c.b_2;
import com.b.a.b.c_2;
import com.b.a.b.d_2;
import com.b.a.b.e_2;
import com.brivera.fashion.R;

import java.io.File;

public class ImageLoaderHelper {

	private static d_2 imageLoader;

	/**
	 * Keeps the result of d_2.a() from the first call; the check is unsynchronized.
	 */
	private static d_2 getImageLoader() {
		if (imageLoader == null) {
			imageLoader = d_2.a();
		}
		return imageLoader;
	}

	public static c_2.a_2 getListOptions() {
		c_2.a_2 builder = createBaseOptions();
		builder.b(R.drawable.placeholder_list).c(R.drawable.placeholder_list).a(R.drawable.placeholder_list);
		return builder;
	}

	public static c_2.a_2 getPlaceholderOptions(int resId) {
		c_2.a_2 builder = createBaseOptions();
		builder.b(resId).c(resId).a(resId);
		return builder;
	}

	public static void clearMemoryCache(){
		getImageLoader().d();
	}

	public static void clearDiscCache(){
		getImageLoader().c();
	}

	public static c_2.a_2 createBaseOptions() {
		c_2.a_2 builder = new c_2.a_2().b(true).c(true).a(true).a(com.b.a.b.a.d_2.EXACTLY).d(true);
		return builder;
	}

	public static void displayImage(String url, ImageView imageView) {
		getImageLoader().a(url, imageView, getListOptions().a());
	}

    public static void displayImageWithPlaceholder(String url, ImageView imageView,int drawableId) {
        getImageLoader().a(url, imageView, getPlaceholderOptions(drawableId).a());
    }

	public static void init(Context context) {
		c_2 defaultOptions = new c_2.a_2().c(true).b(true).a(com.b.a.b.a.d_2.EXACTLY).a(new b_2(300)).a();
		e_2 config = new e_2.a_2(context).a(3).a(defaultOptions).a(new com.b.a.a.a.b.c_2()).a(new com.b.a.a.b.a.a_2(getMemoryCacheSize(context))).a().b((int) getDiskCacheSize(context)).a().a(g.LIFO).b();

		// Applies config only while b() is false, so repeated init calls keep the first
		// configuration.
		if (!getImageLoader().b()) {
			getImageLoader().a(config);
			getImageLoader().a(true);
		}
	}

	/**
	 * Default disk cache size is 50MB
	 */
	static long getDiskCacheSize(Context context) {
		File dir = context.getCacheDir();
		long size = 50 * 1024 * 1024;
		// If StatFs rejects the path, size stays at the 50 MB default.
		try {
			StatFs statFs = new StatFs(dir.getAbsolutePath());
			// Total volume bytes; from API 18 the long getters are used, so large volumes do not
			// overflow int.
			long available = ((long) (Build.VERSION.SDK_INT < 18 ? statFs.getBlockCount() : statFs.getBlockCountLong())) * ((long) (Build.VERSION.SDK_INT < 18 ? statFs.getBlockSize() : statFs.getBlockSizeLong()));
			// One fiftieth of the volume; for example, 4 GB gives about 82 MB.
			size = available / 50;
		} catch (IllegalArgumentException e) {
		}

		// Clamped to 50–100 MB; for example, a 2 GB volume gives 41 MB, raised to 50 MB.
		return Math.max(Math.min(size, 100 * 1024 * 1024), 50 * 1024 * 1024);
	}

	private static <T> T getSystemService(Context context, String key) {
		return (T) context.getSystemService(key);
	}

	private static int getMemoryCacheSize(Context context) {
		ActivityManager am = getSystemService(context, Context.ACTIVITY_SERVICE);
		// With largeHeap set in the manifest, the larger memory class is used.
		boolean largeHeap = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0;
		int memoryClass = am.getMemoryClass();
		if (largeHeap) {
			memoryClass = am.getLargeMemoryClass();
		}

		// One seventh of the memory class in bytes, e.g. 128 MB gives about 18.3 MB; long literals
		// keep the product from overflowing int.
		return (int) (1024l * 1024l * memoryClass / 7);
	}

}
