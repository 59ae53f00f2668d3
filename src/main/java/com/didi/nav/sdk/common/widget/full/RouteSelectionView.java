package com.didi.nav.sdk.common.widget.full;

import android.view.View;

import com.didi.navi.outer.navigation.DynamicRouteListener;

/**
 * A route choice shown over the guidance view (the avoid-jam offer): the view it adds to its
 * container, day or night, the offer's texts and routes, and how long it counts down before it
 * answers for the driver.
 */
public interface RouteSelectionView {

    View getRealView();

    int getVisibility();

    void setVisibility(int visibility);

    void setDayAndNight(boolean isNight);

    /** Called before the choice is shown. */
    void onPrepare();

    long getCountDownDuration(boolean isCarpoolCheckTime, boolean setClickTimer, long timeOff);

    void showDynamicView(long remainingDistance, String timeFaster, int hintInfoImg, int btnDesStyle, int dynamicViewStyle,
                         DynamicRouteListener.TextParam text, boolean isCarpool, boolean directTrip, int carpoolCountdownModeStyle);

    void hideDynamicView();

    /** The choice goes away for good: its countdown and voice scene stop. */
    default void destroyView() {
        hideDynamicView();
    }
}
