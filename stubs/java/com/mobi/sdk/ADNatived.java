package com.mobi.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stand-in for the Altamob ad SDK's ADNatived (no registry serves the SDK): every load answers
 * "no fill" through the listener, later on the main looper; no ad ever shows.
 */
public class ADNatived {

    private boolean mDestroyed;

    public ADNatived(Context context, String slotId, int adNum) {
    }

    public void loadAd(NativedADListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!mDestroyed) {
                listener.onError(ADError.NO_FILL, "no fill");
            }
        });
    }

    public void registerViewForInteraction(AD ad, View view) {
    }

    public void destroy() {
        mDestroyed = true;
    }
}
