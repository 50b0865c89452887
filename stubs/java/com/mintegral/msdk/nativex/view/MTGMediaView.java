package com.mintegral.msdk.nativex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.OnMTGMediaViewListener;

/**
 * Stand-in for the Mintegral ad SDK's MTGMediaView, the view that plays a native video ad (no
 * registry serves the SDK). No campaign ever loads, so it stays empty.
 */
public class MTGMediaView extends FrameLayout {

    public MTGMediaView(Context context) {
        super(context);
    }

    public MTGMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsAllowFullScreen(boolean allowFullScreen) {
    }

    public void setOnMediaViewListener(OnMTGMediaViewListener listener) {
    }

    public void setNativeAd(Campaign campaign) {
    }

    public void destory() {
        removeAllViews();
    }
}
