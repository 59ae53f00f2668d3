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

    void updateModel(final UniversalViewModel viewModel);

    /**
     * The hash is passed along with the model on each redraw.
     */
    void updateView(UniversalViewModel viewModel, final String hash);

}
