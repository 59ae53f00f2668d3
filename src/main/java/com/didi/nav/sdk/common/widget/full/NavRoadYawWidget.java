package com.didi.nav.sdk.common.widget.full;

import android.view.View;

/**
 * The prompt that asks whether the car is on the main road or the side road when guidance is not
 * sure (the confidence of the matching), answered by the driver or closed after a delay.
 */
public interface NavRoadYawWidget {
    View getRealView();

    int getVisibility();

    void setVisibility(int visibility);

    void setDayAndNight(boolean isDay);

    void setRoadYawBtnClickListener(ABSNavRoadYawView.RoadYawBtnClickListener listener);

    void setRoadYawData(int confidence, boolean isMainRoad, int currentPassIdx);

    void startAutoDismiss(long delayMillis);

    void destroyView();
}
