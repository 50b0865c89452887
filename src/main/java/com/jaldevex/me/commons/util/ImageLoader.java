/*
 * Wraps Glide to load images into ImageViews, save a downloaded image to a file, and show a GIF's
 * first frame or its animation. Most loadImage overloads build a Glide request and pass it to
 * continueImageRequestBuilding, which queues the center-crop, placeholder, error and optional
 * size-multiplier settings onto the view before starting the load. Whether the image is scaled
 * down depends on the overload. The RequestManager String overload downsizes only URLs containing
 * "pic.allviki". The Context String overload downsizes unless the path has a "resize_" segment,
 * the marker that UrlUtil.buildPicResizeUrl adds.
 */
package com.jaldevex.me.commons.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.transcode.BitmapToGlideDrawableTranscoder;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.jaldevex.me.commons.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import timber.log.Timber;

public final class ImageLoader {
    private ImageLoader() {
    }

    public static void loadImage(RequestManager glide, ImageView view, String imageUrl) {
        // Downsizing is off for null or empty URLs and for any URL without that substring, so such
        // images load at full target size.
        boolean downSize = !TextUtils.isEmpty(imageUrl) && imageUrl.contains("pic.allviki");
        Timber.d("glide request manager url %s, \n downsize %s", imageUrl, downSize);
        DrawableTypeRequest request = glide.load(imageUrl);
        continueImageRequestBuilding(request, view, R.drawable.ic_placeholder_image, downSize);
    }

    public static void loadImage(RequestManager glide, ImageView view, @DrawableRes int drawableRes) {
        DrawableTypeRequest request = glide.load(drawableRes);
        // Uses the three-argument builder, so drawable resources loaded through this overload are
        // always scaled by getSizeMultiplier.
        continueImageRequestBuilding(request, view, R.drawable.ic_placeholder_image);
    }

    public static void loadImage(RequestManager glide, ImageView view, String url, @DrawableRes int defaultImgResId) {
        DrawableTypeRequest request = glide.load(url);
        continueImageRequestBuilding(request, view, defaultImgResId);
    }

    public static void loadImage(Context context, ImageView view, String imageUrl) {
        loadImage(context, view, imageUrl, R.drawable.ic_placeholder_image);
    }

    public static void loadImage(Context context, ImageView view, @DrawableRes int drawableRes) {
        loadImage(context, view, drawableRes, R.drawable.ic_placeholder_image);
    }

    /**
     * Skips centerCrop, placeholder and size multiplier, and calls dontTransform, so the image
     * keeps its own proportions instead of being cropped to the view.
     */
    public static void loadRawImage(Activity context, ImageView view, String url) {
        Glide.with(context)
                .load(url)
                .dontTransform()
                .into(view);
    }

    public static void loadImage(Context context, ImageView view, @DrawableRes int drawableRes, int defaultImgResId) {
        Timber.d("context when load image " + context);
        // Glide.with ties the request's lifecycle to the given context, so an Activity context
        // cancels the load when that activity stops.
        RequestManager requestManager = Glide.with(context);
        loadImage(requestManager, view, drawableRes, defaultImgResId);
    }

    private static void loadImage(RequestManager glide, ImageView view, @DrawableRes int drawableRes, int defaultImgResId) {
        DrawableTypeRequest<Integer> request = glide.load(drawableRes);
        continueImageRequestBuilding(request, view, defaultImgResId);
    }

    private static void continueImageRequestBuilding(DrawableTypeRequest request, ImageView view,
                                                     int defaultImgResId) {
        // Defaults resizing to true, so every caller that does not pass the flag gets its image
        // scaled by getSizeMultiplier.
        continueImageRequestBuilding(request, view, defaultImgResId, true);
    }

