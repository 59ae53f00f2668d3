/*
 * Declares the contract for a view that compares the current route with a new one and lets the
 * user accept it, cancel it, or let a countdown close it, on top of the base route selection view.
 * The string constants name the ways the view can close. VisibilityCallback is handed to
 * showRouteSelection so the caller can follow showing and hiding.
 */
package com.didi.nav.sdk.common.widget.fullv2;

import android.view.View;

import com.didi.navi.outer.navigation.DynamicRouteListener;

public interface DynamicRouteSelectionView extends com.didi.nav.sdk.common.widget.full.RouteSelectionView {

    /**
     * Countdown length in milliseconds: 13 * 1000 = 13000 ms, that is 13 seconds.
     */
    long DYNAMIC_ROAD_COUNT_TIME = 13 * 1000;
    String VOICE_CONFIRM_CLOSE_WAY = "voice_confirm";
    String VOICE_CANCEL_CLOSE_WAY = "voice_cancel";
    String DYNAMIC_VIEW_CLOSE_BY_ACCEPT_ROUTE = "confirm";
    String DYNAMIC_VIEW_CLOSE_BY_CANCEL = "cancel";
    String DYNAMIC_VIEW_CLOSE_BY_NONE_OPERATION = "auto";
    String DYNAMIC_VIEW_CLOSE_BY_OTHER = "other";

    /**
     * Passed into showRouteSelection; the boolean tells whether the comparison view is now
     * visible.
     */
    interface VisibilityCallback {
        void onVisibilityChanged(boolean visible);
    }

    /**
     * 点击托管路线按钮响应监听器
     */
    void setSureClickListener(View.OnClickListener listener);

    /**
     * 点击取消切换新路线/关闭路线对比选择界面响应监听器
     */
    void setCancelClickListener(View.OnClickListener listener);

    /**
     * 点击新路线的响应监听器
     */
    void setClickNewRouteClickListener(View.OnClickListener listener);

    /**
     * 点击老路线的响应监听器
     */
    void setClickOldRouteClickListener(View.OnClickListener listener);

    /**
     * 设置默认路线
     */
    void setHighLightByRouteId(String routeId);

    /**
     * 设置路线对比倒计时
     */
    void setRouteCountdown(boolean isDynamicNavi, int dynamicRoadCountSecond);

    /**
     * 展示路线对比的通用方法
     */
    void showRouteSelection(int count, VisibilityCallback callback, boolean currentRouteClosable, boolean showCloseToast, long delayCloseTime);


    /**
     * 使用默认的兜底视图展示路线对比的方法
     */
    void showDefaultRouteSelection(long greenRouteId, String isAutoChange, int countViewType, int dynamicRoadCountTime, int recommedIndex, DynamicRouteListener.TextParam routeContent, boolean currentRouteClosable, boolean voiceConfirmCloseWay, int dynamicViewType);

    void dismissRouteSelection();

    boolean isDynamicViewShowing();

    long getOldRouteId();

    long getNewRouteId();
}
