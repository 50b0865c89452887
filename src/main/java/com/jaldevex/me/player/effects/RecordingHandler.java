/*
 * A Handler on a caller-supplied Looper that turns a stream of bitmaps into a watermarked GIF.
 * recordOneFrame and beginGenerating post messages from any thread. handleMessage then runs on the
 * looper's thread, scaling each frame to 320 by 180, stamping the watermark drawable and appending
 * the frame at 200 ms, with encoder quality 20. Generating finishes the file and hands its file
 * URI to the progress bar. Both message types share one queue, so frames posted before
 * beginGenerating are written before the file is closed.
 */
package com.jaldevex.me.player.effects;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.gifencoder.AnimatedGifEncoder;
import com.jaldevex.me.commons.util.BitmapUtil;
import com.jaldevex.me.player.R;
import com.jaldevex.me.player.ui.ExpandingProgressBar;

import java.io.File;
import java.util.UUID;

/**
 * 将录制的帧缩放并加水印后编码为GIF文件
 */
public class RecordingHandler extends Handler {
    private static final int MSG_RECORD_ONE_FRAME = 11;
    private static final int MSG_GENERATING = 12;

    private final Context mContext;
    private final ExpandingProgressBar mExpandingProgressBar;
    private AnimatedGifEncoder mGifEncoder;
    private String mGifFileName;

    public RecordingHandler(ExpandingProgressBar progressBar, Looper looper) {
        super(looper);
        mContext = progressBar.getContext();
        mExpandingProgressBar = progressBar;

        mGifEncoder = new AnimatedGifEncoder();
        mGifEncoder.setQuality(20);
        mGifEncoder.setDelay(200);
        // Starting the encoder here means frames can be queued as soon as the handler exists.
        startGifEncoder();
    }

    /**
     * Points the encoder at a fresh UUID-named file in external Pictures. Each call begins a new
     * file and replaces the remembered file name.
     */
    public void startGifEncoder() {
        mGifFileName = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + UUID.randomUUID() + ".gif";
        mGifEncoder.start(mGifFileName);
    }

    /**
     * Returns at once, passing the bitmap by reference. It is scaled later on the looper thread,
     * so the caller must leave it unchanged and unrecycled until then.
     */
    public void recordOneFrame(Bitmap bitmap) {
        Message msg = Message.obtain(this, MSG_RECORD_ONE_FRAME);
        msg.obj = bitmap;
        msg.sendToTarget();
    }

    public void beginGenerating() {
        Message msg = Message.obtain(this, MSG_GENERATING);
        msg.sendToTarget();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_RECORD_ONE_FRAME: {
                Bitmap bitmap = (Bitmap) msg.obj;
                if (bitmap != null) {

                    // Computed only for the log line that follows. The frame itself is sized by
                    // scaleBitmap.
                    int outSize = BitmapUtil.calculateScaleDownSize(bitmap, 320, 180);
                    Log.d(getClass().getSimpleName(), "scale size " + outSize);
                    mGifEncoder.addFrame(BitmapUtil.addWatermark(mContext, BitmapUtil.scaleBitmap(bitmap, 320, 180), R.drawable.ic_watermark));
                }
                break;
            }
            case MSG_GENERATING: {
                mGifEncoder.finish();
                // The progress bar is notified only when a file name is set and the file exists on
                // disk. Otherwise nothing is reported.
                if (!TextUtils.isEmpty(mGifFileName)) {
                    File file = new File(mGifFileName);
                    if (file.exists()) {
                        mExpandingProgressBar.finishGeneratingGif(Uri.fromFile(file));
                    }
                }
                break;
            }
        }
    }
}
