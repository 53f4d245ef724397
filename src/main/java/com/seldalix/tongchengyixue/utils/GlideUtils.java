/*
 * Wraps Glide so each screen loads a picture with one call: the url, byte array or other model
 * goes through Glide.with and ends in the given ImageView. The variants differ only in their
 * request options: a circle crop, full original size, a small preview first, or memory-only
 * caching with a callback once the picture is ready.
 */
package com.seldalix.tongchengyixue.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

/**
 * Image loading with Glide, in the few ways the screens need.
 */
public class GlideUtils {

    /**
     * Called when the memory-cache load has its picture; it is not called on failure.
     */
    public interface LoadSuccess {
        void onLoadSuccess();
    }

    public static void loadImg(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadHeadImg(Activity activity, String url, ImageView imageView) {
        // The circle crop suits avatars, and with(activity) ties the request to that activity's
        // lifecycle.
        Glide.with(activity).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    /** Long pictures keep their whole height: no down-sampling to the view. */
    public static void setLongImg(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(new RequestOptions().override(Target.SIZE_ORIGINAL)).into(imageView);
    }

    public static void loadImgThumbnail(Context context, String url, ImageView imageView) {
        // Also requests the same picture at 0.2 of the target size and shows it until the full one
        // arrives; for a 500-pixel view the preview is about 100 pixels.
        Glide.with(context).load(url).thumbnail(0.2f).into(imageView);
    }

    public static void loadImgdata(Context context, byte[] data, ImageView imageView) {
        Glide.with(context).load(data).into(imageView);
    }

    public static void loadImgMemoryCache(Context context, Object model, ImageView imageView) {
        // With a null callback, onResourceReady skips the notice.
        loadImgMemoryCache(context, model, imageView, null);
    }

    /** Kept in memory only, not on disk; tells the caller once the picture is shown. */
    public static void loadImgMemoryCache(Context context, Object model, ImageView imageView, final LoadSuccess loadSuccess) {
        Glide.with(context).load(model).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // false lets Glide handle the failure as usual, showing an error drawable
                        // if one is set; the caller gets no call.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (loadSuccess != null) {
                            loadSuccess.onLoadSuccess();
                        }
                        // false lets Glide still put the drawable into the view; true would leave
                        // that to this listener.
                        return false;
                    }
                }).into(imageView);
    }
}
