package com.uuzuche.lib_zxing.activity;

import android.content.Context;

/**
 * Stand-in for lib_zxing's ZXingLibrary (no registry serves the library). The display figures it
 * takes serve the library's scanning screen, which the project doesn't use, so there is nothing to
 * keep: CodeUtils.createImage works without them.
 */
public class ZXingLibrary {

    public static void initDisplayOpinion(Context context) {
    }
}
