package com.brivera.fashion.util.Image;

import android.content.Context;

import com.bumptech.glide.Glide;

public final class GlideHelper {

    public static BriveraRequestManager with(Context context) {
        // Throws ClassCastException unless Glide hands back a BriveraRequestManager for this
        // context.
        return (BriveraRequestManager) Glide.with(context);
    }
}
