/*
 * Native ad holder that passes the native_videodetail_center layout to its superclass.
 */
package com.valvorix.video.uimodule.adv;

import android.content.Context;

import com.valvorix.video.R;

public class BigNativeHolder extends NativeAdvHolder {

    public BigNativeHolder(Context context) {
        super(context, R.layout.native_videodetail_center);
    }
}
