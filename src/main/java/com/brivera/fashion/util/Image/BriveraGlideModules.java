/*
 * Sets Glide's app-wide default request options so decoding prefers ARGB_8888. Glide calls
 * applyOptions while building its instance, before any request runs.
 */
package com.brivera.fashion.util.Image;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

public class BriveraGlideModules extends AppGlideModule {
    public BriveraGlideModules(){}
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDefaultRequestOptions((new RequestOptions()).format(DecodeFormat.PREFER_ARGB_8888));
    }
}
