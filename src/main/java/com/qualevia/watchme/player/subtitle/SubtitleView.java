/*
 * Shows SubRip subtitles in sync with a media player. A background HandlerThread parses the file
 * into a SparseArray keyed by cue start time, then polls the player position every 100 ms,
 * binary-searches for the cue covering it and posts that cue to the UI thread. There, the text is
 * shown and a hide task is scheduled for the cue's duration. Rendering starts when the view is
 * attached or a data source is set and stops on detach; each restart quits the old thread and
 * builds a new handler, while mPreCachedText is shared between both threads to avoid reposting the
 * same text.
 */
package com.qualevia.watchme.player.subtitle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.exoplayer2.util.MimeTypes;
import com.mactv.watchmee.android.player.R;
import com.qualevia.watchme.player.IMediaPlayer;
import com.jaldevex.me.commons.util.DateTimeUtil;
import com.jaldevex.me.commons.util.DensityUtil;
import com.jaldevex.me.commons.util.FileUtil;
import com.jaldevex.me.commons.util.NumberUtil;

import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import timber.log.Timber;

public class SubtitleView extends AppCompatTextView implements Runnable{

    /**
     * Carries the subtitle file path in obj; handling it also queues the sampling message.
     */
    public static final int MSG_PARSE_MEDIA_MIME_SUBRIP = 0x1;
    private static final int MSG_SAMPLE_TEXT_SUBRIP = 0x2;
    private static final int SAMPLE_STEP_MILLIS = 100;

    private SubtitleHandler mSubtitleHandler;
    private IMediaPlayer mMediaPlayer;
    private TimedText mTimedText;
    /**
     * Written on the sampling thread and cleared by HideSubtitleTask on the UI thread, hence
     * volatile.
     */
    private volatile TimedText mPreCachedText;
    @SubtitlePosition
    private int mSubtitlePosition;

    /**
     * Subtracted from the player position, so with offset 500 a cue starting at 9500 ms is shown
     * at player time 10000 ms.
     */
    private int mOffset;
    private String mSubtitleFilePath;
    private String mMimeType;
    private final HideSubtitleTask mHideSubtitleTask = new HideSubtitleTask();
    private HandlerThread mSampleThread;

