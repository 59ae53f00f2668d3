/*
 * Holds the end-of-trip charge response together with the order fetched by id once in the
 * constructor, and sums the response's fee fields into a bill total.
 */
package com.peltelin.driver.order_serving.orderbill.model;

import com.peltelin.driver.order_serving.OrderServingClient;
import com.peltelin.driver.order_serving.serving.model.NOrderEndChargeResponse;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.util.NumberValueUtils;

/**
 * 费用明细Model
 */
public class EndChargeModel {
    public NOrderEndChargeResponse endChargeResponse;
    public NOrderInfo orderInfo;

    public EndChargeModel(NOrderEndChargeResponse response, String oid) {
        this.endChargeResponse = response;
        // The order is looked up only here; a null result makes getOrderId return an empty string
        // and getOrderInfo return null.
        this.orderInfo = OrderServingClient.getOrderById(oid);
    }

    public String getOrderId() {
        if (orderInfo == null) {
            return "";
        }
        return orderInfo.mOrderId;
    }

    public NOrderEndChargeResponse getEndChargeResponse() {
        return endChargeResponse;
    }


    /**
     * Starts from total_fee and adds the fee_value of each non-null bill_info item, so if those
     * strings parse as 30, 5 and 2.5 the result is 37.5; it stays 0 when the response, its data or
     * bill_info is null.
     */
    public double computeBillTotal() {
        double total = 0;
        if (endChargeResponse != null && endChargeResponse.mData != null
                && endChargeResponse.mData.bill_info != null) {
            total = NumberValueUtils.parseDoubleSafe(endChargeResponse.mData.total_fee);
            for (NOrderEndChargeResponse.OrderFeeInfo feeInfo : endChargeResponse.mData.bill_info) {
                if (feeInfo != null) {
                    total = NumberValueUtils.add(total, NumberValueUtils.parseDoubleSafe(feeInfo.fee_value));
                }
            }
        }

        return total;

    }

    public NOrderInfo getOrderInfo() {
        return orderInfo;
    }
}
