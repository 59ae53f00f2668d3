package com.peltelin.driver.order_serving.modifydestination.widget;

import android.view.View;

import com.didi.sdk.business.view.base.IBaseView;
import com.peltelin.driver.order_serving.modifydestination.model.RequestModifyDestinationModel;

/**
 * The card that asks the driver to accept or reject the passenger's new destination, with the
 * time left to answer.
 */
public interface IModifyDestinationCardView extends IBaseView {

    View getView();

    void bindModel(RequestModifyDestinationModel model);

    /** Seconds left to answer; 0 when the time is up. */
    void updateCountDown(int seconds);

    void showLoading();

    void hideLoading();
}
