package com.didi.nav.sdk.common.widget.fullv2;

import android.view.View;

import com.didi.navi.outer.navigation.DynamicRouteListener;

/**
 * The avoid-jam offer over the guidance view: the current route and a faster one side by side, a
 * confirm and a cancel button, and a countdown after which the offer answers for the driver.
 */
public interface NavDynamicViewBase {

    /** Hears how the offer ended: true when the faster route was taken. */
    interface RouteSelectionListener {
        void onRouteSelected(boolean isAddVia);
    }

    void setRouteCountdown(boolean isNight, int dynamicStyle);

    void showDynamicView(long remainingDistance, String timeFaster, int hintInfoImg, int btnDesStyle, int dynamicViewStyle,
                         DynamicRouteListener.TextParam text, boolean isCarpool, boolean directTrip, int carpoolCountdownModeStyle);

    void showRouteSelection(int routeSelectScene, RouteSelectionListener listener, boolean isCarpoolCheckTime, boolean setClickTimer, long timeOff);

    void hideDynamicView();

    boolean isDynamicViewShowing();

    void setHighLightByRouteId(String routeId);

    long getNewRouteId();

    long getOldRouteId();

    void setSureClickListener(View.OnClickListener listener);

    void setCancelClickListener(View.OnClickListener listener);

    void setClickNewRouteClickListener(View.OnClickListener listener);

    void setClickOldRouteClickListener(View.OnClickListener listener);

    void onPrepare();

    long getCountDownDuration(boolean isCarpoolCheckTime, boolean setClickTimer, long timeOff);

    View getRealView();

    void setDayAndNight(boolean isNight);

    int getVisibility();

    void setVisibility(int visibility);

    /** The offer goes away for good: its countdown and voice scene stop. */
    default void destroyView() {
        hideDynamicView();
    }
}
