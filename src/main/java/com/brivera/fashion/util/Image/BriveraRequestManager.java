/*
 * Extends Glide's RequestManager so that the builders it hands out and the default options it
 * stores use the Brivera subclasses. Raw inherited methods forward to typed ones. asType
 * constructs builders itself, while asBitmap, asGif, asDrawable and the load methods cast what the
 * matching superclass call returns.
 */
package com.brivera.fashion.util.Image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * Every builder-producing method is overridden, so chains started from GlideHelper.with come back
 * as BriveraRequestBuilder and keep the typed methods.
 */
public class BriveraRequestManager extends RequestManager {
    @Override
    public RequestBuilder load(Uri uri) {
        return this.loadUri(uri);
    }

    @Override
    public RequestBuilder as(Class resourceClass) {
        return this.asType(resourceClass);
    }

    @Override
    public RequestBuilder load(String string) {
        return this.loadUrl(string);
    }

    @Override
    public RequestBuilder h() {
        return this.asBitmap();
    }

    @Override
    public RequestBuilder i() {
        return this.asGif();
    }

    @Override
    public RequestBuilder j() {
        return this.asDrawable();
    }

    public BriveraRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    public <ResourceType> BriveraRequestBuilder<ResourceType> asType(Class<ResourceType> resourceClass) {
        // Creates the builder directly instead of calling super.as. It passes the inherited fields
        // a and b in the Glide and Context positions of the builder's constructor.
        return new BriveraRequestBuilder<>(this.a, this, resourceClass, this.b);
    }

    public BriveraRequestBuilder<Bitmap> asBitmap() {
        // The cast holds only if super.h() returns a BriveraRequestBuilder; otherwise
        // ClassCastException is thrown here. The same applies to i(), j() and both load calls
        // below.
        return (BriveraRequestBuilder) super.h();
    }

    public BriveraRequestBuilder<GifDrawable> asGif() {
        return (BriveraRequestBuilder) super.i();
    }

    public BriveraRequestBuilder<Drawable> asDrawable() {
        return (BriveraRequestBuilder) super.j();
    }

    public BriveraRequestBuilder<Drawable> loadUrl(String string) {
        return (BriveraRequestBuilder) super.load(string);
    }

    public BriveraRequestBuilder<Drawable> loadUri(Uri uri) {
        return (BriveraRequestBuilder) super.load(uri);
    }

    // Options that are not BriveraRequestOptions are copied into a BriveraRequestOptions first.
    @Override
    protected void a(RequestOptions requestOptions) {
        // A null argument fails the instanceof test and is passed to withOptions on a fresh
        // BriveraRequestOptions.
        if (requestOptions instanceof BriveraRequestOptions) {
            super.a(requestOptions);
        } else {
            super.a(new BriveraRequestOptions().withOptions(requestOptions));
        }
    }
}
