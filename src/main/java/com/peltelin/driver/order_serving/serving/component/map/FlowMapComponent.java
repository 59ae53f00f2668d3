/*
 * Connects the flow map's view and presenter as a BaseComponent. createPresenter and createView
 * each build a new FlowMapPresenter or FlowMapView from the context alone, without using
 * parentView or fromName. bindView adds no extra wiring between the two.
 */
package com.peltelin.driver.order_serving.serving.component.map;

import android.content.Context;
import android.view.ViewGroup;

import com.didi.sdk.business.view.base.BaseComponent;
import com.peltelin.driver.order_serving.serving.component.map.presenter.FlowMapPresenter;
import com.peltelin.driver.order_serving.serving.component.map.view.FlowMapView;

public class FlowMapComponent extends BaseComponent<FlowMapView, FlowMapPresenter> {
    @Override
    public FlowMapPresenter createPresenter(Context context, String fromName) {
        return new FlowMapPresenter(context);
    }

    @Override
    public void bindView(FlowMapView mapView, FlowMapPresenter presenter) {
    }

    @Override
    public FlowMapView createView(Context context, ViewGroup parentView, String fromName) {
        return new FlowMapView(context);
    }
}
