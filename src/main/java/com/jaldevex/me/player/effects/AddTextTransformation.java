/*
 * A Glide bitmap transformation that draws a text string centred on each image through
 * BitmapUtil.addTextCentered. It keeps only the application context, so it holds no activity.
 */
package com.jaldevex.me.player.effects;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.jaldevex.me.commons.util.BitmapUtil;

import timber.log.Timber;

public class AddTextTransformation extends BitmapTransformation {
    private final String mToAddedText;
    private final Context mContext;

    public AddTextTransformation(Context context,String addedText) {
        super(context.getApplicationContext());
        mContext = context.getApplicationContext();
        mToAddedText = addedText;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Timber.d("transform width = %d , height = %d ", outWidth, outHeight);
        return BitmapUtil.addTextCentered(mContext, toTransform, mToAddedText);
    }

    @Override
    public String getId() {
        // The text is part of the cache key, so images with different text are cached separately.
        return "AddTextTransformation" + mToAddedText;
    }
}
