/*
 * Part of the backend stand-in (stands in for the app's order-serving servers): the endpoints that
 * serve an accepted order, from the drive to the pick-up to the bill, the trip end page and the
 * cancels. Each answer is worked out from the order kept in BackendState and the request; the
 * order moves through its statuses as the requests arrive:
 *   1 heading to the pick-up -> dArrived -> 2 waiting -> dBeginCharge -> 4 in trip
 *   -> dEndCharge (bill worked out) -> dFinishOrder -> 5 completed.
 * A driver cancel (dCancelOrder) sets 12; a passenger cancel (passengerCancel) sets 7 and queues
 * the cancel push (common message type 13) for the push stand-in; tripProgress queues the
 * real-time fee push of an order in trip.
 *
 * Plug-in: one line in Endpoints.all(): ServingEndpoints.register(handlers);
 */
package backend.endpoints;

import backend.BackendRequest;
import backend.BackendState;
import backend.EndpointHandler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ServingEndpoints {

    /** Status codes of an order as the app reads them. */
    public static final int TO_PICKUP = 1;
    public static final int WAITING = 2;
    public static final int IN_TRIP = 4;
    public static final int COMPLETED = 5;
    public static final int CANCELLED_BY_PASSENGER = 7;
    public static final int CANCELLED_BY_DRIVER = 12;

    /** The push type of a passenger cancel (OrderCancelManager.OrderCancelledDiPushListener). */
    public static final int PUSH_PASSENGER_CANCEL = 13;

    /** The push types of a destination change the passenger asks for, and of one he made (modifydestination). */
    public static final int PUSH_DEST_CHANGE_REQUEST = 111;
    public static final int PUSH_DEST_CHANGED = 54;

    /** Seconds the driver has to answer a destination change. */
    public static final int DEST_CHANGE_SHOW_SECONDS = 20;

    /** Seconds the trip end page of an online driver counts down before taking the next order. */
    public static final int TRIP_END_COUNTDOWN_SECONDS = 5;

    /** errno the app reads as "the order is not in the status this request needs". */
    public static final int ERRNO_STATUS = 13059;

    /** Fare rule of the stand-in: a start fee, per kilometre and per minute, in yuan. */
    public static final double START_FEE = 8.0;
    public static final double PER_KM = 2.0;
    public static final double PER_MINUTE = 0.5;

    private ServingEndpoints() {
    }

    public static void register(Map<String, EndpointHandler> handlers) {
        handlers.put("dOrderDetail", ServingEndpoints::orderDetail);
        handlers.put("dGetRunningOrder", ServingEndpoints::runningOrder);
        handlers.put("dCheckOrderStatus", ServingEndpoints::checkOrderStatus);
        handlers.put("dApplyArrived", ServingEndpoints::applyArrived);
        handlers.put("dArrived", ServingEndpoints::arrived);
        handlers.put("dBeginCharge", ServingEndpoints::beginCharge);
        handlers.put("dArriveStopoverPoint", ServingEndpoints::arriveStopover);
        handlers.put("dEndCharge", ServingEndpoints::endCharge);
        handlers.put("dFinishOrder", ServingEndpoints::finishOrder);
        handlers.put("dGetOrderFinalDetail", ServingEndpoints::finalDetail);
        handlers.put("dOrderTripInfo", ServingEndpoints::tripInfo);
        handlers.put("dGetPreCancelInfo", ServingEndpoints::preCancelInfo);
        handlers.put("dCancelOrder", ServingEndpoints::cancelOrder);
        handlers.put("dGetVirtualPhone", ServingEndpoints::virtualPhone);
        handlers.put("dGetSceneMsg", ServingEndpoints::sceneMsg);
        handlers.put("dQueryRoutePlanning", ServingEndpoints::routePlanning);
        handlers.put("dCheckVoiceRecord", (r, s) -> ok(map("order_list", new ArrayList<>())));
        handlers.put("dRecommendCard", (r, s) -> ok(null));
        handlers.put("dGetSceneCard", (r, s) -> ok(null));
        handlers.put("dPostFeedbackSatisfaction", ServingEndpoints::feedback);
        handlers.put("dPostFeedbackQuestionBwh", ServingEndpoints::feedback);
        handlers.put("dUpdateDestReply", ServingEndpoints::destinationReply);
        handlers.put("dUpdateDeparture", ServingEndpoints::departureUpdate);
        handlers.put("dBan", ServingEndpoints::ban);
        handlers.put("dUploadCallStatus", ServingEndpoints::callStatus);
    }

    // ---- state helpers for the stand-in's users (tests, the dispatch endpoints) ----

    /**
     * Puts an accepted order, heading to the pick-up. fields may hold from_name, to_name,
     * from_lat/lng, to_lat/lng, nick_name, phone, distance_m and duration_s (the trip that the fare
     * is worked out from).
     */
    public static BackendState.Order putOrder(BackendState state, String oid, Map<String, Object> fields) {
        synchronized (state) {
            BackendState.Order order = new BackendState.Order();
            order.orderId = oid;
            order.status = TO_PICKUP;
            if (fields != null) {
                order.fields.putAll(fields);
            }
            state.orders.put(oid, order);
            return order;
        }
    }

    /** The server asks the driver for a face check on the trip end page of this order. */
    public static void requireFaceCheck(BackendState state, String oid, String faceSession) {
        synchronized (state) {
            BackendState.Order order = state.orders.get(oid);
            if (order != null) {
                order.fields.put("face_session", faceSession);
            }
        }
    }

    /** The server asks the driver for a face check while the order is served (intercept type 5). */
    public static void requireServingFaceCheck(BackendState state, String oid, String faceSession) {
        synchronized (state) {
            BackendState.Order order = state.orders.get(oid);
            if (order != null) {
                order.fields.put("general_intercept_data", map("type", 5, "other_data", map("face_session", faceSession)));
            }
        }
    }

    /** The passenger cancels: the order ends and the cancel push is queued. */
    public static void passengerCancel(BackendState state, String oid, String text) {
        synchronized (state) {
            BackendState.Order order = state.orders.get(oid);
            if (order == null) {
                return;
            }
            order.status = CANCELLED_BY_PASSENGER;
        }
        String payload = "{\"oid\":\"" + oid + "\",\"text\":\"" + text + "\",\"tts\":\"" + text + "\"}";
        // A common message (app push of payload type CommonMsgReq): {"type": 13, "msg": payload}.
        com.google.gson.JsonObject common = new com.google.gson.JsonObject();
        common.addProperty("type", PUSH_PASSENGER_CANCEL);
        common.addProperty("msg", payload);
        int payloadType = com.didi.sdk.foundation.protobuf.PushMessageType.kPushMessageTypeCommonMsgReq.getValue();
        byte[] msg = new com.didi.sdk.tpush.protobuf.BinaryMsg.Builder().type(payloadType)
                .payload(okio.ByteString.encodeUtf8(common.toString())).build().toByteArray();
        state.queueAppPush(payloadType, msg);
    }

    /**
     * The trip goes on: the order has now run distanceM metres in durationS seconds, and the fee
     * so far (worked out by the fare rule) is queued as the real-time fee push (app push message of
     * payload type OrderRealtimeFeeReqV2).
     */
    public static void tripProgress(BackendState state, String oid, double distanceM, double durationS) {
        String fee;
        synchronized (state) {
            BackendState.Order order = state.orders.get(oid);
            if (order == null || order.status != IN_TRIP) {
                return;
            }
            order.fields.put("distance_m", distanceM);
            order.fields.put("duration_s", durationS);
            fee = money(total(bill(order)));
        }
        int payloadType = com.didi.sdk.foundation.protobuf.PushMessageType.kPushMessageTypeOrderRealtimeFeeReqV2.getValue();
        byte[] feeMsg = new com.didi.sdk.foundation.protobuf.OrderRealtimeFeeReqV2.Builder().oid(oid)
                .timestamp(System.currentTimeMillis() / 1000).total_fee(fee).plutus_data("").build().toByteArray();
        byte[] msg = new com.didi.sdk.tpush.protobuf.BinaryMsg.Builder().type(payloadType)
                .payload(okio.ByteString.of(feeMsg)).build().toByteArray();
        state.queueAppPush(payloadType, msg);
    }

    /**
     * The passenger asks to change the destination: kept as the order's pending change, which the
     * driver's dUpdateDestReply accepts (2) or rejects (1), and pushed to the driver (common
     * message type 111) with the card that asks him.
     */
    public static void requestDestinationChange(BackendState state, String oid, String updateId,
                                                String toName, double toLat, double toLng) {
        synchronized (state) {
            BackendState.Order order = state.orders.get(oid);
            if (order == null) {
                return;
            }
            order.fields.put("pending_dest", map("update_id", updateId, "to_name", toName, "to_lat", toLat, "to_lng", toLng));
        }
        com.google.gson.JsonObject card = new com.google.gson.JsonObject();
        card.addProperty("title", "New destination");
        card.addProperty("sub_title", toName);
        com.google.gson.JsonObject request = new com.google.gson.JsonObject();
        request.addProperty("oid", oid);
        request.addProperty("update_id", updateId);
        request.addProperty("tts", "The passenger asks to go to " + toName);
        request.addProperty("show_time", DEST_CHANGE_SHOW_SECONDS);
        request.add("destination_point_card", card);
        com.google.gson.JsonArray buttons = new com.google.gson.JsonArray();
        com.google.gson.JsonObject reject = new com.google.gson.JsonObject();
        reject.addProperty("text", "Reject");
        buttons.add(reject);
        com.google.gson.JsonObject accept = new com.google.gson.JsonObject();
        accept.addProperty("text", "Accept");
        accept.addProperty("is_highlight", true);
        accept.addProperty("show_count_down", true);
        buttons.add(accept);
        request.add("button", buttons);
        queueCommon(state, PUSH_DEST_CHANGE_REQUEST, request.toString());
    }

    /**
     * The passenger changed the destination without asking: the order goes there and the change is
     * pushed to the driver (common message type 54).
     */
    public static void changeDestination(BackendState state, String oid, String toName, double toLat, double toLng) {
        synchronized (state) {
            BackendState.Order order = state.orders.get(oid);
            if (order == null) {
                return;
            }
            order.fields.put("to_name", toName);
            order.fields.put("to_lat", toLat);
            order.fields.put("to_lng", toLng);
        }
        com.google.gson.JsonObject result = new com.google.gson.JsonObject();
        result.addProperty("oid", oid);
        result.addProperty("to_address", toName);
        result.addProperty("to_lat", toLat);
        result.addProperty("to_lng", toLng);
        result.addProperty("tts", "The passenger changed the destination to " + toName);
        result.addProperty("toast", "Destination changed");
        queueCommon(state, PUSH_DEST_CHANGED, result.toString());
    }

    /** A common message (app push of payload type CommonMsgReq): {"type": type, "msg": payload}. */
    static void queueCommon(BackendState state, int type, String payload) {
        com.google.gson.JsonObject common = new com.google.gson.JsonObject();
        common.addProperty("type", type);
        common.addProperty("msg", payload);
        int payloadType = com.didi.sdk.foundation.protobuf.PushMessageType.kPushMessageTypeCommonMsgReq.getValue();
        byte[] msg = new com.didi.sdk.tpush.protobuf.BinaryMsg.Builder().type(payloadType)
                .payload(okio.ByteString.encodeUtf8(common.toString())).build().toByteArray();
        state.queueAppPush(payloadType, msg);
    }

    /** The passenger moved the pick-up point: kept until the app fetches it with dUpdateDeparture. */
    public static void changeDeparture(BackendState state, String oid, String updateId,
                                       String fromName, double fromLat, double fromLng) {
        synchronized (state) {
            BackendState.Order order = state.orders.get(oid);
            if (order == null) {
                return;
            }
            order.fields.put("pending_departure", map("update_id", updateId, "from_name", fromName,
                    "from_lat", fromLat, "from_lng", fromLng));
        }
    }

    // ---- handlers ----

    static Object orderDetail(BackendRequest r, BackendState s) {
        synchronized (s) {
            BackendState.Order order = order(r, s);
            if (order == null) {
                return error(ERRNO_STATUS, "no such order");
            }
            Map<String, Object> json = orderJson(order);
            // a travel's detail lists the travel's orders (the app serves and records each of them)
            if (!str(order, "travel_id").isEmpty()) {
                List<Map<String, Object>> travelOrders = new ArrayList<>();
                for (BackendState.Order each : s.orders.values()) {
                    if (str(each, "travel_id").equals(str(order, "travel_id"))) {
                        travelOrders.add(orderJson(each));
                    }
                }
                json.put("order_list", travelOrders);
            }
            return ok(json);
        }
    }

    static Object runningOrder(BackendRequest r, BackendState s) {
        synchronized (s) {
            for (BackendState.Order order : s.orders.values()) {
                if (isServing(order.status)) {
                    return ok(map("oid", order.orderId, "travel_id", str(order, "travel_id")));
                }
            }
            return ok(map("oid", "", "travel_id", ""));
        }
    }

    static Object checkOrderStatus(BackendRequest r, BackendState s) {
        synchronized (s) {
            BackendState.Order order = order(r, s);
            if (order == null) {
                return ok(map("is_legal", 0, "order_status", 0));
            }
            return ok(map("is_legal", 1, "order_status", order.status));
        }
    }

    static Object applyArrived(BackendRequest r, BackendState s) {
        synchronized (s) {
            BackendState.Order order = order(r, s);
            if (order == null || order.status != TO_PICKUP) {
                return error(ERRNO_STATUS, "order status changed");
            }
            // No interception: the driver may report arriving.
            return ok(map());
        }
    }

    static Object arrived(BackendRequest r, BackendState s) {
        synchronized (s) {
            BackendState.Order order = order(r, s);
            if (order == null || order.status != TO_PICKUP) {
                return error(ERRNO_STATUS, "order status changed");
            }
            order.status = WAITING;
            long now = System.currentTimeMillis() / 1000;
            order.fields.put("arrived_time", now);
            // The passenger counts as late after five minutes of waiting.
            Map<String, Object> late = map(
                    "current_time", (int) now,
                    "d_arrived_time", (int) now,
                    "p_late_time", (int) now + 300,
                    "psg_no_late_text", map("message", "Waiting for the passenger", "time_hint", "Free wait 5 min"),
                    "psg_late_text", map("message", "The passenger is late", "time_hint", "Passenger late"));
            order.fields.put("late_control", late);
            return ok(map("late_control", late));
        }
    }

    static Object beginCharge(BackendRequest r, BackendState s) {
        synchronized (s) {
            BackendState.Order order = order(r, s);
            if (order == null || order.status != WAITING) {
                return error(ERRNO_STATUS, "order status changed");
            }
            order.status = IN_TRIP;
            order.fields.put("begin_charge_time", System.currentTimeMillis() / 1000);
            // the order's own record info (the recording server marks an order to record), none else
            Object recordInfo = order.fields.get("record_info");
            return ok(map("record_info", recordInfo != null ? recordInfo : map("record_flag", 0), "intercept_url", ""));
        }
    }

    static Object arriveStopover(BackendRequest r, BackendState s) {
        synchronized (s) {
            BackendState.Order order = order(r, s);
            String stopId = r.param("stop_id", "");
            if (order == null || order.status != IN_TRIP) {
                return error(ERRNO_STATUS, "order status changed");
            }
            order.fields.put("passed_stop_" + stopId, true);
            return ok(map("stop_id", stopId, "status", 1));
        }
    }

    static Object endCharge(BackendRequest r, BackendState s) {
        synchronized (s) {
            BackendState.Order order = order(r, s);
            if (order == null || order.status != IN_TRIP) {
                return error(ERRNO_STATUS, "order status changed");
            }
            List<Map<String, Object>> bill = bill(order);
            String total = money(total(bill));
            order.fields.put("total_fee", total);
            return ok(map("bill_info", bill, "total_fee", total, "fee_title", "Trip fare",
                    "bill_txt", "Confirm the fare", "sub_tips", "", "tags", new ArrayList<>()));
        }
    }

    static Object finishOrder(BackendRequest r, BackendState s) {
        synchronized (s) {
            BackendState.Order order = order(r, s);
            if (order == null || order.status != IN_TRIP) {
                return error(ERRNO_STATUS, "order status changed");
            }
            // Extra fees the driver typed in (tolls, parking) come as fee_key=value pairs.
            for (String key : new String[]{"highway_fee", "bridge_fee", "park_fee", "other_fee"}) {
                String value = r.param(key);
                if (value != null && !value.isEmpty()) {
                    order.fields.put(key, value);
                }
            }
            order.fields.put("total_fee", money(total(bill(order))));
            order.status = COMPLETED;
            return ok(map("is_pre_finish", 0));
        }
    }

    static Object finalDetail(BackendRequest r, BackendState s) {
        synchronized (s) {
            BackendState.Order order = order(r, s);
            if (order == null) {
                return error(ERRNO_STATUS, "no such order");
            }
            Map<String, Object> item = tripEndOrder(order);
            Map<String, Object> detail = new LinkedHashMap<>(item);
            // The detail itself is the trip's first order; order_list holds further orders only.
            detail.put("order_list", new ArrayList<>());
            detail.put("total_fee", str(order, "total_fee"));
            detail.put("is_show_fee_detail", order.status == COMPLETED ? 1 : 0);
            detail.put("pay_status_title", order.status == COMPLETED ? "Unpaid" : "");
            detail.put("pay_status_message", order.status == COMPLETED ? "Waiting for the passenger to pay" : "");
            detail.put("page_title", isCancelled(order.status) ? "Order cancelled" : "Trip ended");
            if (order.status == COMPLETED) {
                detail.put("evaluate_info", evaluateInfo(order));
            }
            // An online driver is taken on to the next order after a countdown.
            if (order.status == COMPLETED && s.driver.online) {
                detail.put("countdown_seconds", TRIP_END_COUNTDOWN_SECONDS);
                detail.put("countdown_title", "Next order in %d s");
            }
            // A face check the driver must pass before taking the next order (requireFaceCheck).
            if (order.fields.containsKey("face_session")) {
                detail.put("soter_detail", map("face", map("status", 4, "biz_code", 1,
                        "face_session", str(order, "face_session"),
                        "title", "Face check", "content", "Look at the camera before the next order")));
            }
            return ok(detail);
        }
    }

    static Object tripInfo(BackendRequest r, BackendState s) {
        synchronized (s) {
            BackendState.Order order = order(r, s);
            if (order == null) {
                return error(ERRNO_STATUS, "no such order");
            }
            Map<String, Object> detail = map(
                    "oid", order.orderId, "status", order.status,
                    "from", str(order, "from_name"), "to", str(order, "to_name"));
            // What the driver may do from the trip detail page: cancel before the trip begins,
            // and reach customer service.
            List<Map<String, Object>> operations = new ArrayList<>();
            if (order.status == TO_PICKUP || order.status == WAITING) {
                operations.add(map("title", "Cancel order", "page_type", 10));
            }
            operations.add(map("title", "Customer service", "page_type", 9));
            Map<String, Object> info = map(
                    "order_detail", detail,
                    "passenger", map("nickname", str(order, "nick_name")),
                    "price_info", map("price_text", str(order, "total_fee")),
                    "operations", operations);
            // A travel that several orders in service share shows the order of its stops.
            int travelOrders = 0;
            for (BackendState.Order each : s.orders.values()) {
                if (!str(order, "travel_id").isEmpty() && isServing(each.status)
                        && str(each, "travel_id").equals(str(order, "travel_id"))) {
                    travelOrders++;
                }
            }
            return ok(map("order_list", List.of(info), "show_pickup_send_sequence", travelOrders > 1 ? 1 : 0));
        }
    }

    static Object preCancelInfo(BackendRequest r, BackendState s) {
        synchronized (s) {
            BackendState.Order order = order(r, s);
            if (order == null || !isServing(order.status)) {
                return error(ERRNO_STATUS, "order status changed");
            }
            // Before the trip begins the driver is asked once; in the trip there is no cancel.
            if (order.status == IN_TRIP) {
                return error(ERRNO_STATUS, "the trip has begun");
            }
            return ok(map("scene", "", "cancel_directly", 0,
                    "pop_info", map("main_text", "Cancel this order?",
                            "sub_text", "The passenger is told at once", "play_txt", "")));
        }
    }

    static Object cancelOrder(BackendRequest r, BackendState s) {
        synchronized (s) {
            BackendState.Order order = order(r, s);
            if (order == null || !isServing(order.status)) {
                return error(ERRNO_STATUS, "order status changed");
            }
            order.status = CANCELLED_BY_DRIVER;
            return ok(map("toast", "Order cancelled", "play_text", ""));
        }
    }

    static Object virtualPhone(BackendRequest r, BackendState s) {
        synchronized (s) {
            BackendState.Order order = order(r, s);
            if (order == null || !isServing(order.status)) {
                return error(ERRNO_STATUS, "order status changed");
            }
            return ok(map("phone", str(order, "phone")));
        }
    }

    static Object sceneMsg(BackendRequest r, BackendState s) {
        synchronized (s) {
            BackendState.Order order = order(r, s);
            if (order == null) {
                return error(22270, "no message");
            }
            String text;
            switch (order.status) {
                case TO_PICKUP:
                    text = "Head to " + str(order, "from_name");
                    break;
                case WAITING:
                    text = "Waiting for " + str(order, "nick_name");
                    break;
                case IN_TRIP:
                    text = "Heading to " + str(order, "to_name");
                    break;
                default:
                    return error(22270, "no message");
            }
            return ok(map("oid", order.orderId, "status", order.status, "text", text, "tts", ""));
        }
    }

    static Object routePlanning(BackendRequest r, BackendState s) {
        synchronized (s) {
            String travelId = r.param("travel_id", "");
            List<Map<String, Object>> plan = new ArrayList<>();
            for (BackendState.Order order : s.orders.values()) {
                if (isServing(order.status) && travelId.equals(str(order, "travel_id"))) {
                    plan.add(map("oid", order.orderId, "point_type", order.status == IN_TRIP ? 2 : 1));
                }
            }
            return ok(map("route_plan", plan));
        }
    }

    static Object feedback(BackendRequest r, BackendState s) {
        synchronized (s) {
            BackendState.Order order = order(r, s);
            if (order == null) {
                return error(ERRNO_STATUS, "no such order");
            }
            order.fields.put("feedback_" + r.endpoint, new LinkedHashMap<>(r.params));
            return ok(null);
        }
    }

    @SuppressWarnings("unchecked")
    static Object destinationReply(BackendRequest r, BackendState s) {
        synchronized (s) {
            BackendState.Order order = order(r, s);
            Object pending = order != null ? order.fields.get("pending_dest") : null;
            if (!(pending instanceof Map) || !r.param("update_id", "").equals(((Map<String, Object>) pending).get("update_id"))) {
                return error(ERRNO_STATUS, "no such destination change");
            }
            Map<String, Object> change = (Map<String, Object>) pending;
            order.fields.remove("pending_dest");
            boolean accepted = r.intParam("accept_status", 1) == 2;
            if (accepted) {
                order.fields.put("to_name", change.get("to_name"));
                order.fields.put("to_lat", change.get("to_lat"));
                order.fields.put("to_lng", change.get("to_lng"));
            }
            return ok(map("oid", order.orderId, "update_status", accepted ? 1 : 0,
                    "to_address", str(order, "to_name"), "to_lat", num(order, "to_lat"), "to_lng", num(order, "to_lng"),
                    "toast", accepted ? "Destination changed" : "Destination kept"));
        }
    }

    @SuppressWarnings("unchecked")
    static Object departureUpdate(BackendRequest r, BackendState s) {
        synchronized (s) {
            BackendState.Order order = order(r, s);
            Object pending = order != null ? order.fields.get("pending_departure") : null;
            if (!(pending instanceof Map) || order.status != TO_PICKUP) {
                return error(ERRNO_STATUS, "no departure change");
            }
            Map<String, Object> change = (Map<String, Object>) pending;
            order.fields.remove("pending_departure");
            order.fields.put("from_name", change.get("from_name"));
            order.fields.put("from_lat", change.get("from_lat"));
            order.fields.put("from_lng", change.get("from_lng"));
            return ok(map("oid", order.orderId, "from_lat", num(order, "from_lat"), "from_lng", num(order, "from_lng"),
                    "from_name", str(order, "from_name"), "tts", "The pick-up point changed"));
        }
    }

    static Object ban(BackendRequest r, BackendState s) {
        synchronized (s) {
            BackendState.Order order = order(r, s);
            if (order == null || isServing(order.status)) {
                return error(ERRNO_STATUS, "the order is not over");
            }
            order.fields.put("passenger_banned", true);
            return ok(map("toast", "You won't be matched with this passenger again"));
        }
    }

    static Object callStatus(BackendRequest r, BackendState s) {
        synchronized (s) {
            BackendState.Order order = order(r, s);
            if (order == null) {
                return error(ERRNO_STATUS, "no such order");
            }
            order.fields.put("call_status", r.intParam("status", 0));
            return ok(null);
        }
    }

    /** The rating card of a completed trip: two levels, and what the driver chose if he rated. */
    static Map<String, Object> evaluateInfo(BackendState.Order order) {
        boolean rated = order.fields.containsKey("feedback_dPostFeedbackSatisfaction");
        List<Map<String, Object>> options = new ArrayList<>();
        options.add(map("state_evaluate", 1, "explain_text", "Unpleasant passenger", "submit_btn_text", "Submit",
                "is_write_entrance_appear", 1, "hint_text", "Tell us more",
                "tag_list", List.of(map("tag_id", 11, "tag_text", "Late"), map("tag_id", 12, "tag_text", "Rude"))));
        options.add(map("state_evaluate", 3, "explain_text", "Pleasant passenger", "submit_btn_text", "Submit",
                "is_write_entrance_appear", 0,
                "tag_list", List.of(map("tag_id", 31, "tag_text", "Polite"), map("tag_id", 32, "tag_text", "On time"))));
        return map("feedback_satisfaction", map("satisfaction_title", "How was the passenger?",
                "satisfaction_is_replied", rated ? 1 : 0, "satisfaction_option_list", options));
    }

    // ---- fare ----

    /** The bill lines of an order: the fare from the trip's distance and time, and extra fees. */
    static List<Map<String, Object>> bill(BackendState.Order order) {
        double km = num(order, "distance_m") / 1000.0;
        double minutes = num(order, "duration_s") / 60.0;
        double fare = START_FEE + PER_KM * km + PER_MINUTE * minutes;
        List<Map<String, Object>> lines = new ArrayList<>();
        lines.add(map("fee_key", "normal_fee", "fee_label", "Fare", "fee_value", money(fare), "fee_type", 0));
        for (String key : new String[]{"highway_fee", "bridge_fee", "park_fee", "other_fee"}) {
            lines.add(map("fee_key", key, "fee_label", key.replace('_', ' '),
                    "fee_value", order.fields.containsKey(key) ? String.valueOf(order.fields.get(key)) : "", "fee_type", 1));
        }
        return lines;
    }

    static double total(List<Map<String, Object>> bill) {
        double sum = 0;
        for (Map<String, Object> line : bill) {
            try {
                sum += Double.parseDouble(String.valueOf(line.get("fee_value")));
            } catch (NumberFormatException e) {
                // An empty or bad extra fee adds nothing.
            }
        }
        return sum;
    }

    static String money(double value) {
        return String.format(java.util.Locale.ROOT, "%.2f", value);
    }

    // ---- JSON shapes ----

    /** The order as dOrderDetail sends it (CommonNOrderInfo / NOrderInfo). */
    static Map<String, Object> orderJson(BackendState.Order order) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("oid", order.orderId);
        json.put("status", order.status);
        for (String key : new String[]{"from_name", "to_name", "from_poi_id", "to_poi_id", "nick_name",
                "head_url", "phone", "travel_id", "area"}) {
            json.put(key, str(order, key));
        }
        for (String key : new String[]{"from_lat", "from_lng", "to_lat", "to_lng"}) {
            json.put(key, num(order, key));
        }
        // the passenger (their id, when the order names one)
        if (order.fields.containsKey("passenger_id")) {
            json.put("passenger_id", order.fields.get("passenger_id"));
        }
        // the travel the order belongs to (the app finds a travel's orders by it)
        if (!str(order, "travel_id").isEmpty()) {
            json.put("travel_detail", map("travel_id", str(order, "travel_id")));
        }
        if (order.fields.containsKey("late_control")) {
            json.put("late_control", order.fields.get("late_control"));
        }
        // whether the recording server has the trip recorded (record_flag 1)
        if (order.fields.containsKey("record_info")) {
            json.put("record_info", order.fields.get("record_info"));
        }
        // A carpool order (is_carpool 1) is served with the others of its travel.
        if (order.fields.containsKey("is_carpool")) {
            json.put("is_carpool", order.fields.get("is_carpool"));
        }
        // A face check the driver must pass while serving (requireServingFaceCheck).
        if (order.fields.containsKey("general_intercept_data")) {
            json.put("general_intercept_data", order.fields.get("general_intercept_data"));
        }
        return json;
    }

    /** One order on the trip end page (TripEndOrderInfo). */
    static Map<String, Object> tripEndOrder(BackendState.Order order) {
        return map("order_id", order.orderId, "order_status", order.status,
                "from", str(order, "from_name"), "to", str(order, "to_name"),
                "passenger_nickname", str(order, "nick_name"),
                "price_info", map("price_text", str(order, "total_fee")),
                "pay_status", 0);
    }

    // ---- small helpers ----

    static BackendState.Order order(BackendRequest r, BackendState s) {
        String oid = r.param("oid");
        if (oid == null || oid.isEmpty()) {
            oid = r.param("order_id");
        }
        return oid == null ? null : s.orders.get(oid);
    }

    static boolean isServing(int status) {
        return status == TO_PICKUP || status == WAITING || status == IN_TRIP;
    }

    static boolean isCancelled(int status) {
        return status == CANCELLED_BY_PASSENGER || status == 11 || status == CANCELLED_BY_DRIVER;
    }

    static String str(BackendState.Order order, String key) {
        Object v = order.fields.get(key);
        return v == null ? "" : String.valueOf(v);
    }

    static double num(BackendState.Order order, String key) {
        Object v = order.fields.get(key);
        if (v instanceof Number) {
            return ((Number) v).doubleValue();
        }
        try {
            return v == null ? 0 : Double.parseDouble(String.valueOf(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static Map<String, Object> ok(Object data) {
        Map<String, Object> answer = map("errno", 0, "errmsg", "");
        if (data != null) {
            answer.put("data", data);
        }
        return answer;
    }

    static Map<String, Object> error(int errno, String errmsg) {
        return map("errno", errno, "errmsg", errmsg);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        return m;
    }
}
