/*
 * Holds the action and extra-key strings for order broadcast messages; only the strive-success
 * action depends on the running app.
 */
package com.didi.sdk.business.core.broadorder.api.model;

import com.didi.sdk.business.api.AbTestConfig;

/**
 * 广播相关的action消息
 */
public class BroadOrderAction {
    /**
     * Built once when the class loads by appending a suffix to the app package name, so its value
     * differs per installed package, unlike the fixed literals below.
     */
    public static final String ACTION_STRIVE_SUCCESS = AbTestConfig.getContext().getPackageName() + ".action_strive_success";
    /**
     * 串行订单广播
     */
    public static final String ACTION_SERIAL_VIEW_SHOW = "action_serial_view_show";//广播
    public static final String ACTION_SERIAL_RECEIVED_VIEW_SHOW = "action_serial_received_view_show";//点击广播
    public static final String PARAM_SERIAL_BROAD_ORDER = "param_serial_broad_order";//广播订单信息
    public static final String PARAM_SERIAL_STRIVE_OID = "param_serial_strive_oid";//广播订单id集合

}
