/*
 * Native ad holder built on NativeAdvHolder, inflating one fixed bottom-of-detail native layout.
 */
package com.valvorix.video.uimodule.adv;

import android.content.Context;

import com.valvorix.video.R;

public class SimpleNativeHolder extends NativeAdvHolder {

    public SimpleNativeHolder(Context context) {
        super(context, R.layout.layout_baidu_native_videodetail_bottom);
    }
}
