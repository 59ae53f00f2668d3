/*
 * Shared numbers for the broadcast-order flow: retry and wait settings, server errno values, grab
 * scenes and product ids.
 */
package com.didi.sdk.business.core.broadorder;

/**
 * Constants for broadorder module <br/>
 */
public interface BroadOrderConstants {

    int DEFAULT_MAX_RETRY_QUERY_STRIVE_COUNT = 3;
    /**
     * 3 * 1000 = 3000. BroadOrderPuller passes it to Schedulers.postDelayed as the delay between
     * strive-status checks.
     */
    long DEFAULT_QUERY_STRIVE_INTERVAL = 3 * 1000;
    long DEFAULT_PULL_ORDER_TIME_OUT = 15 * 1000;
    int DEFAULT_GRAB_TIMEOUT_DURATION = 6;

    long DEFAULT_WAIT_HTTP_STRIVE_RESULT = 3L;
    long DEFAULT_WAIT_PUSH_STRIVE_RESULT = 8L;

    interface HttpResponseCode {
        int ORDER_STRIVE_FAILED = 15002;
        int ORDER_CANCELLED = 15005;
        int ORDER_STRIVED = 15004;
        int SUCCESS = 0;
        int ORDER_ACCOUNT_DISABLE = -10003;

        int RESPONSE_DPULLORDER_WAIT = 15011;
        int RESPONSE_END_OFF_CAR = 15100;
        int RESPONSE_CHEAT_CODE = 15101;

        /**
         * Has the same value as RESPONSE_DPULLORDER_WAIT, so one switch cannot use both as case
         * labels.
         */
        int ORDER_LOOP_CONTINUOUSLY = 15011;
    }

    interface GrabScene {
        int UNKNOWN = 0;

        int GRAB_ORDER = 1;
        /**
         * Alias of GRAB_ORDER, so the two compare equal.
         */
        int ZHIPAI_ORDER = GRAB_ORDER;
        int OPTIONAL_ORDER = 3;
    }

    interface BaseProductId {

        String PRODUCT_ID_TAXI = "11";
        String PRODUCT_ID_SFC = "15";
        String PRODUCT_ID_KC = "3";
    }
}
