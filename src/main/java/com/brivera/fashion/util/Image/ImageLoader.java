/*
 * Provides one shared loader that shows images from a URL in an ImageView. The plain and
 * context-based loads go to ImageLoaderHelper. The placeholder and listener variants build a Glide
 * chain through GlideHelper on the application instance: placeholder, DiskCacheStrategy.ALL,
 * memory cache skipped, circle crop and original size. Callers get the loader through getInstance,
 * because the constructor is private.
 */
package com.brivera.fashion.util.Image;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.brivera.fashion.application.BriveraApplication;
import com.brivera.fashion.image.ImageLoaderHelper;

public class ImageLoader {
    private ImageLoader() {
    }public void loadImage(Activity activity, ImageView imageView, String url) {
        com.brivera.fashion.image.ImageLoaderHelper.displayImage(url, imageView);
    }

    public void loadImageNoCache(Activity activity, ImageView imageView, String url) {
        com.brivera.fashion.image.ImageLoaderHelper.displayImage(url, imageView);
    }

    public void loadImagePlaceholder(Activity activity, ImageView imageView, String url, int placeholder) {
        // Target.SIZE_ORIGINAL for both sides requests the image at full size. The load is tied to
        // the application instance, not to an activity's lifecycle.
        GlideHelper.with(BriveraApplication.getCurrentInstance()).load(url).placeholder(placeholder).thumbnail(1.0f).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).circleCrop().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(imageView);
    }

    public void loadImageListener(Activity activity, ImageView imageView, String url, int placeholder, RequestListener listener) {
        // Same chain as loadImagePlaceholder, plus the caller's RequestListener attached to this
        // one request.
        GlideHelper.with(BriveraApplication.getCurrentInstance()).load(url).placeholder(placeholder).thumbnail(1.0f).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).circleCrop().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).listener(listener).into(imageView);
    }

    public void loadImageContext(Context context, ImageView imageView, String url, int placeholder) {
        ImageLoaderHelper.displayImageWithPlaceholder(url, imageView, placeholder);
    }


    private static ImageLoader instance;
    private static Object lock = new Object();

    public static ImageLoader getInstance() {
        // The unlocked null check avoids taking the lock once the instance exists. The second
        // check inside the lock stops a thread that waited on the lock from creating another
        // instance.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }
}
