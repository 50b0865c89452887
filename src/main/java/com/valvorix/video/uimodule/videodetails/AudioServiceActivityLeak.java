/*
 * Wraps a context so that AudioManager lookups resolve against the application context;
 * preventLeakOf is a shorthand for the constructor.
 */
package com.valvorix.video.uimodule.videodetails;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * 通过 Application 的 Context 获取 AudioManager，避免 Activity 被 AudioManager 引用而内存泄漏
 */

public class AudioServiceActivityLeak extends ContextWrapper {
    public AudioServiceActivityLeak(Context base) {
        super(base);
    }

    public static ContextWrapper preventLeakOf(Context base) {
        return new AudioServiceActivityLeak(base);
    }

    @Override
    public Object getSystemService(String name) {
        // Only AUDIO_SERVICE is redirected; any other service name resolves through the wrapped
        // context.
        if (Context.AUDIO_SERVICE.equals(name)) {
            return getApplicationContext().getSystemService(name);
        }
        return super.getSystemService(name);
    }
}
