package com.kf.universal.pay.biz.ui;

import com.kf.universal.pay.onecar.view.onecar.FinPayDelegate;

/** A page that holds the FinPay row of the pay methods. */
public interface IUniversalFinPay {

    FinPayDelegate getFinPayDelegate();
}
