package com.yahoo.mobile.library.streamads.positioning;

/**
 * Stand-in for the Yahoo stream-ads LinearIntervalAdPositioner (no registry serves the library):
 * ad slots at the start position and then every interval rows.
 */
public class LinearIntervalAdPositioner {

    private final int mStart;
    private final int mInterval;

    public LinearIntervalAdPositioner(int start, int interval) {
        mStart = start;
        mInterval = interval;
    }
}
