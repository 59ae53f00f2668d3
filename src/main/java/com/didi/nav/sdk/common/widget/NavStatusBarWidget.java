package com.didi.nav.sdk.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The status bar row of the full-screen guidance view (drawn over the system's status bar area):
 * whether the GPS icon shows, whether the navigation voice is on, and whether it keeps the night
 * look whatever the skin.
 */
public class NavStatusBarWidget extends LinearLayout {
    public boolean gpsIconShow = true;
    public boolean alwaysNight;
    public boolean navVoiceOpen = true;
    public long lastUpdateTime;

    public NavStatusBarWidget(Context context) {
        super(context);
    }

    public NavStatusBarWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NavStatusBarWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setGpsIconShow(boolean show) {
        this.gpsIconShow = show;
    }

    public void setAlwaysNight(boolean alwaysNight) {
        this.alwaysNight = alwaysNight;
    }

    public void setNavVoiceOpen(boolean open) {
        this.navVoiceOpen = open;
    }

    /** The row is redrawn with the current state. */
    public void updateStatusBar() {
        lastUpdateTime = System.currentTimeMillis();
        invalidate();
    }

    public void onDestroy() {
    }
}
