/*
 * A Glide transformation for animated GIFs that re-encodes every decoded frame, with the text
 * drawn at its centre, into a new GIF file under the app's external Pictures directory, at 200 ms
 * per frame. It then returns a GifDrawable built from the source drawable, its first frame and an
 * AddTextTransformation carrying the same text. The new file's path is only logged.
 */
package com.jaldevex.me.player.effects;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifencoder.AnimatedGifEncoder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawableResource;
import com.jaldevex.me.commons.util.BitmapUtil;

import java.util.UUID;

import timber.log.Timber;

public class GifTextTransformation implements Transformation<GifDrawable> {

    private final Context mContext;
    private final BitmapPool mBitmapPool;

    private final CharSequence mToAddText;

    public GifTextTransformation(Context context, CharSequence textToAdd) {
        this.mContext = context.getApplicationContext();
        this.mBitmapPool = Glide.get(mContext).getBitmapPool();
        this.mToAddText = textToAdd;
    }

    @Override
    public Resource<GifDrawable> transform(Resource<GifDrawable> resource, int outWidth, int outHeight) {
        GifDrawable gifDrawable = resource.get();
        final GifDecoder decoder = gifDrawable.getDecoder();
        final AnimatedGifEncoder gifEncoder = new AnimatedGifEncoder();
        gifEncoder.setDelay(200);

        int totalFrames = gifDrawable.getFrameCount();
        // A random UUID name gives each call its own file, so earlier output is not overwritten.
        String fileName = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + UUID.randomUUID() + ".gif";
        gifEncoder.start(fileName);
        // Advancing once before the loop makes getNextFrame return the first frame. Each pass then
        // advances again, so frames are read in order.
        decoder.advance();

        for (int i = 0; i < totalFrames; i++) {
            Bitmap bitmap = decoder.getNextFrame();
            // Stops early if the decoder yields no frame, so the file may hold fewer frames than
            // getFrameCount reported.
            if (bitmap == null) {
                break;
            }
            Bitmap finalBitmap = BitmapUtil.addTextCentered(mContext, bitmap, mToAddText.toString());
            gifEncoder.addFrame(finalBitmap);
            decoder.advance();
        }

        // Must run after the last frame so the encoder writes the GIF trailer and closes the file.
        gifEncoder.finish();
        Timber.d("file path %s ", fileName);

        return new GifDrawableResource(new GifDrawable(gifDrawable, gifDrawable.getFirstFrame(),
                new AddTextTransformation(mContext, mToAddText.toString())));
    }

    @Override
    public String getId() {
        // The text is part of the id, so Glide caches each text variant separately.
        return "GifTextTransformation" + mToAddText;
    }
}
