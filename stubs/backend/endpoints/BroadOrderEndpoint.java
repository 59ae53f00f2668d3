/*
 * Part of the backend stand-in (stands in for the order-dispatch server): the broadcast-order
 * endpoints "dPullOrder" (the order to show), "dStriveOrder" (grab it), "dQueryStriveStatus" (how
 * the grab went), "dRefuseOrder" (refuse an assigned order), "dOrderCard" (the speed-order card)
 * and "dUpdateOrderShowStatus" (what became of the shown order).
 *
 * An order is a BackendState.Order whose fields hold the order as the app reads it (oid,
 * push_token, pull_type, title, play_txt, start_poi...). broadcast() adds one and queues the
 * new-order push; the first online driver to grab it gets it (status ASSIGNED, field
 * "driver_id"), which the strive-succeed push confirms; a grab after another driver's or after
 * the passenger cancelled fails with the app's errno and a strive-fail push (after another
 * driver's, with the PK result: that driver was faster).
 *
 * Registered in backend.Endpoints.all().
 */
package backend.endpoints;

import backend.BackendRequest;
import backend.BackendState;
import backend.EndpointHandler;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

public final class BroadOrderEndpoint implements EndpointHandler {

    public static final BroadOrderEndpoint INSTANCE = new BroadOrderEndpoint();

    public static final String[] NAMES = {"dPullOrder", "dStriveOrder", "dQueryStriveStatus", "dRefuseOrder",
            "dOrderCard", "dUpdateOrderShowStatus"};

    /** Order status: broadcasting, given to a driver, cancelled by the passenger. */
    public static final int STATUS_BROADCASTING = 0;
    public static final int STATUS_ASSIGNED = 1;
    public static final int STATUS_CANCELLED = 7;

    /** The app's errnos (BroadOrderConstants.HttpResponseCode). */
    public static final int ERRNO_STRIVE_FAILED = 15002;
    public static final int ERRNO_ORDER_STRIVED = 15004;
    public static final int ERRNO_ORDER_CANCELLED = 15005;
    public static final int ERRNO_WAIT = 15011;

    /** DMC message types the app's broadcast-order push listeners take (Hh*DiPushListener). */
    public static final int PUSH_NEW_ORDER = 2101;
    public static final int PUSH_ORDER_CANCELLED = 2102;
    public static final int PUSH_STRIVE_FAIL = 2103;
    public static final int PUSH_STRIVE_SUCCEED = 2104;

    private static final Gson GSON = new Gson();

    /** Adds an order and, when the driver is online, queues the new-order push. */
    public static void broadcast(BackendState state, Map<String, Object> order) {
        synchronized (state) {
            BackendState.Order o = new BackendState.Order();
            o.orderId = String.valueOf(order.get("oid"));
            o.status = STATUS_BROADCASTING;
            o.fields.putAll(order);
            state.orders.put(o.orderId, o);
            if (state.driver.online) {
                push(state, PUSH_NEW_ORDER, o.fields);
            }
        }
    }

    /** The passenger cancels; the driver hears it by push. */
    public static void cancel(BackendState state, String oid) {
        synchronized (state) {
            BackendState.Order o = state.orders.get(oid);
            if (o != null && o.status == STATUS_BROADCASTING) {
                o.status = STATUS_CANCELLED;
                Map<String, Object> msg = new LinkedHashMap<>();
                msg.put("oid", oid);
                msg.put("reason", "The passenger cancelled the order");
                push(state, PUSH_ORDER_CANCELLED, msg);
            }
        }
    }

    /** Another driver gets the order first. */
    public static void giveToOtherDriver(BackendState state, String oid, String otherDriverId) {
        synchronized (state) {
            BackendState.Order o = state.orders.get(oid);
            if (o != null && o.status == STATUS_BROADCASTING) {
                o.status = STATUS_ASSIGNED;
                o.fields.put("driver_id", otherDriverId);
            }
        }
    }