    @Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.LOCAL_VARIABLE})
    @Retention(RetentionPolicy.CLASS)
    @SuppressLint("UniqueConstants")
    @IntDef(value = {MSG_PARSE_MEDIA_MIME_SUBRIP})
    public @interface RenderingMessage {
    }

    private class HideSubtitleTask implements Runnable{
        @Override
        public void run() {
            // Clearing this lets a following cue with identical text be shown again.
            mPreCachedText = null;
            if (getVisibility() == VISIBLE) {
                setVisibility(INVISIBLE);
            }
        }
    }

    public SubtitleView(Context context) {
        this(context,null);
    }

    public SubtitleView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SubtitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPlayer(IMediaPlayer player){
        mMediaPlayer = player;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startSubtitleRendering();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopSubtitleRendering();
    }

    public void adjustTimeline(int offset){
        mOffset = offset;
    }

    private class SubtitleHandler extends Handler {

        private SparseArray<TimedText> mTimedTextArray;

        /**
         * Set from the UI thread by stop() while the sampling loop reads it on the worker thread.
         */
        private volatile boolean mStopSample;
        /**
         * Stops a repeated parse message from appending the same cues a second time; reset by
         * stop().
         */
        private boolean mParsed;

        public SubtitleHandler(Looper looper) {
            super(looper);
            mTimedTextArray = new SparseArray<>();
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case MSG_PARSE_MEDIA_MIME_SUBRIP:{
                    if (!mParsed) {
                        parseSubRipSubtitle((String) msg.obj);
                        Timber.d("parse sample files");
                        mParsed = true;
                    }
                    // Sampling runs as a loop inside handleMessage, so this looper handles nothing
                    // else until the loop ends.
                    sendMessage(obtainMessage(MSG_SAMPLE_TEXT_SUBRIP));
                }break;
                case MSG_SAMPLE_TEXT_SUBRIP:{
                    if (mMediaPlayer != null) {
                        sampleSubtitle();
                    }
                }break;
            }
        }

        void stop(){
            mStopSample = true;
            mParsed = false;
            // Locked because parsing and searching on the worker thread touch the same array.
            synchronized (mTimedTextArray) {
                mTimedTextArray.clear();
            }
        }

        void start(){
            mStopSample = false;
        }

        /**
         * Polls until stopped, the player reports an error, or playback reaches the duration read
         * once at the start; if no cues were parsed, size is 0 and it returns at once.
         */
        private void sampleSubtitle() {
            int size = mTimedTextArray.size();

            int duration = 0;
            try {
                duration = mMediaPlayer.getDuration();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            while (size > 0){

                if (mStopSample){
                    // The flag is consumed here so the next sampling run starts clear.
                    mStopSample = false;
                    break;
                }

                try {
                    Thread.sleep(SAMPLE_STEP_MILLIS);
                    if (mMediaPlayer == null) {
                        continue;
                    }

                    int position = getPositionCompoundOffset();
//                  防止播放器的异常回调到此点
                    if (position == -1 || position >= duration) {
                        break;
                    }

                    synchronized (mTimedTextArray) {
                    size = mTimedTextArray.size();
                    int high = size - 1;
                    int low = 0;

                    // Binary search over the ascending start-time keys, bounded by size steps.
                    // With cues 1000–3000 and 5000–7000, position 6000 passes key 1000 (beyond its
                    // end), moves low to 1 and matches key 5000; position 4000 ends with no match;
                    // position 500 stops at mid 0.
                    for (int i = 0; i<size; i++){
                        int mid = (low + high) / 2;
                        int key = mTimedTextArray.keyAt(mid);

                        if (position > key){
                            TimedText timedText = mTimedTextArray.get(key);
                            if (timedText != null && position <= timedText.mTo) {
                                notifyGetSamplePoint(timedText);
                                break;
                            }
                            low = mid + 1;
                            continue;
                        }

                        // Only reached when position equals the key exactly, that is at a cue's
                        // start.
                        if (position >= key) {
                            notifyGetSamplePoint(mTimedTextArray.get(key));
                            break;
                        }

                        // The position lies before the first cue.
                        if (mid == 0) {
                            break;
                        }

                        high = mid;
                    }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        private void notifyGetSamplePoint(TimedText text) {
            // A cue with the same text as the last one posted is skipped, so a steady position
            // does not repost; the comparison is by text, not identity.
            if (text == null) {
                return;
            }
            if (mPreCachedText != null &&
                    TextUtils.equals(mPreCachedText.mText,text.mText)) {
                return;
            }
            notifyRenderingTimedText(text);
            mPreCachedText = text;
        }

        /**
         * Timing lines set the current start and end, text lines accumulate, integer-only lines
         * are skipped as cue indices, and a blank line stores the accumulated text. Returns true
         * after reading the whole file, or false on IOException.
         */
        private boolean parseSubRipSubtitle(String path) {
            LineNumberReader reader = null;
            try {
                reader = new LineNumberReader(new FileReader(path));
                StringBuilder mDisplayTextBuilder = new StringBuilder();
                String line;
                int fromMilliseconds = 0;
                int toMilliseconds = 0;
                while ((line = reader.readLine()) != null) {
                    if (line.contains("-->")) {
//                            此处使用的正则表达式 不严谨
                        String[] fromToLine = line.split("-->");
                        fromMilliseconds = (int) DateTimeUtil.stringToMills(fromToLine[0], "HH:mm:ss,SSS");
                        toMilliseconds = (int) DateTimeUtil.stringToMills(fromToLine[1], "HH:mm:ss,SSS");
                    }else if (TextUtils.isEmpty(line.trim())) {
                        // A blank line with no pending text stores nothing. A final cue with no
                        // blank line after it is not stored.
                        if (mDisplayTextBuilder.length() > 0) {
                            TimedText cue = new TimedText(fromMilliseconds, toMilliseconds, mDisplayTextBuilder.toString());
                            synchronized (mTimedTextArray) {
                                mTimedTextArray.append(fromMilliseconds, cue);
                            }
                            mDisplayTextBuilder.delete(0, mDisplayTextBuilder.length());
                        }
                    }
                    else if (NumberUtil.isInteger(line)){
                        // Any subtitle text line that consists only of an integer is dropped as
                        // well.
                        continue;
                    }
                    else {
                        mDisplayTextBuilder.append(line);
                        // Multi-line cue text keeps its line breaks; the trailing newline is
                        // trimmed in run().
                        mDisplayTextBuilder.append("\n");
                    }
                }
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            }finally {
                FileUtil.close(reader);
            }
            return false;
        }
    }

    /**
     * Start and end times in milliseconds of subtitle time, before the offset is applied.
     */
    private static class TimedText {
        int mFrom;
        int mTo;
        String mText;

        public TimedText(int from, int to, String text) {
            mFrom = from;
            mTo = to;
            mText = text;
        }

        @Override
        public String toString() {
            return "TimedText{" +
                    "mText='" + mText + '\'' +
                    ", mFrom=" + mFrom +
                    ", mTo=" + mTo +
                    '}';
        }
    }

    @Override
    public void run() {
        if (mTimedText != null && !TextUtils.isEmpty(mTimedText.mText)) {
            removeCallbacks(mHideSubtitleTask);
            if (getVisibility() == INVISIBLE) {
                setVisibility(VISIBLE);
            }
            setText(mTimedText.mText.trim());
            postDelayed(mHideSubtitleTask, mTimedText.mTo - mTimedText.mFrom);
        }
    }

    private void notifyRenderingTimedText(TimedText text) {
        Timber.d("timed text " + text);
        mTimedText = text;
        // Called on the sampling thread, so the view update is handed to the UI thread.
        post(this);
    }

    /**
     * Both arguments must be non-empty; otherwise a warning is logged and the current source and
     * rendering stay as they are.
     */
    public void setSubtitleDataSource(String mimeType,String subtitlePath) {
        if (TextUtils.isEmpty(mimeType)){
            Log.w("SubtitleView","mime type must not be null");
            return;
        }

        if (TextUtils.isEmpty(subtitlePath)) {
            Log.w(getClass().getSimpleName(), " subtitle file path is empty");
            return;
        }

        mSubtitleFilePath = subtitlePath;
        mMimeType = mimeType;
        startSubtitleRendering();
    }

    public void stopSubtitleRendering(){

        // No-op if rendering was never started.
        if (mSubtitleHandler == null) {
            return;
        }

        // Setting the stop flag ends the running sampling loop at its next check; quitting the
        // thread alone would not interrupt it.
        mSubtitleHandler.stop();
        if (mSampleThread != null) {
            mSampleThread.quit();
        }
        setVisibility(INVISIBLE);
    }

    public void startSubtitleRendering(){

        // Also covers onAttachedToWindow before any data source has been set.
        if (TextUtils.isEmpty(mSubtitleFilePath)) {
            return;
        }

        // The old handler is stopped so its loop exits before its thread is quit and replaced.
        if (mSubtitleHandler != null) {
            mSubtitleHandler.stop();
        }
        if (mSampleThread != null) {
            mSampleThread.quit();
        }

        mSampleThread = new HandlerThread("SubtitleSample", Process.THREAD_PRIORITY_BACKGROUND);
        mSampleThread.start();

        mSubtitleHandler = new SubtitleHandler(mSampleThread.getLooper());
        mSubtitleHandler.start();

        TextUtils.equals(mMimeType, MimeTypes.APPLICATION_SUBRIP);

        Message parseMsg = mSubtitleHandler.obtainMessage(MSG_PARSE_MEDIA_MIME_SUBRIP);
        parseMsg.obj = mSubtitleFilePath;
        parseMsg.sendToTarget();
        setVisibility(VISIBLE);
    }

    /**
     * Returns -1 if the player throws; a position below mOffset gives a negative value that
     * matches no cue.
     */
    private synchronized int getPositionCompoundOffset() {
        int currentPosition = -1;
        try {
            currentPosition = mMediaPlayer.getCurrentPosition();
            currentPosition -= mOffset;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return currentPosition;
    }

    public void setSubtitleViewPosition(@SubtitlePosition int position){
        FrameLayout.LayoutParams layoutParams = getLayParams();
        int regionMargin = getContext().getResources().getDimensionPixelSize(R.dimen.spacing_large);
        layoutParams.leftMargin = layoutParams.rightMargin = regionMargin;
        mSubtitlePosition = position;
        // The vertical position is combined with horizontal centering; side margins come from
        // spacing_large.
        layoutParams.gravity = position | Gravity.CENTER_HORIZONTAL;
        setLayoutParams(layoutParams);
    }

    /**
     * The margin depends on the position stored by setSubtitleViewPosition; the default 0 is not
     * TOP, so it takes the bottom branch. setMargins also zeroes the side margins set there.
     */
    public void adjustMarginsBasedOnPosition(boolean shouldAdjust) {

        Context context = getContext();

        FrameLayout.LayoutParams layoutParams = getLayParams();

        if (mSubtitlePosition == Gravity.TOP) {
            layoutParams.setMargins(0, shouldAdjust ?
                    DensityUtil.dip2px(context,70.0f) :
                    DensityUtil.dip2px(context,16.0f), 0, 0);
        } else {
            layoutParams.setMargins(0, 0, 0, shouldAdjust ?
                    DensityUtil.dip2px(context,48.0f) :
                    DensityUtil.dip2px(context,16.0f));
        }

        setLayoutParams(layoutParams);
    }

    @NonNull
    private FrameLayout.LayoutParams getLayParams() {
        // The cast requires a FrameLayout parent; before the view has layout params, wrap_content
        // params are created.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            );
        }
        return layoutParams;
    }

}
