package com.peltelin.driver.order_serving.serving.component.passengerinfo;

import android.content.Context;
import android.view.ViewGroup;

import com.didi.sdk.business.view.base.BaseComponent;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.presenter.PassengerInfoPresenter;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.view.IPassengerInfoView;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.view.PassengerInfoView;

/**
 * The passenger card of the serving page (passenger, addresses, contact, cancel, trip status);
 * the presenter hands itself to the view when it is created.
 */
public class PassengerInfoComponent extends BaseComponent<IPassengerInfoView, PassengerInfoPresenter> {

    @Override
    public PassengerInfoPresenter createPresenter(Context context, String scene) {
        return new PassengerInfoPresenter(context);
    }

    @Override
    public IPassengerInfoView createView(Context context, ViewGroup parent, String scene) {
        return new PassengerInfoView(context, parent, null);
    }

    @Override
    public void bindViewAndPresenter(IPassengerInfoView view, PassengerInfoPresenter presenter) {
        view.setPresenter(presenter);
    }
}
