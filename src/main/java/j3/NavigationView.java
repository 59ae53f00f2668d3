/*
 * Declares what a navigation map view must do: draw routes and cameras, place the car and
 * destination markers, show or hide the route, traffic and compass, and switch between day and
 * night colours. onDestroy ends the view's use.
 */
package j3;

import java.util.List;

public interface NavigationView {

    /**
     * 显示路线
     */
    void showRoutes(List<ca.CameraDescriptor> cameraDescriptor);

    /**
     * 清除线路
     */
    void clearRoute();

    /**
     * 重置路线
     */
    void resetRouteView();

    /**
     * 是否可见
     */
    void setRouteVisible(boolean visible);

    /**
     * 是否可见
     */
    void setTrafficVisible(boolean visible);

    void showCamera(ca.CameraDescriptor cameraDescriptor);

    /**
     * 设置日夜颜色
     */
    void setNightMode(boolean isDark);

    /**
     * 设置车标位置
     */
    void setCarPosition(com.didi.map.outer.model.MarkerPosition position);

    /**
     * 设置终点标记
     */
    void setDestMarker(com.didi.map.outer.model.MarkerPosition position);

    /**
     * 设置地图指南针可用
     */
    void setCompassVisible(boolean visible);

    void onDestroy();


    /**
     * Interface fields are implicitly public static final, so these day and night values can be
     * read as constants on the interface itself.
     */
    int DAY = 0;
    int NIGHT = 1;

}
