package com.mintegral.msdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.mintegral.msdk.out.Campaign;

/**
 * Stand-in for the Mintegral ad SDK's MTGAdChoice, the ad-choices mark of a native ad (no registry
 * serves the SDK). No campaign ever loads, so it stays empty.
 */
public class MTGAdChoice extends ImageView {

    public MTGAdChoice(Context context) {
        super(context);
    }

    public MTGAdChoice(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCampaign(Campaign campaign) {
    }
}
