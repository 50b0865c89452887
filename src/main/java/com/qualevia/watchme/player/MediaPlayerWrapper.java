/*
 * Adapts the platform MediaPlayer to the IMediaPlayer contract by holding one MediaPlayer, created
 * in the constructor, and forwarding each control and query call to it unchanged. Callbacks use a
 * two-step bridge. Each listener setter first stores the caller's listener in the inherited field,
 * then registers a fixed adapter object on the MediaPlayer. When the adapter fires, it reads that
 * field and calls the stored listener with this wrapper instead of the raw MediaPlayer. release is
 * the only call that does not run on the caller's thread.
 */
package com.qualevia.watchme.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

import timber.log.Timber;

public class MediaPlayerWrapper extends IMediaPlayer {

    /**
     * The single platform player behind this wrapper. It is assigned once and never replaced, so
     * after release a new wrapper is needed.
     */
    private MediaPlayer mMediaPlayer;

    public MediaPlayerWrapper() {
        mMediaPlayer = new MediaPlayer();
    }

    /**
     * Uses reflection to strip FINAL from the access flags of the platform's
     * MediaHTTPConnection.VERBOSE field and set it to true, then tries the same on Log.DEBUG,
     * logging the values read back. Any lookup or access exception is printed and the method
     * returns.
     */
    private void debugMediaPlayer() {
        Class clazz = null;
        try {
            clazz = Class.forName("android.media.MediaHTTPConnection");
            Log.d("abc", String.valueOf(clazz));
            Field field = clazz.getDeclaredField("VERBOSE");
            Timber.d("field %s", field.toString());
            field.setAccessible(true);

            Field field2 = Field.class.getDeclaredField("accessFlags");
            field2.setAccessible(true);
            field2.setInt(field, field.getModifiers() & ~Modifier.FINAL);
            field.set(null, true);

            Timber.d(String.valueOf(field.get(null)));

            Field field3 = Log.class.getField("DEBUG");
            field3.setAccessible(true);
            Field field4 = Field.class.getDeclaredField("accessFlags");
            field4.setAccessible(true);
            field4.setInt(field, field3.getModifiers() & ~Modifier.FINAL);
            field3.setInt(null, Log.VERBOSE);

            Timber.d(String.valueOf(field3.get(null)));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setDataSource(@NonNull Context context, @NonNull Uri uri) throws IOException {
        mMediaPlayer.setDataSource(context, uri);
    }

    @Override
    public void setDataSource(@NonNull Context context, @NonNull Uri uri, @Nullable Map<String, String> headers) throws IOException {
        mMediaPlayer.setDataSource(context, uri, headers);
    }

    @Override
    public void setDataSource(FileDescriptor fileDescriptor, long offset, long length) throws IOException {
        mMediaPlayer.setDataSource(fileDescriptor, offset, length);
    }

    @Override
    public void prepareAsync() {
        mMediaPlayer.prepareAsync();
    }

    @Override
    public void setSurface(Surface surface) {
        mMediaPlayer.setSurface(surface);
    }

    @Override
    public boolean isPlaying() {
        return mMediaPlayer.isPlaying();
    }

    @Override
    public int getCurrentPosition() {
        return mMediaPlayer.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return mMediaPlayer.getDuration();
    }

    @Override
    public void start() {
        mMediaPlayer.start();
    }

    @Override
    public void seekTo(int mSec) {
        mMediaPlayer.seekTo(mSec);
    }

    @Override
    public void setVolume(float left, float right) {
        mMediaPlayer.setVolume(left, right);
    }

    @Override
    public void pause() {
        mMediaPlayer.pause();
    }

    @Override
    public void stop() {
        mMediaPlayer.stop();
    }

    @Override
    public void reset() {
        mMediaPlayer.reset();
    }

    /**
     * Releases the player on a newly started thread, so this call returns before the release
     * finishes. Callers should make no further calls on this wrapper afterwards, because
     * mMediaPlayer still points at the player being released.
     */
    @Override
    public void release() {
        new Thread() {
            @Override
            public void run() {
                mMediaPlayer.release();
            }
        }.start();
    }

    @Override
    public void setLooping(boolean state) {
        mMediaPlayer.setLooping(state);
    }

    @Override
    public int getVideoWidth() {
        return mMediaPlayer.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return mMediaPlayer.getVideoHeight();
    }

    @Override
    public void setAudioStreamType(int streamType) {
        mMediaPlayer.setAudioStreamType(streamType);
    }

    /**
     * Registered once by setOnPreparedListener. It reads mOnPreparedListener at callback time, so
     * a listener set to null later is simply skipped.
     */
    private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            if (mOnPreparedListener != null) {
                mOnPreparedListener.onPrepared(MediaPlayerWrapper.this);
            }
        }
    };

    /**
     * The base setter must run first so the field is set before the adapter can fire. Registering
     * the same adapter again on each call is harmless.
     */
    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        super.setOnPreparedListener(listener);
        mMediaPlayer.setOnPreparedListener(preparedListener);
    }

    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(MediaPlayerWrapper.this);
            }
        }
    };

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        super.setOnCompletionListener(listener);
        mMediaPlayer.setOnCompletionListener(completionListener);
    }

    private MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            if (mOnBufferingUpdateListener != null) {
                mOnBufferingUpdateListener.onBufferingUpdate(MediaPlayerWrapper.this, percent);
            }
        }
    };

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        super.setOnBufferingUpdateListener(listener);
        mMediaPlayer.setOnBufferingUpdateListener(bufferingUpdateListener);
    }

    private MediaPlayer.OnVideoSizeChangedListener videoSizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            if (mOnVideoSizeChangedListener != null) {
                mOnVideoSizeChangedListener.onVideoSizeChanged(MediaPlayerWrapper.this, width, height);
            }
        }
    };

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        super.setOnVideoSizeChangedListener(listener);
        mMediaPlayer.setOnVideoSizeChangedListener(videoSizeChangedListener);
    }

    /**
     * Returns false when no listener is set or the listener does not handle the error. By
     * MediaPlayer's contract, a false result also leads the platform player to call its completion
     * listener.
     */
    private MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            return mOnErrorListener != null && mOnErrorListener.onError(MediaPlayerWrapper.this, what, extra);
        }
    };

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        super.setOnErrorListener(listener);
        mMediaPlayer.setOnErrorListener(errorListener);
    }

    /**
     * Like the error adapter, this reports false unless a stored listener exists and returns true.
     */
    private MediaPlayer.OnInfoListener infoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            return mOnInfoListener != null && mOnInfoListener.onInfo(MediaPlayerWrapper.this, what, extra);
        }
    };

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        super.setOnInfoListener(listener);
        mMediaPlayer.setOnInfoListener(infoListener);
    }
}
