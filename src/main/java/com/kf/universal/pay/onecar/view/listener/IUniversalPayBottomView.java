/*
 * Contract for the pay bottom bar. It takes pay params, a title text and button text, and has a
 * reset call.
 */
package com.kf.universal.pay.onecar.view.listener;

import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.biz.ui.IUniversalPayView;

public interface IUniversalPayBottomView extends IUniversalPayView {

    void setPayParams(final UniversalPayParams payParams);

    void setPayTitle(final String title);

    void setPayBtn(final String text);

    void resetView();
}
