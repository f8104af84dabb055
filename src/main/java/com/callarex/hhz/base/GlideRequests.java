/*
 * Glide request manager whose factory methods return GlideRequest instead of the base request
 * builder, so callers can chain GlideRequest's typed options directly. as() is the one place that
 * builds a request. The other overrides call the base method and cast the result, which holds
 * because the base RequestManager builds its asBitmap, asGif, asDrawable, load and download
 * requests through as(). setRequestOptions makes sure the default options the base class keeps are
 * a GlideOptions.
 */
package com.callarex.hhz.base;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class GlideRequests extends RequestManager {

    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                         @NonNull RequestManagerTreeNode treeNode) {
        super(glide, lifecycle, treeNode);
    }

    @NonNull
    @Override
    @CheckResult
    public <ResourceType> GlideRequest<ResourceType> as(
            @NonNull Class<ResourceType> resourceClass) {
        // Each request is handed this manager, so it is tied to the manager's lifecycle;
        // resourceClass picks the decoded type, for example Bitmap.class when reached through
        // asBitmap.
        return new GlideRequest<>(glide, this, resourceClass);
    }

    @Override
    public GlideRequest<Bitmap> asBitmap() {
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @Override
    public GlideRequest<GifDrawable> asGif() {
        return (GlideRequest<GifDrawable>) super.asGif();
    }

    @Override
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    @Override
    public GlideRequest<Drawable> load(@Nullable Object model) {
        return (GlideRequest<Drawable>) super.load(model);
    }

    @Override
    public GlideRequest<File> downloadOnly() {
        return (GlideRequest<File>) super.downloadOnly();
    }

    @Override
    public GlideRequest<File> download(@Nullable Object model) {
        return (GlideRequest<File>) super.download(model);
    }

    @Override
    public GlideRequest<File> asFile() {
        return (GlideRequest<File>) super.asFile();
    }

    /**
     * 非GlideOptions的配置先包装成GlideOptions再设置
     */
    @Override
    protected void setRequestOptions(@NonNull RequestOptions requestOptions) {
        if (requestOptions instanceof GlideOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            // apply copies the settings of the given options onto the empty GlideOptions, so no
            // setting of the caller's options is lost.
            super.setRequestOptions(new GlideOptions().apply(requestOptions));
        }
    }
}
