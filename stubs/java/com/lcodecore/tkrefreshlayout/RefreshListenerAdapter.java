package com.lcodecore.tkrefreshlayout;

/**
 * Stand-in for RefreshListenerAdapter of tkrefreshlayout: the listener of a
 * TwinklingRefreshLayout, with empty methods to override.
 */
public abstract class RefreshListenerAdapter {

    /**
     * A pull down was let go; fraction is the pulled distance over the refresh distance.
     */
    public void onPullDownReleasing(TwinklingRefreshLayout refreshLayout, float fraction) {
    }

    /**
     * A pull up was let go; fraction is the pulled distance over the load-more distance.
     */
    public void onPullUpReleasing(TwinklingRefreshLayout refreshLayout, float fraction) {
    }

    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
