/*
 * String constants used as actions for the order-serving broadcasts and their receivers. A
 * receiver only matches when it uses the exact same string, and the formats are mixed:
 * ACTION_GET_DAYINFO uses dots, while the rest use underscores. Changing any value breaks every
 * sender and receiver that still uses the old string. The payment broadcast "ACTION_GET_PAYMENT"
 * is defined inline in the message model, not here.
 */
package com.peltelin.driver.order_serving;

public interface OrderServingAction {

    String ACTION_WALK_ORDER_MODIFY_BY_SERVICE = "action_walk_order_modify_by_service";

    String ACTION_GET_DAYINFO = "action.get.dayinfo";
    String ACTION_ORDER_STATUS_PRE_CHANGED = "action_order_status_pre_changed";
    String ACTION_ORDER_STATUS_CHANGED = "action_order_status_changed";
    String ACTION_ORDER_STATUS_ERROR = "action_order_status_error";
    String ACTION_ORDER_STATUS_DELETE = "action_order_status_delete";
    String ACTION_ORDER_STATE_LOADING = "action_order_state_loading";
    String ACTION_ORDER_GRAB_SUCCESS = "action_order_grab_success";
    String ACTION_ORDER_FINISH_SUCCESS = "action_order_finish_success";
    String ACTION_CANCEL_TRIP = "action_cancel_trip";
    String ACTION_ROUTE_PLAN_QUERY = "action_route_plan_query";
    String ACTION_REFRESH_ROUTE_POINT_MAP = "action_refresh_route_point_map";
    String ACTION_REFRESH_PASSENGER_CARD_VIEW = "action_refresh_passenger_card_view";
    String ACTION_HIDDEN_ORDER_SAFETY_DIALOG = "action_hidden_order_safety_dialog";
    String ACTION_SHOW_ORDER_SAFETY_DIALOG = "action_show_order_safety_dialog";
    String ACTION_SHOW_ORDER_SAFETY_TIPS = "action_show_order_safety_tips";
    String ACTION_ARRIVED_PASS_POINT_40 = "action_arrived_pass_point_40";
    String ACTION_ARRIVED_PASS_POINT_200 = "action_arrived_pass_point_200";
    String ACTION_END_CHARGE_SUCCESS = "action_end_charge_success";
}
