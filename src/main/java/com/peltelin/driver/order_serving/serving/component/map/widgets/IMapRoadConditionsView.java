/*
 * Contract for a road-conditions view on the map: visibility, a level, a scale offset, simple
 * mode, refreshing, reported height, the app context and teardown.
 */
package com.peltelin.driver.order_serving.serving.component.map.widgets;

import android.content.Context;

public interface IMapRoadConditionsView {

    void setLevel(int level);

    int getActuallyHeight();

    Context getAppContext();

    void hide();

    void refreshConditions();

    void setSimpleMode(boolean isSimpleMode);

    void setScale(float offset);

    boolean isViewVisible();

    void show();

    void destroy();

}
