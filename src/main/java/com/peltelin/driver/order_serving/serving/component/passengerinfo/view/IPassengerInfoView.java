/*
 * Declares what a passenger info card view must support, so that a PassengerInfoPresenter can
 * drive it: contact buttons and IM session, late warnings, destination, category icon, trip
 * status, navigation mode, message box text and tags, plus teardown and order-change hooks.
 */
package com.peltelin.driver.order_serving.serving.component.passengerinfo.view;

import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.business.view.base.IBaseView;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.presenter.PassengerInfoPresenter;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.model.OrderLateControl;
import com.peltelin.driver.order_serving.serving.model.TagInfo;

import java.util.List;

public interface IPassengerInfoView extends IBaseView {

    void setIMSessionId(long sessionId);

    void showContactButtons(IMServiceProvider.ContactBtnControlInfo controlInfo);

    void updateLateControl(OrderLateControl lateControl);

    void setToAddress(String msg);

    void setCategoryIcon(String url);

    void setTripStatus(String tripStatus);

    /**
     * In PassengerInfoView, true hides the tag list and late message, and false lets them show
     * again if they still have content.
     */
    void setNaving(boolean isForward);

    void setPresenter(PassengerInfoPresenter presenter);

    void setMsgBoxText(CharSequence msg);

    void setMsgBoxTextVisibility(boolean visibility);

    void setTagList(List<TagInfo> data);

    void onDestroy();

    void onOrderInfoChanged(NOrderInfo currOrderInfo);
}
