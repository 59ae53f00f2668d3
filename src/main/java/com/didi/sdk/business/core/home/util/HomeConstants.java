/*
 * Shared constants: string action and parameter keys plus integer codes, where the running-order
 * result uses -1 for error and 0 for none, and payment success is 1.
 */
package com.didi.sdk.business.core.home.util;

public interface HomeConstants {
    String ACTION_GOT_PAYMENT = "ACTION_GET_PAYMENT";
    String ACTION_GET_DAYINFO = "action.get.dayinfo";
    String PARAMS_OID = "params_oid";
    int RUNNING_ORDER_RESULT_ERROR = -1;
    int RUNNING_ORDER_RESULT_NO = 0;
    String ACTION_RUNNING_ORDER_RESULT = "action_running_order_result";
    String PARAM_RUNNING_ORDER_RESULT = "param_running_order_result";
    int ACTION_PAYMENT_SUCCESS = 1;
    String PARAMS_PAY_STATUS = "params_pay_status";
    String PAGE_TYPE_HOME = "home";
}
