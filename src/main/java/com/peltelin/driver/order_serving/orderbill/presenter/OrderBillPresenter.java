/*
 * Concrete presenter for the trip fee page: it pushes the computed total to the fragment only
 * while that total is shown, and exposes the order id with an empty-string fallback.
 */
package com.peltelin.driver.order_serving.orderbill.presenter;

import android.content.Context;
import android.os.Bundle;

import com.peltelin.driver.order_serving.orderbill.OrderBillFragment;
import com.peltelin.driver.order_serving.orderbill.model.EndChargeModel;

/**
 * 行程费用页
 */
public class OrderBillPresenter extends BaseOrderBillPresenter<OrderBillFragment> {


    public OrderBillPresenter(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    public void updateBillView() {
        // Returns early when the fragment hides the total, so getBillTotal is not computed then.
        if (!getView().isTotalFeeShown()) {
            return;
        }
        getView().updateTotalFee(getBillTotal());
    }

    @Override
    public void onTitleBarBackPressed() {
        super.onTitleBarBackPressed();
    }

    public String getOrderId() {
        EndChargeModel endChargeModel = this.endChargeModel;
        if (endChargeModel != null) {
            return endChargeModel.getOrderId();
        }
        return "";
    }
}
