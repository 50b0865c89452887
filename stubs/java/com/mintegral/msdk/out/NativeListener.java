package com.mintegral.msdk.out;

import java.util.List;

/**
 * Stand-in for the Mintegral ad SDK's NativeListener (no registry serves the SDK): the native ad
 * template and the native ad callbacks.
 */
public class NativeListener {

    /** How many ads of one template type a native load asks for. */
    public static class Template {

        private final int mType;
        private final int mAdNum;

        public Template(int type, int adNum) {
            mType = type;
            mAdNum = adNum;
        }
    }

    public interface NativeAdListener {

        void onAdLoaded(List<Campaign> campaigns, int template);

        void onAdLoadError(String message);

        void onAdClick(Campaign campaign);

        void onAdFramesLoaded(List<Frame> frames);

        void onLoggingImpression(int adSourceType);
    }

    public interface NativeTrackingListener {

        void onStartRedirection(Campaign campaign, String url);

        void onRedirectionFailed(Campaign campaign, String url);

        void onFinishRedirection(Campaign campaign, String url);

        void onDownloadStart(Campaign campaign);

        void onDownloadFinish(Campaign campaign);

        void onDownloadProgress(int progress);

        boolean onInterceptDefaultLoadingDialog();

        void onShowLoading(Campaign campaign);

        void onDismissLoading(Campaign campaign);
    }
}
