/*
 * Contract for the main pay view, which combines the pay-view and fin-pay roles. It takes params
 * and a title, reports the last action, accepts a bottom view and exposes its bill view, linking
 * the other view contracts.
 */
package com.kf.universal.pay.onecar.view.listener;

import androidx.annotation.NonNull;

import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.biz.ui.IUniversalFinPay;
import com.kf.universal.pay.biz.ui.IUniversalPayView;

public interface IUniversalPayMainView extends IUniversalPayView, IUniversalFinPay {

    IUniversalPayView.Action getLastAction();

    void setPayParams(UniversalPayParams params);

    /**
     * 设置标题
     *
     * @param title title
     */
    void setTitle(@NonNull String title);

    void setBottomView(IUniversalPayBottomView view);

    IUniversalBillView getBillView();
}