    private static void continueImageRequestBuilding(DrawableTypeRequest request, ImageView view, int defaultImgResId, boolean resizeImg) {
        // The builder is configured and started inside post, which queues it as a later message on
        // the view's thread rather than running it during the current call.
        view.post(() -> {
            DrawableRequestBuilder builder = request.centerCrop().dontAnimate();
            if (resizeImg) builder.sizeMultiplier(getSizeMultiplier());
            // The listener only logs drawable and view sizes. Both callbacks return false, so
            // Glide still shows the resource or the error drawable itself.
            builder.listener(new RequestListener() {
                @Override
                public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, boolean isFirstResource, boolean isFromMemoryCache) {
                    // The casts to GlideDrawable and ImageViewTarget can fail for other resource
                    // or target types. The catch keeps that from breaking the load.
                    try {
                        Timber.d("resource width %d, height %d, target width %d, target height %d",
                                ((GlideDrawable) resource).getIntrinsicWidth(),
                                ((GlideDrawable) resource).getIntrinsicHeight(),
                                ((ImageViewTarget) target).getView().getWidth(),
                                ((ImageViewTarget) target).getView().getHeight()
                        );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            });
            // -1 means no placeholder or error image. Any other id is used for both the loading
            // and failed states.
            if (defaultImgResId != -1) {
                builder.placeholder(defaultImgResId)
                        .error(defaultImgResId);
            }
            builder.into(view);
        });
    }

    /**
     * Less reported memory gives a smaller scale. For example, 100 is above 96 but at most 128, so
     * it yields 0.8. Anything above 196 keeps 1.
     */
    private static float getSizeMultiplier() {
        long maxMemory = RuntimeUtil.getMaxMemory();
        float multiplier = 1f;
        if (maxMemory <= 96) {
            multiplier = 0.7f;
        } else if (maxMemory <= 128) {
            multiplier = 0.8f;
        } else if (maxMemory <= 196) {
            multiplier = 0.9f;
        }
        return multiplier;
    }

    public static void loadImage(Context context, ImageView view, String imageUrl, int defaultImgResId) {
        Timber.d("image url " + imageUrl);
        // Downsizing starts on, so null or empty URLs and URLs whose path lacks "resize_" are
        // scaled. A path such as "/resize_200x300/p.jpg" already names a server-side size and
        // turns scaling off.
        boolean downSize = true;
        if (!TextUtils.isEmpty(imageUrl)) {
            Uri uri = Uri.parse(imageUrl);
            if (uri != null) {
                String uriPath = uri.getPath();
                if (uriPath.contains("resize_")) {
                    downSize = false;
                }
            }
        }
        RequestManager glideRequestManager = Glide.with(context);
        DrawableTypeRequest request = glideRequestManager.load(imageUrl);
        continueImageRequestBuilding(request, view, defaultImgResId, downSize);
    }

    public static void loadGifFirstFrame(@NonNull Context context, @NonNull ImageView gifPreview, String url) {
        getThumbRequest(context, url).into(gifPreview);
    }

    /**
     * asBitmap decodes only a still image, which for a GIF is its first frame. Transcoding to
     * GlideDrawable lets the same request go into an ImageView or serve as animateGif's thumbnail.
     * DiskCacheStrategy.ALL caches both the source and the decoded result.
     */
    private static BitmapRequestBuilder<String, GlideDrawable> getThumbRequest(@NonNull Context context, String url) {
        return Glide.with(context)
                .load(url)
                .asBitmap()
                .transcode(new BitmapToGlideDrawableTranscoder(context), GlideDrawable.class)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_placeholder_image)
                .error(R.drawable.ic_placeholder_image)
                .fitCenter();
    }

    public static void animateGif(@NonNull Context context, @NonNull ImageView imageView, String gifUrl) {
        Glide.with(context)
                .load(gifUrl)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.ic_placeholder_image)
                .error(R.drawable.ic_placeholder_image)
                .thumbnail(getThumbRequest(context, gifUrl))
                .dontAnimate()
                .into(imageView);
    }

    /**
     * Downloads asynchronously and writes in the target callback. Nothing is written, and no toast
     * appears, if the load fails or the write throws an IOException.
     */
    public static void loadImageIntoFile(Context context, String urlStr, final String filePath) {
        Glide.with(context)
                .load(urlStr)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        FileOutputStream outputStream = null;
                        try {
                            File file = new File(filePath);
                            // Creates any missing parent directories so FileOutputStream can open
                            // a path in a new folder.
                            file.getParentFile().mkdirs();
                            file.createNewFile();
                            outputStream = new FileOutputStream(filePath);
                            // Re-encodes as JPEG at quality 100 whatever format the source had, so
                            // transparency in the image is not kept.
                            resource.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                            Timber.d("path " + filePath);
                            //广播通知系统扫描该文件，否则系统相册看不到
                            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                            NoticeUtil.toastShort(context, "保存成功!");
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            if (outputStream != null) {
                                try {
                                    outputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Grabs a full-screen frame from the video at path and then crops and scales it to the view
     * size. OPTIONS_RECYCLE_INPUT frees the larger frame. Returns null when no frame can be
     * extracted.
     */
    private Bitmap decodeThumbBitmapForFile(String path, int viewWidth, int viewHeight) {
        Bitmap thumb = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);

        if (thumb != null) {
            thumb = ThumbnailUtils.extractThumbnail(thumb, viewWidth, viewHeight, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }

        return thumb;
    }
}
