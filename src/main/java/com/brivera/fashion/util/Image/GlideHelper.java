/*
 * Returns Glide's request manager for a context; ImageLoader starts its Glide load chains from it.
 */
package com.brivera.fashion.util.Image;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public final class GlideHelper {

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
