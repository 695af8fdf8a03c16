package com.brivera.fashion.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.brivera.fashion.application.BriveraApplication;
import com.brivera.fashion.util.Image.GlideHelper;
import com.brivera.fashion.util.views.CurrentTheme;

import java.io.File;

/**
 * Loads local image files into views, menu items and backgrounds through GlideHelper, using the
 * application instance.
 */
public class ViewImageUtils {
    /**
     * filePath must not be null, because new File throws NullPointerException before the menuItem
     * check is reached.
     */
    public static void setMenuIcon(Context context, MenuItem menuItem, String filePath, int placeholder) {
        Uri uri = Uri.fromFile(new File(filePath));
        if (menuItem != null) {
            GlideHelper.with(BriveraApplication.getCurrentInstance())
                    .asBitmap()
                    .load(uri)
                    .placeholder(placeholder)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            menuItem.setIcon(new BitmapDrawable(BriveraApplication.getCurrentInstance().getResources(), resource));
                        }
                    });
        }
    }

    /**
     * An unparseable theme colour or a missing background is swallowed here, leaving the view
     * untinted.
     */
    public static void tintTextBackground(TextView textView, Context context) {
        try {
            textView.getBackground().setColorFilter(Color.parseColor(CurrentTheme.getCurrentTheme().buttonBgColor), PorterDuff.Mode.SRC_ATOP);
        } catch (Exception e) {
            //Ignore
        }
    }

    /**
     * Unlike tintTextBackground, this throws if buttonBgColor cannot be parsed or the button has
     * no background.
     */
    public static void tintButtonBackground(Button button, Context context) {
        button.getBackground().setColorFilter(Color.parseColor(CurrentTheme.getCurrentTheme().buttonBgColor), PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * filePath must not be null. dontAnimate shows the image without a crossfade from the
     * placeholder.
     */
    public static void loadImageView(Context context, final ImageView imageView, String filePath, int placeholder) {
        Uri uri = Uri.fromFile(new File(filePath));

        if (imageView != null) {
            GlideHelper.with(BriveraApplication.getCurrentInstance())
                    .load(uri)
                    .placeholder(placeholder)
                    .dontAnimate()
                    .into(imageView);
        }
    }

    /**
     * placeholder must be a drawable resource id. It is shown while loading and set as the
     * background if the file cannot be decoded.
     */
    public static void loadGroupBackground(Context context, final ViewGroup view, String filePath, int placeholder) {
        Uri uri = Uri.fromFile(new File(filePath));

        if (view != null) {
            GlideHelper.with(BriveraApplication.getCurrentInstance())
                    .asBitmap()
                    .load(uri)
                    .placeholder(placeholder)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);

                            // Uses the application instance to resolve the drawable, so this works
                            // even if the view's context is gone.
                            view.setBackground(ContextCompat.getDrawable(BriveraApplication.getCurrentInstance(), placeholder));
                        }

                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            view.setBackground(new BitmapDrawable(BriveraApplication.getCurrentInstance().getResources(), resource));
                        }
                    });

        }
    }


    /**
     * Sets the result as a BitmapDrawable built with application resources. On failure, the
     * placeholder resource is shown instead.
     */
    public static void loadImageDrawable(Context context, final ImageView imageView, String filePath, int placeholder) {
        Uri uri = Uri.fromFile(new File(filePath));

        if (imageView != null) {
            GlideHelper.with(BriveraApplication.getCurrentInstance())
                    .asBitmap()
                    .load(uri)
                    .placeholder(placeholder)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            imageView.setImageResource(placeholder);
                        }

                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            imageView.setImageDrawable(new BitmapDrawable(BriveraApplication.getCurrentInstance().getResources(), resource));
                        }
                    });

        }
    }

    /**
     * Same as loadGroupBackground but for any View, with dontAnimate so the background is replaced
     * without a transition.
     */
    public static void loadViewBackground(Context context, final View view, String filePath, int placeholder) {
        Uri uri = Uri.fromFile(new File(filePath));
        if (view != null) {
            GlideHelper.with(BriveraApplication.getCurrentInstance())
                    .asBitmap()
                    .load(uri)
                    .placeholder(placeholder)
                    .dontAnimate()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            view.setBackground(ContextCompat.getDrawable(BriveraApplication.getCurrentInstance(), placeholder));
                        }

                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            view.setBackground(new BitmapDrawable(BriveraApplication.getCurrentInstance().getResources(), resource));
                        }
                    });

        }
    }

    /**
     * Sets the decoded bitmap directly with setImageBitmap. On failure, it falls back to the
     * placeholder resource.
     */
    public static void loadImageBitmap(Context context, final ImageView imageView, String filePath, int placeholder) {
        Uri uri = Uri.fromFile(new File(filePath));

        if (imageView != null) {
            GlideHelper.with(BriveraApplication.getCurrentInstance())
                    .asBitmap()
                    .load(uri)
                    .placeholder(placeholder)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            imageView.setImageResource(placeholder);
                        }

                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            BitmapDrawable drawable = new BitmapDrawable(BriveraApplication.getCurrentInstance().getResources(), resource);
                            imageView.setImageBitmap(resource);
                        }
                    });

        }
    }
}
