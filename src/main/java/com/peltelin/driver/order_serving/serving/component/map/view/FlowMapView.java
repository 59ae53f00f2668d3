/*
 * Adapts a map-router view into a lifecycle-driven component. The constructor builds a
 * MapRouterView, keeps the presenter it returns, and configures that presenter with a scene value,
 * the app version and driver details read from UserInfoApi. getPresenter and getView expose those
 * two objects, and each lifecycle callback is passed straight to the map view.
 */
package com.peltelin.driver.order_serving.serving.component.map.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.didi.sdk.business.api.UserInfoApi;
import com.didi.sdk.business.view.base.IComponentView;
import com.didichuxing.map.maprouter.sdk.base.ClickTracker;
import com.didichuxing.map.maprouter.sdk.base.MapRouterView;
import com.peltelin.driver.app.HHDriverApplication;

import h0.DriverInfo;

public class FlowMapView implements IComponentView, ClickTracker.IMapRouterView {

    public Context context;
    public ClickTracker.IMapRouterView mapView;
    public ClickTracker.IMapRouterPresenter presenter;

    public FlowMapView(Context context) {
        this.context = context;
        this.mapView = new MapRouterView(context);
        this.presenter = mapView.getPresenter();
        // Must run after presenter is assigned on the line above, since setupPresenter
        // dereferences it and would otherwise throw a NullPointerException.
        setupPresenter();
    }

    private void setupPresenter() {
        DriverInfo driverInfo = new DriverInfo();
        driverInfo.driverTicket = UserInfoApi.getUserInfo().getTicket();
        driverInfo.driverPhoneNumber = UserInfoApi.getUserInfo().getPhone();
        driverInfo.driverId = UserInfoApi.getUserInfo().getId();
        driverInfo.traverId = null;
        // 设置场景值
        presenter.setScene(258);
        // 设置设备信息
        presenter.setVersionName(HHDriverApplication.getInstance().getVersionName());
        // 设置车主信息
        presenter.setDriverInfo(driverInfo);

    }

    @Override
    public ClickTracker.IMapRouterPresenter getPresenter() {
        return presenter;
    }

    @Override
    public View getView() {
        // This is a cast, not a conversion, so it throws ClassCastException if the object held in
        // the public mapView field is not a View.
        return (View) mapView;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The null checks cover mapView being cleared through its public field; the constructor
        // itself always sets it.
        if (mapView != null) {
            mapView.onCreate(bundle);
        }
    }

    @Override
    public void onDestroy() {
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    public void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onResume() {
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onStart() {
        if (mapView != null) {
            mapView.onStart();
        }
    }

    @Override
    public void onStop() {
        if (mapView != null) {
            mapView.onStop();
        }
    }
}
