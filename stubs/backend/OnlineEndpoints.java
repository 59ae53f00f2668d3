package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the dispatch server's online-state and broadcast-order endpoints (the driver app's
 * backend), for runs and tests on this machine. It keeps one driver's state: online or not, the
 * intercept to answer to the next status change, and the broadcast orders with who got them.
 *
 * Plug in: {@code server.createContext("/", new OnlineEndpoints(pushSink))} on the backend
 * stand-in's HttpServer (or call {@link #answer(String, Map)} from its own handler for the paths
 * {@link #handles(String)} accepts). Requests carry their parameters in the query, as a form body
 * or as a JSON body. New-order, cancel and strive-result messages go to the {@link PushSink},
 * which the push stand-in delivers through the app's push listeners.
 */
public class OnlineEndpoints implements HttpHandler {

    /** Push message kinds, as the push stand-in routes them. */
    public static final String PUSH_NEW_ORDER = "broad_order";
    public static final String PUSH_ORDER_CANCELLED = "order_cancelled";
    public static final String PUSH_STRIVE_SUCCEED = "strive_succeed";
    public static final String PUSH_STRIVE_FAIL = "strive_fail";

    /** Errnos the app knows (BroadOrderConstants.HttpResponseCode). */
    public static final int ERRNO_ORDER_STRIVED = 15004;
    public static final int ERRNO_ORDER_CANCELLED = 15005;
    public static final int ERRNO_NO_ORDER = 15002;

    /** Where the push messages go. */
    public interface PushSink {
        void push(String kind, JSONObject message);
    }

    private final PushSink pushSink;

    public boolean online;
    /** Answer to the next dSetOnlineStatus instead of changing the state (an intercept), if set. */
    private final Deque<JSONObject> pendingIntercepts = new ArrayDeque<>();
    /** Orders by id. */
    public final Map<String, JSONObject> orders = new LinkedHashMap<>();
    /** Order id to the driver who got it ("me" for this driver, anything else for another). */
    public final Map<String, String> takenBy = new HashMap<>();
    public final Map<String, Boolean> cancelled = new HashMap<>();
    /** The last request's parameters, by api. */
    public final Map<String, Map<String, String>> lastParams = new HashMap<>();

    public OnlineEndpoints(PushSink pushSink) {
        this.pushSink = pushSink;
    }

    /**
     * The next status change is answered with this errno / message and intercept (null for none)
     * and does not change the state, unless errno is 0.
     */
    public synchronized void queueStatusAnswer(int errno, String errmsg, JSONObject interceptData) {
        JSONObject answer = new JSONObject();
        try {
            answer.put("errno", errno);
            answer.put("errmsg", errmsg);
            if (interceptData != null) {
                answer.put("intercept_data", interceptData);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        pendingIntercepts.add(answer);
    }

    /** Broadcasts a new order to the driver (when online) and returns its id. */
    public synchronized String broadcastOrder(JSONObject order) {
        String oid = order.optString("oid");
        orders.put(oid, order);
        if (online) {
            pushSink.push(PUSH_NEW_ORDER, order);
        }
        return oid;
    }

    /** The passenger cancels; the driver hears it by push. */
    public synchronized void cancelOrder(String oid) {
        cancelled.put(oid, true);
        pushSink.push(PUSH_ORDER_CANCELLED, json("oid", oid, "reason", "cancelled"));
    }

    /** Another driver gets the order first. */
    public synchronized void giveToOther(String oid) {
        takenBy.put(oid, "other");
    }

    public boolean handles(String path) {
        return path.endsWith("dSetOnlineStatus/index") || path.endsWith("dGetOnlineStatus/index")
                || path.endsWith("dPullOrder/index") || path.endsWith("dStriveOrder/index")
                || path.endsWith("dQueryStriveStatus/index") || path.endsWith("dRefuseOrder/index")
                || path.endsWith("dOrderCard/index") || path.endsWith("dUpdateOrderShowStatus/index");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (body.trim().startsWith("{")) {
            try {
                JSONObject json = new JSONObject(body);
                for (java.util.Iterator<String> it = json.keys(); it.hasNext(); ) {
                    String k = it.next();
                    params.put(k, String.valueOf(json.get(k)));
                }
            } catch (JSONException e) {
                send(exchange, 400, json("errno", -1, "errmsg", "bad json").toString());
                return;
            }
        } else if (type == null || type.contains("form")) {
            parseForm(body, params);
        }
        if (!handles(path)) {
            send(exchange, 404, json("errno", 404, "errmsg", "no such api").toString());
            return;
        }
        send(exchange, 200, answer(path, params).toString());
    }

    /** Answers one request from the state. */
    public synchronized JSONObject answer(String path, Map<String, String> params) {
        String api = path.substring(path.lastIndexOf('/', path.length() - "/index".length() - 1) + 1);
        lastParams.put(api, params);
        if (path.endsWith("dSetOnlineStatus/index")) {
            return setOnlineStatus(params);
        } else if (path.endsWith("dGetOnlineStatus/index")) {
            return ok(json("is_online", online ? 1 : 0, "need_offline", 0, "is_record_permission", 0));
        } else if (path.endsWith("dPullOrder/index")) {
            JSONObject order = orders.get(params.get("oid"));
            if (order == null || Boolean.TRUE.equals(cancelled.get(params.get("oid")))) {
                return error(ERRNO_ORDER_CANCELLED, "order cancelled");
            }
            JSONObject answer = ok(null);
            put(answer, "order", order);
            return answer;
        } else if (path.endsWith("dStriveOrder/index")) {
            return strive(params.get("oid"));
        } else if (path.endsWith("dQueryStriveStatus/index")) {
            return striveStatus(params.get("oid"));
        } else if (path.endsWith("dRefuseOrder/index")) {
            String oid = params.get("oid");
            if (!orders.containsKey(oid)) {
                return error(ERRNO_NO_ORDER, "no such order");
            }
            takenBy.putIfAbsent(oid, "refused");
            JSONObject answer = ok(null);
            put(answer, "oid", oid);
            return answer;
        } else if (path.endsWith("dOrderCard/index")) {
            JSONObject order = orders.get(params.get("oid"));
            return order == null ? error(ERRNO_NO_ORDER, "no such order") : ok(order);
        } else {
            return ok(null);
        }
    }

    private JSONObject setOnlineStatus(Map<String, String> params) {
        int wanted = parseInt(params.get("online_status"), -1);
        if (wanted != 0 && wanted != 1) {
            return error(-1, "online_status must be 0 or 1");
        }
        JSONObject answer = pendingIntercepts.poll();
        if (answer != null) {
            if (answer.optInt("errno") == 0) {
                online = wanted == 1;
            }
            return answer;
        }
        online = wanted == 1;
        return ok(json("online_status", wanted));
    }

    private JSONObject strive(String oid) {
        if (oid == null || !orders.containsKey(oid)) {
            return error(ERRNO_NO_ORDER, "no such order");
        }
        if (!online) {
            return error(ERRNO_NO_ORDER, "driver offline");
        }
        if (Boolean.TRUE.equals(cancelled.get(oid))) {
            return error(ERRNO_ORDER_CANCELLED, "order cancelled");
        }
        String owner = takenBy.get(oid);
        if (owner != null && !owner.equals("me")) {
            JSONObject fail = json("oid", oid, "errno", ERRNO_ORDER_STRIVED, "errmsg", "another driver got the order",
                    "pk_reason", "a nearer driver took it", "show_pk_reason", 1);
            pushSink.push(PUSH_STRIVE_FAIL, fail);
            return error(ERRNO_ORDER_STRIVED, "another driver got the order", oid);
        }
        takenBy.put(oid, "me");
        pushSink.push(PUSH_STRIVE_SUCCEED, json("oid", oid, "errno", 0, "errmsg", "ok"));
        JSONObject answer = ok(null);
        put(answer, "oid", oid);
        return answer;
    }

    private JSONObject striveStatus(String oid) {
        if (oid == null || !orders.containsKey(oid)) {
            return error(ERRNO_NO_ORDER, "no such order");
        }
        if (Boolean.TRUE.equals(cancelled.get(oid))) {
            return error(ERRNO_ORDER_CANCELLED, "order cancelled", oid);
        }
        String owner = takenBy.get(oid);
        if ("me".equals(owner)) {
            JSONObject answer = ok(null);
            put(answer, "oid", oid);
            return answer;
        }
        return owner == null ? error(15011, "wait", oid) : error(ERRNO_ORDER_STRIVED, "another driver got the order", oid);
    }

    private static JSONObject ok(JSONObject data) {
        JSONObject answer = json("errno", 0, "errmsg", "ok");
        if (data != null) {
            put(answer, "data", data);
        }
        return answer;
    }

    private static JSONObject error(int errno, String errmsg) {
        return json("errno", errno, "errmsg", errmsg);
    }

    private static JSONObject error(int errno, String errmsg, String oid) {
        return json("errno", errno, "errmsg", errmsg, "oid", oid);
    }

    private static JSONObject json(Object... kv) {
        JSONObject o = new JSONObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            put(o, (String) kv[i], kv[i + 1]);
        }
        return o;
    }

    private static void put(JSONObject o, String k, Object v) {
        try {
            o.put(k, v);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int parseInt(String s, int fallback) {
        try {
            return s == null ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static void parseForm(String raw, Map<String, String> out) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }
}
