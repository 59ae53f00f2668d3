package com.didi.nav.sdk.common.widget.full;

import android.view.View;

/**
 * The popup that asks the driver why the car left the planned route (a wrong road on the map, or
 * the driver's own choice): confirm, cancel, close, and a countdown after which it closes itself.
 */
public interface YawReasonCallback {

    /** Hears that the countdown ran out with no answer. */
    interface AutoCloseListener {
        void onAutoClose();
    }

    View getRealView();

    int getVisibility();

    void setVisibility(int visibility);

    void setTitleAndTheme(boolean isDay, String routeId);

    void setSureClickListener(View.OnClickListener listener);

    void setCancelClickListener(View.OnClickListener listener);

    void setCloseClickListener(View.OnClickListener listener);

    void setCountDownClickListener(View.OnClickListener listener);

    void showWithCountDown(AutoCloseListener listener);

    void hideView(String reason);
}
