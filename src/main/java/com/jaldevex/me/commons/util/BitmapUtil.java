package com.jaldevex.me.commons.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import androidx.annotation.DrawableRes;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap scaling, text and watermark drawing, and saving.
 */
public class BitmapUtil {

    private BitmapUtil() {
    }

    /**
     * Returns a copy of the bitmap with the text drawn in its centre, white with a dark shadow,
     * sized to a tenth of the bitmap height.
     */
    public static Bitmap addTextCentered(Context context, Bitmap src, String text) {
        Bitmap result = src.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(Math.max(result.getHeight() / 10f, DensityUtil.dip2px(context, 8)));
        paint.setShadowLayer(2f, 1f, 1f, Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        canvas.drawText(text, result.getWidth() / 2f, (result.getHeight() + bounds.height()) / 2f, paint);
        return result;
    }

    /**
     * Returns a copy of the bitmap with the drawable drawn in its bottom right corner. Without a
     * decodable drawable the copy is returned unmarked.
     */
    public static Bitmap addWatermark(Context context, Bitmap src, @DrawableRes int watermarkRes) {
        Bitmap result = src.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap mark = BitmapFactory.decodeResource(context.getResources(), watermarkRes);
        if (mark == null) {
            return result;
        }
        Canvas canvas = new Canvas(result);
        int margin = DensityUtil.dip2px(context, 4);
        canvas.drawBitmap(mark, result.getWidth() - mark.getWidth() - margin,
                result.getHeight() - mark.getHeight() - margin, null);
        mark.recycle();
        return result;
    }

    /**
     * The power-of-two sample size that brings the bitmap down to at least the given bounds,
     * e.g. 1280x720 into 320x180 gives 4.
     */
    public static int calculateScaleDownSize(Bitmap bitmap, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        int halfWidth = bitmap.getWidth() / 2;
        int halfHeight = bitmap.getHeight() / 2;
        while (halfWidth / inSampleSize >= reqWidth && halfHeight / inSampleSize >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /**
     * Scales the bitmap to fit inside maxWidth x maxHeight, keeping its aspect ratio.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Writes the bitmap as PNG, creating the parent folders. Returns whether it was written.
     */
    public static boolean saveBitmap2File(Bitmap bitmap, File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (IOException e) {
            return false;
        } finally {
            FileUtil.close(fos);
        }
    }
}
