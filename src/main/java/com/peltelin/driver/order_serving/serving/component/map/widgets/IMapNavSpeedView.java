/*
 * Contract for a speed badge on the navigation map, implemented by MapNavSpeedView; speeds arrive
 * as ints with a night flag.
 */
package com.peltelin.driver.order_serving.serving.component.map.widgets;

import android.view.View;

public interface IMapNavSpeedView {

    int SPEEDKIND_DAY   = 1;
    int SPEEDKIND_NIGHT = 2;

    View getSpeedView();

    void hide();

    void setNormalSpeed(int speed, boolean isNight);

    void setAlertSpeed(int speed, boolean isNight);

    boolean isShowing();

    void show();

}
