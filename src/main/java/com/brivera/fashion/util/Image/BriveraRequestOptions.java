/*
 * Subclass of Glide's RequestOptions whose chaining calls keep returning BriveraRequestOptions.
 * Options built here pass BriveraRequestManager's instanceof check without being copied. Each raw
 * override forwards to a typed method that calls super and casts. Because the class is final,
 * every cast targets this exact class.
 */
package com.brivera.fashion.util.Image;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Every inherited chaining method is overridden to forward to a typed method, and the typed
 * methods call super and cast back. Chains therefore stay BriveraRequestOptions, but each cast holds
 * only while the superclass returns this object or a copy of its class.
 */
public final class BriveraRequestOptions extends RequestOptions implements Cloneable {

    /**
     * As in the builder, the raw overrides call typed methods on this object and the typed methods
     * call super. Switching a typed method to call this instead of super would loop between the
     * pair.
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
     * Both b() and clone() return copy(), which casts super.b(). Here the copy runs through
     * super.b(), whereas BriveraRequestBuilder copies through super.a().
     */
    @Override
    public BaseRequestOptions b() {
        return this.copy();
    }

    @Override
    public BaseRequestOptions sizeMultiplier(float sizeMultiplier) {
        return this.withSizeMultiplier(sizeMultiplier);
    }

    /**
     * Merges another options object via withOptions, which calls super.b(option).
     * BriveraRequestManager uses this same path to convert plain RequestOptions.
     */
    @Override
    public BaseRequestOptions b(BaseRequestOptions option) {
        return this.withOptions(option);
    }

    @Override
    public BaseRequestOptions b(boolean flag) {
        return this.withSecondBooleanOption(flag);
    }

    /**
     * Returns copy() instead of calling Object.clone, so the declared CloneNotSupportedException
     * is never thrown from this body.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return this.copy();
    }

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
     * k() and l() are overridden here but not in BriveraRequestBuilder. They pair with
     * onlyRetrieveFromCache and applyOption, which call super.k() and super.l().
     */
    @Override
    public BaseRequestOptions k() {
        return this.onlyRetrieveFromCache();
    }

    @Override
    public BaseRequestOptions l() {
        return this.applyOption();
    }

    /**
     * A new instance starts with the RequestOptions defaults. BriveraRequestManager creates one
     * this way before merging plain options into it.
     */
    public BriveraRequestOptions() {
    }

    /**
     * Every typed method below returns the object super returns, cast to this final class. A
     * ClassCastException here means the superclass returned an object of a different class.
     */
    public BriveraRequestOptions withSizeMultiplier(float sizeMultiplier) {
        return (BriveraRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    public BriveraRequestOptions withBooleanOption(boolean flag) {
        return (BriveraRequestOptions) super.a(flag);
    }

    public BriveraRequestOptions withDiskCacheStrategy(DiskCacheStrategy strategy) {
        return (BriveraRequestOptions) super.diskCacheStrategy(strategy);
    }

    public BriveraRequestOptions withPriority(Priority priority) {
        return (BriveraRequestOptions) super.priority(priority);
    }

    public BriveraRequestOptions withResourceId(int resourceId) {
        return (BriveraRequestOptions) super.a(resourceId);
    }

    public BriveraRequestOptions withSecondBooleanOption(boolean flag) {
        return (BriveraRequestOptions) super.b(flag);
    }

    public BriveraRequestOptions withOverride(int width, int height) {
        return (BriveraRequestOptions) super.override(width, height);
    }

    public BriveraRequestOptions withSignature(Key option) {
        return (BriveraRequestOptions) super.signature(option);
    }

    public BriveraRequestOptions copy() {
        return (BriveraRequestOptions) super.b();
    }

    /**
     * Y links the option to its value at compile time only. The raw set(Option, Object) override
     * reaches this method without that check.
     */
    public <Y> BriveraRequestOptions withOption(Option<Y> option, Y value) {
        return (BriveraRequestOptions) super.set(option, value);
    }

    public BriveraRequestOptions withDecode(Class<?> resourceClass) {
        return (BriveraRequestOptions) super.decode(resourceClass);
    }

    public BriveraRequestOptions withFormat(DecodeFormat format) {
        return (BriveraRequestOptions) super.format(format);
    }

    public BriveraRequestOptions withDownsample(DownsampleStrategy strategy) {
        return (BriveraRequestOptions) super.downsample(strategy);
    }

    public BriveraRequestOptions dontAnimate() {
        return (BriveraRequestOptions) super.e();
    }

    public BriveraRequestOptions dontTransform() {
        return (BriveraRequestOptions) super.f();
    }

    public BriveraRequestOptions centerCrop() {
        return (BriveraRequestOptions) super.g();
    }

    public BriveraRequestOptions fitCenter() {
        return (BriveraRequestOptions) super.h();
    }

    /**
     * Direct callers must pass a Transformation<Bitmap>, while the raw a(Transformation) override
     * forwards any transformation unchecked.
     */
    public BriveraRequestOptions withTransformation(Transformation<Bitmap> transformation) {
        return (BriveraRequestOptions) super.a(transformation);
    }

    public BriveraRequestOptions circleCrop() {
        return (BriveraRequestOptions) super.i();
    }

    public BriveraRequestOptions skipMemoryCache() {
        return (BriveraRequestOptions) super.j();
    }

    public BriveraRequestOptions withOptions(BaseRequestOptions<?> option) {
        return (BriveraRequestOptions) super.b(option);
    }

    public BriveraRequestOptions onlyRetrieveFromCache() {
        return (BriveraRequestOptions) super.k();
    }

    public BriveraRequestOptions applyOption() {
        return (BriveraRequestOptions) super.l();
    }
}
