/*
 * Wraps Glide's RequestBuilder so that chained calls return BriveraRequestBuilder<TranscodeType>
 * instead of the base types. Each inherited chaining method is overridden to forward to a typed
 * with-method, load method or copy. That typed method then calls the superclass version directly
 * and casts the result back. Builders can only be constructed inside this package, and each call
 * hands back whatever object the superclass returned.
 */
package com.brivera.fashion.util.Image;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * This class extends the raw RequestBuilder, so TranscodeType exists only here. Every cast to
 * BriveraRequestBuilder<TranscodeType> is unchecked and relies on the superclass returning this
 * builder or a copy of its class.
 */
public class BriveraRequestBuilder<TranscodeType> extends RequestBuilder implements Cloneable {
    /**
     * The raw overrides call the typed methods on this object, and the typed methods call super,
     * not this. Pointing a typed method at this instead of super would make the pair call each
     * other until the stack overflows.
     */
    @Override
    public BaseRequestOptions a(int resourceId) {
        return this.withResourceId(resourceId);
    }

    @Override
    public BaseRequestOptions override(int width, int height) {
        return this.withOverride(width, height);
    }

    @Override
    public BaseRequestOptions priority(Priority priority) {
        return this.withPriority(priority);
    }

    @Override
    public BaseRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return this.withDiskCacheStrategy(strategy);
    }

    @Override
    public BaseRequestOptions format(DecodeFormat format) {
        return this.withFormat(format);
    }

    @Override
    public BaseRequestOptions downsample(DownsampleStrategy strategy) {
        return this.withDownsample(strategy);
    }

    @Override
    public BaseRequestOptions signature(Key option) {
        return this.withSignature(option);
    }

    @Override
    public BaseRequestOptions set(Option option, Object value) {
        return this.withOption(option, value);
    }

    @Override
    public BaseRequestOptions a(Transformation transformation) {
        return this.withTransformation(transformation);
    }

    @Override
    public BaseRequestOptions decode(Class resourceClass) {
        return this.withDecode(resourceClass);
    }

    @Override
    public BaseRequestOptions a(boolean flag) {
        return this.withBooleanOption(flag);
    }

    /**
     * Copies through copy(), which casts super.a(). The result stays a BriveraRequestBuilder only
     * while the superclass returns an object of this class.
     */
    @Override
    public RequestBuilder a() {
        return this.copy();
    }

    @Override
    public RequestBuilder a(float thumbnailRequest) {
        return this.withThumbnail(thumbnailRequest);
    }

    /**
     * Each load overload forwards to its own typed method, so the matching super.load variant is
     * chosen by the argument's static type. A String held in an Object variable goes through
     * loadModel, not loadUrl.
     */
    @Override
    public RequestBuilder load(Uri uri) {
        return this.loadUri(uri);
    }

    @Override
    public RequestBuilder a(BaseRequestOptions option) {
        return this.withOptions(option);
    }

    @Override
    public RequestBuilder a(RequestListener listener) {
        return this.withListener(listener);
    }

    @Override
    public RequestBuilder load(Object model) {
        return this.loadModel(model);
    }

    @Override
    public RequestBuilder load(String string) {
        return this.loadUrl(string);
    }

    @Override
    public BaseRequestOptions b() {
        return this.copy();
    }

    @Override
    public BaseRequestOptions sizeMultiplier(float sizeMultiplier) {
        return this.withSizeMultiplier(sizeMultiplier);
    }

    @Override
    public BaseRequestOptions b(BaseRequestOptions option) {
        return this.withOptions(option);
    }

    @Override
    public BaseRequestOptions b(boolean flag) {
        return this.withSecondBooleanOption(flag);
    }

    @Override
    public RequestBuilder b(RequestListener listener) {
        return this.withAnotherListener(listener);
    }

    /**
     * Returns copy() rather than calling Object.clone, so the clone comes from the superclass copy
     * path. The declared CloneNotSupportedException is never thrown by this body.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return this.copy();
    }

    /**
     * The single-letter overrides e() through j() forward to the named methods below, one to one:
     * e to dontAnimate, f to dontTransform, g to centerCrop, h to fitCenter, i to circleCrop, j to
     * skipMemoryCache. Each named method calls the same letter on super.
     */
    @Override
    public BaseRequestOptions e() {
        return this.dontAnimate();
    }

    @Override
    public BaseRequestOptions f() {
        return this.dontTransform();
    }

    @Override
    public BaseRequestOptions g() {
        return this.centerCrop();
    }

    @Override
    public BaseRequestOptions h() {
        return this.fitCenter();
    }

    @Override
    public BaseRequestOptions i() {
        return this.circleCrop();
    }

    @Override
    public BaseRequestOptions j() {
        return this.skipMemoryCache();
    }

    /**
     * The constructor is package-private, so only code in this package can create builders, as
     * BriveraRequestManager.asType does.
     */
    BriveraRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Every typed method below follows one shape: call super directly and cast the result. If
     * super returns an object of another class, the ClassCastException surfaces here rather than
     * later at the caller.
     */
    public BriveraRequestBuilder<TranscodeType> withSizeMultiplier(float sizeMultiplier) {
        return (BriveraRequestBuilder) super.sizeMultiplier(sizeMultiplier);
    }

    public BriveraRequestBuilder<TranscodeType> withBooleanOption(boolean flag) {
        return (BriveraRequestBuilder) super.a(flag);
    }

    public BriveraRequestBuilder<TranscodeType> withDiskCacheStrategy(DiskCacheStrategy strategy) {
        return (BriveraRequestBuilder) super.diskCacheStrategy(strategy);
    }

    public BriveraRequestBuilder<TranscodeType> withPriority(Priority priority) {
        return (BriveraRequestBuilder) super.priority(priority);
    }

    public BriveraRequestBuilder<TranscodeType> withResourceId(int resourceId) {
        return (BriveraRequestBuilder) super.a(resourceId);
    }

    public BriveraRequestBuilder<TranscodeType> withSecondBooleanOption(boolean flag) {
        return (BriveraRequestBuilder) super.b(flag);
    }

    public BriveraRequestBuilder<TranscodeType> withOverride(int width, int height) {
        return (BriveraRequestBuilder) super.override(width, height);
    }

    public BriveraRequestBuilder<TranscodeType> withSignature(Key option) {
        return (BriveraRequestBuilder) super.signature(option);
    }

    /**
     * Y ties the option to its value only at compile time. The raw set(Option, Object) override
     * reaches this method without that check, so any value passes through to super.set.
     */
    public <Y> BriveraRequestBuilder<TranscodeType> withOption(Option<Y> option, Y value) {
        return (BriveraRequestBuilder) super.set(option, value);
    }

    public BriveraRequestBuilder<TranscodeType> withDecode(Class<?> resourceClass) {
        return (BriveraRequestBuilder) super.decode(resourceClass);
    }

    public BriveraRequestBuilder<TranscodeType> withFormat(DecodeFormat format) {
        return (BriveraRequestBuilder) super.format(format);
    }

    public BriveraRequestBuilder<TranscodeType> withDownsample(DownsampleStrategy strategy) {
        return (BriveraRequestBuilder) super.downsample(strategy);
    }

    public BriveraRequestBuilder<TranscodeType> dontAnimate() {
        return (BriveraRequestBuilder) super.e();
    }

    public BriveraRequestBuilder<TranscodeType> dontTransform() {
        return (BriveraRequestBuilder) super.f();
    }

    public BriveraRequestBuilder<TranscodeType> centerCrop() {
        return (BriveraRequestBuilder) super.g();
    }

    public BriveraRequestBuilder<TranscodeType> fitCenter() {
        return (BriveraRequestBuilder) super.h();
    }

    /**
     * Direct callers must pass a Transformation<Bitmap>, while the raw a(Transformation) override
     * forwards any transformation here unchecked.
     */
    public BriveraRequestBuilder<TranscodeType> withTransformation(Transformation<Bitmap> transformation) {
        return (BriveraRequestBuilder) super.a(transformation);
    }

    public BriveraRequestBuilder<TranscodeType> circleCrop() {
        return (BriveraRequestBuilder) super.i();
    }

    public BriveraRequestBuilder<TranscodeType> skipMemoryCache() {
        return (BriveraRequestBuilder) super.j();
    }

    /**
     * Reached from both the raw a(BaseRequestOptions) and b(BaseRequestOptions) overrides. Either
     * way, the options are handed to super.a(option).
     */
    public BriveraRequestBuilder<TranscodeType> withOptions(BaseRequestOptions<?> option) {
        return (BriveraRequestBuilder) super.a(option);
    }

    /**
     * When called directly, the listener's type parameter must match TranscodeType. The raw
     * a(RequestListener) and b(RequestListener) overrides skip that check and reach super.a and
     * super.b through withListener and withAnotherListener.
     */
    public BriveraRequestBuilder<TranscodeType> withListener(RequestListener<TranscodeType> listener) {
        return (BriveraRequestBuilder) super.a(listener);
    }

    public BriveraRequestBuilder<TranscodeType> withAnotherListener(RequestListener<TranscodeType> listener) {
        return (BriveraRequestBuilder) super.b(listener);
    }

    public BriveraRequestBuilder<TranscodeType> withThumbnail(float thumbnailRequest) {
        return (BriveraRequestBuilder) super.a(thumbnailRequest);
    }

    public BriveraRequestBuilder<TranscodeType> loadModel(Object model) {
        return (BriveraRequestBuilder) super.load(model);
    }

    public BriveraRequestBuilder<TranscodeType> loadUrl(String string) {
        return (BriveraRequestBuilder) super.load(string);
    }

    public BriveraRequestBuilder<TranscodeType> loadUri(Uri uri) {
        return (BriveraRequestBuilder) super.load(uri);
    }

    /**
     * Shared target of a(), b() and clone(): all three return this cast of super.a().
     */
    public BriveraRequestBuilder<TranscodeType> copy() {
        return (BriveraRequestBuilder) super.a();
    }
}