    @Override
    public Object handle(BackendRequest request, BackendState state) {
        String oid = request.param("oid");
        BackendState.Order order = oid == null ? null : state.orders.get(oid);
        switch (request.endpoint) {
            case "dPullOrder":
                if (order == null || order.status == STATUS_CANCELLED) {
                    return result(ERRNO_ORDER_CANCELLED, "The order was cancelled", oid);
                }
                Map<String, Object> pull = OnlineStatusEndpoint.ok(null);
                pull.put("order", order.fields);
                return pull;
            case "dStriveOrder":
                return strive(state, order, oid);
            case "dQueryStriveStatus":
                return striveStatus(state, order, oid);
            case "dRefuseOrder":
                if (order == null) {
                    return result(ERRNO_STRIVE_FAILED, "No such order", oid);
                }
                order.fields.put("refused_by", state.driver.driverId);
                return result(0, "ok", oid);
            case "dOrderCard":
                return order == null ? result(ERRNO_STRIVE_FAILED, "No such order", oid) : OnlineStatusEndpoint.ok(order.fields);
            default:
                return result(0, "ok", oid);
        }
    }

    private Object strive(BackendState state, BackendState.Order order, String oid) {
        if (order == null) {
            return result(ERRNO_STRIVE_FAILED, "No such order", oid);
        }
        if (!state.driver.online) {
            return result(ERRNO_STRIVE_FAILED, "Go online to take orders", oid);
        }
        if (order.status == STATUS_CANCELLED) {
            return strivePush(state, PUSH_STRIVE_FAIL, result(ERRNO_ORDER_CANCELLED, "The order was cancelled", oid));
        }
        if (order.status == STATUS_ASSIGNED && !state.driver.driverId.equals(order.fields.get("driver_id"))) {
            Map<String, Object> lost = result(ERRNO_ORDER_STRIVED, "Another driver took the order", oid);
            lost.put("pk_reason", "Another driver grabbed the order first");
            lost.put("show_pk_reason", 1);
            // the PK result: the other driver was faster (reason type 2x, hand speed)
            Map<String, Object> pk = new LinkedHashMap<>();
            pk.put("reason_type", 21);
            pk.put("title", "Another driver was faster");
            pk.put("content", "Driver " + order.fields.get("driver_id") + " grabbed the order before you");
            lost.put("pk_failed_reason", pk);
            return strivePush(state, PUSH_STRIVE_FAIL, lost);
        }
        order.status = STATUS_ASSIGNED;
        order.fields.put("driver_id", state.driver.driverId);
        return strivePush(state, PUSH_STRIVE_SUCCEED, result(0, "ok", oid));
    }

    private Object striveStatus(BackendState state, BackendState.Order order, String oid) {
        if (order == null) {
            return result(ERRNO_STRIVE_FAILED, "No such order", oid);
        }
        if (order.status == STATUS_CANCELLED) {
            return result(ERRNO_ORDER_CANCELLED, "The order was cancelled", oid);
        }
        if (order.status == STATUS_BROADCASTING) {
            return result(ERRNO_WAIT, "wait", oid);
        }
        return state.driver.driverId.equals(order.fields.get("driver_id"))
                ? result(0, "ok", oid)
                : result(ERRNO_ORDER_STRIVED, "Another driver took the order", oid);
    }

    private static Map<String, Object> strivePush(BackendState state, int type, Map<String, Object> result) {
        push(state, type, result);
        return result;
    }

    /** Queues a DMC push of the type whose data is the message. */
    private static void push(BackendState state, int type, Map<String, Object> message) {
        state.queueDmc(type, type + "-" + System.nanoTime(), GSON.toJsonTree(message).getAsJsonObject());
    }

    private static Map<String, Object> result(int errno, String errmsg, String oid) {
        Map<String, Object> answer = OnlineStatusEndpoint.error(errno, errmsg);
        answer.put("oid", oid);
        return answer;
    }
}
