package com.yahoo.mobile.library.streamads;

/**
 * Stand-in for the Yahoo stream-ads NativeAdViewBinder (no registry serves the library): the
 * layout of a native ad row and the ids of its views.
 */
public class NativeAdViewBinder {

    final int adLayoutId;
    final int sourceTextId;
    final int adImageId;
    final int brandingLogoImageId;

    private NativeAdViewBinder(ViewBinderBuilder builder) {
        adLayoutId = builder.mAdLayoutId;
        sourceTextId = builder.mSourceTextId;
        adImageId = builder.mAdImageId;
        brandingLogoImageId = builder.mBrandingLogoImageId;
    }

    public static class ViewBinderBuilder {

        private int mAdLayoutId;
        private int mSourceTextId;
        private int mAdImageId;
        private int mBrandingLogoImageId;

        public ViewBinderBuilder setAdLayoutId(int adLayoutId) {
            mAdLayoutId = adLayoutId;
            return this;
        }

        public ViewBinderBuilder setSourceTextId(int sourceTextId) {
            mSourceTextId = sourceTextId;
            return this;
        }

        public ViewBinderBuilder setAdImageId(int adImageId) {
            mAdImageId = adImageId;
            return this;
        }

        public ViewBinderBuilder setBrandingLogoImageId(int brandingLogoImageId) {
            mBrandingLogoImageId = brandingLogoImageId;
            return this;
        }

        public NativeAdViewBinder build() {
            return new NativeAdViewBinder(this);
        }
    }
}
