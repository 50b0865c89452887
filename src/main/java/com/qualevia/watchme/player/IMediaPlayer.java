package com.qualevia.watchme.player;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Map;

/**
 * Player abstraction the rest of the player code talks to. Implementations report events by
 * calling the protected listener fields below. Each field may be null, so every dispatch must
 * check for null first.
 */
public abstract class IMediaPlayer {
    /**
     * These fields are set only through the setters below. A later call replaces the earlier
     * listener, and null clears it.
     */
    protected OnPreparedListener mOnPreparedListener;
    protected OnCompletionListener mOnCompletionListener;
    protected OnBufferingUpdateListener mOnBufferingUpdateListener;
    protected OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    protected OnErrorListener mOnErrorListener;
    protected OnInfoListener mOnInfoListener;

    public abstract void setDataSource(@NonNull Context context, @NonNull Uri uri) throws IOException;

    public abstract void setDataSource(@NonNull Context context, @NonNull Uri uri, @Nullable Map<String, String> headers) throws IOException;

    public abstract void setDataSource(FileDescriptor fileDescriptor, long offset, long length) throws IOException;

    /**
     * With the MediaPlayer-backed implementation this returns before preparation ends. Readiness
     * arrives through mOnPreparedListener, so start() belongs in that callback rather than right
     * after this call.
     */
    public abstract void prepareAsync();

    public abstract void setSurface(Surface surface);

    public abstract boolean isPlaying();

    public abstract int getCurrentPosition();

    public abstract int getDuration();

    public abstract void start();

    public abstract void seekTo(int mSec);

    public abstract void setVolume(float left, float right);

    public abstract void pause();

    public abstract void stop();

    public abstract void reset();

    /**
     * Do not reuse the instance after this call. The MediaPlayer-backed implementation frees the
     * player on another thread, so this returns before that finishes.
     */
    public abstract void release();

    public abstract void setLooping(boolean state);

    public abstract int getVideoWidth();

    public abstract int getVideoHeight();

    public abstract void setAudioStreamType(int streamType);

    /**
     * Subclasses that override these setters call super first, so the field is stored before they
     * wire their own callbacks.
     */
    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    public interface OnPreparedListener {
        /**
         * Called when the media file is ready for playback.
         *
         * @param mp the MediaPlayer that is ready for playback
         */
        void onPrepared(IMediaPlayer mp);
    }

    public interface OnCompletionListener {
        /**
         * Called when the end of a media source has been reached
         * during playback.
         *
         * @param mp the MediaPlayer that reached the end of the file
         */
        void onCompletion(IMediaPlayer mp);
    }

    public interface OnBufferingUpdateListener {
        /**
         * Called to update status in buffering a media stream.
         * The received buffering percentage indicates how much of the
         * content has been buffered or played.
         *
         * @param mp      the MediaPlayer the update pertains to
         * @param percent the percentage (0-100) of the content
         *                that has been buffered or played thus far
         */
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }

    public interface OnVideoSizeChangedListener {
        /**
         * Called to indicate the video size.
         *
         * @param mp     the MediaPlayer associated with this callback
         * @param width  the width of the video
         * @param height the height of the video
         */
        void onVideoSizeChanged(IMediaPlayer mp, int width, int height);
    }

    public interface OnErrorListener {
        /**
         * Called to indicate an error.
         *
         * @param mp    the MediaPlayer the error pertains to
         * @param what  the type of error that has occurred
         * @param extra an extra code, specific to the error. Typically
         *              implementation dependent.
         * @return True if the method handled the error, false if it didn't.
         */
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    public interface OnInfoListener {
        /**
         * Called to indicate an info or a warning.
         *
         * @param mp    the MediaPlayer the info pertains to.
         * @param what  the type of info or warning.
         * @param extra an extra code, specific to the info. Typically
         *              implementation dependent.
         * @return True if the method handled the info, false if it didn't.
         */
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }
}
