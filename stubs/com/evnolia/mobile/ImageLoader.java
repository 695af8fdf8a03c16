// Stand-in for the push SDK's missing com.evnolia.mobile.ImageLoader, written from its caller Push/NotificationBuilder:
// downloads a notification image, sampled down to the width of one of `frames` carousel frames across the screen,
// keeps the last few in memory (a carousel loads the same images again), and scales a picture to the screen width.
package com.evnolia.mobile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageLoader {

    private static ImageLoader instance;

    private final LruCache<String, Bitmap> cache = new LruCache<>(10);

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public Bitmap loadImage(String url, int frames, Context context) {
        String key = frames + "|" + url;
        Bitmap bitmap = cache.get(key);
        if (bitmap != null) {
            return bitmap;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            byte[] data = readAll(connection.getInputStream());
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int targetWidth = context.getResources().getDisplayMetrics().widthPixels / Math.max(frames, 1);
            options.inSampleSize = 1;
            while (targetWidth > 0 && options.outWidth / (options.inSampleSize * 2) >= targetWidth) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            if (bitmap != null) {
                cache.put(key, bitmap);
            }
            return bitmap;
        } catch (Throwable e) {
            EvnoliaLogger.logError("ImageLoader.loadImage failed for " + url + ": " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public Bitmap scaleBitmap(Bitmap bitmap, Context context) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        if (width <= 0 || bitmap.getWidth() <= 0) {
            return bitmap;
        }
        int height = Math.max(1, bitmap.getHeight() * width / bitmap.getWidth());
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
