package com.yahoo.mobile.library.streamads;

import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdNative;
import com.flurry.android.ads.FlurryAdNativeListener;

/**
 * Class that does nothing so that you can implement only the methods you're interested in
 * handling.
 *
 * @see FlurryAdNativeListener
 */
public abstract class StubFlurryAdNativeListener implements FlurryAdNativeListener {

    /** {@inheritDoc} **/
    @Override
    public void onFetched(FlurryAdNative adNative) {

    }

    /** {@inheritDoc} **/
    @Override
    public void onError(FlurryAdNative adNative, FlurryAdErrorType flurryAdErrorType, int errorCode) {

    }

    /** {@inheritDoc} **/
    @Override
    public void onShowFullscreen(FlurryAdNative adNative) {

    }

    /** {@inheritDoc} **/
    @Override
    public void onCloseFullscreen(FlurryAdNative adNative) {

    }

    /** {@inheritDoc} **/
    @Override
    public void onAppExit(FlurryAdNative adNative) {

    }

    /** {@inheritDoc} **/
    @Override
    public void onClicked(FlurryAdNative adNative) {

    }

    /** {@inheritDoc} **/
    @Override
    public void onImpressionLogged(FlurryAdNative adNative) {

    }

    /** {@inheritDoc} **/
    @Override
    public void onExpanded(FlurryAdNative adNative) {

    }

    /** {@inheritDoc} **/
    @Override
    public void onCollapsed(FlurryAdNative adNative) {

    }
}
