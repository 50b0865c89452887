package com.chauthai.swipereveallayout;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for ViewBinderHelper of SwipeRevealLayout: keeps the open state of the SwipeRevealLayouts
 * of a list by item id, so that a recycled row shows its item's state, and with setOpenOnlyOne
 * closes the other rows when one opens.
 */
public class ViewBinderHelper {
    private final Set<String> mOpenIds = new HashSet<>();
    private final Map<String, SwipeRevealLayout> mLayouts = new HashMap<>();
    private boolean mOpenOnlyOne;

    public void setOpenOnlyOne(boolean openOnlyOne) {
        mOpenOnlyOne = openOnlyOne;
    }

    public void bind(SwipeRevealLayout swipeLayout, final String id) {
        mLayouts.values().remove(swipeLayout);
        mLayouts.put(id, swipeLayout);
        swipeLayout.mOnOpenChangedListener = null;
        if (mOpenIds.contains(id)) {
            swipeLayout.open(false);
        } else {
            swipeLayout.close(false);
        }
        swipeLayout.mOnOpenChangedListener = (layout, open) -> {
            if (!open) {
                mOpenIds.remove(id);
                return;
            }
            if (mOpenOnlyOne) {
                for (String openId : mOpenIds.toArray(new String[0])) {
                    SwipeRevealLayout other = mLayouts.get(openId);
                    if (other != null) {
                        other.close(true);
                    }
                    mOpenIds.remove(openId);
                }
            }
            mOpenIds.add(id);
        };
    }
}
