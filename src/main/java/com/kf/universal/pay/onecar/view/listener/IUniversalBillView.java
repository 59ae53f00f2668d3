/*
 * Contract for a bill section that can be expanded or collapsed, reports which state it is in, and
 * displays a PayBillDetail.
 */
package com.kf.universal.pay.onecar.view.listener;

import com.kf.universal.pay.biz.ui.IUniversalView;
import com.kf.universal.pay.sdk.method.model.PayBillDetail;

public interface IUniversalBillView extends IUniversalView {

    void expand();

    void collapse();

    boolean isExpanded();

    void setBillDetail(final PayBillDetail billDetail);
}
