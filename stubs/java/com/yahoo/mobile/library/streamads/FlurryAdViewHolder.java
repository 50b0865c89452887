package com.yahoo.mobile.library.streamads;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flurry.android.ads.FlurryAdNative;

/**
 * Stand-in for the Yahoo stream-ads FlurryAdViewHolder (no registry serves the library, and the
 * served Flurry ads AAR lacks it): the views of one native ad row, found by the binder's ids.
 */
public class FlurryAdViewHolder {

    private final TextView mSourceText;
    private final ImageView mAdImage;
    private final ImageView mBrandingLogoImage;
    private FlurryAdNative mAdNative;

    private FlurryAdViewHolder(View view, NativeAdViewBinder binder) {
        mSourceText = view.findViewById(binder.sourceTextId);
        mAdImage = view.findViewById(binder.adImageId);
        mBrandingLogoImage = view.findViewById(binder.brandingLogoImageId);
    }

    public static FlurryAdViewHolder newInstance(View view, NativeAdViewBinder binder,
            FlurryAdNative adNative) {
        FlurryAdViewHolder holder = new FlurryAdViewHolder(view, binder);
        holder.mAdNative = adNative;
        return holder;
    }
}
