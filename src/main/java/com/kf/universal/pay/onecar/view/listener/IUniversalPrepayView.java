package com.kf.universal.pay.onecar.view.listener;

import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.biz.model.UniversalViewModel;
import com.kf.universal.pay.biz.ui.IUniversalFinPay;
import com.kf.universal.pay.biz.ui.IUniversalPayView;
import com.kf.universal.pay.onecar.manager.IPublishSubject;
import com.kf.universal.pay.onecar.manager.impl.UniversalPrePayIntent;

/**
 * Pre-pay view that also publishes UniversalPrePayIntent events to subscribers.
 */
public interface IUniversalPrepayView extends IUniversalPayView, IUniversalFinPay, IPublishSubject<UniversalPrePayIntent> {

    void setPayParams(final UniversalPayParams payParams);

    void updatePayButton(final UniversalViewModel viewModel);

    /**
     * The fee as FinPay computed it is passed along with the model; empty for the bill's own.
     */
    void updateFeeInfo(UniversalViewModel viewModel, final String computedFee);

}
