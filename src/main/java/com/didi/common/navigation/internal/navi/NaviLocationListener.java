package com.didi.common.navigation.internal.navi;

import com.didi.common.map.model.LatLng;

import h0.LocationInfo2;

import java.util.List;

/**
 * 导航定位回调
 */
public abstract class NaviLocationListener {
    /**
     * 定位点更新的回调
     *
     * @param point
     *            点的最新经纬度
     */
    public abstract void onPointChanged(LatLng point);

    /**
     * 坐标点集合变化的回调
     *
     * @param points
     *            坐标点的集合
     */
    public abstract void onPointsChanged(List<LatLng> points);

    /**
     * 定位信息的回调
     *
     * @param locationInfo 定位信息
     */
    public abstract void onLocation(LocationInfo2 locationInfo);
}
