package com.didi.nav.sdk.common.widget.full;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import b3.LaneInfo;

/**
 * The lanes of the intersection ahead, under the enlarged picture: the engine's lane string
 * (one mark per lane), with the lanes to take as the engine flags them.
 */
public class LaneLineView extends TextView {
    public LaneInfo laneInfo;
    public int horizontalOffset;

    public LaneLineView(Context context) {
        super(context);
    }

    public LaneLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Lays the lanes out anew; offset is the room taken at the two ends, in pixels. */
    public void showLanes(LaneInfo laneInfo, boolean isBigView, int offset, int start) {
        this.horizontalOffset = offset;
        setPadding(offset / 2, 0, offset / 2, 0);
        updateLanes(laneInfo, isBigView);
    }

    public void updateLanes(LaneInfo laneInfo, boolean isBigView) {
        this.laneInfo = laneInfo;
        setText(laneInfo == null || laneInfo.lane == null ? "" : laneInfo.lane);
    }

    public void onDestroy() {
        laneInfo = null;
    }
}
