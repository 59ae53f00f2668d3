/*
 * Part of the backend stand-in (stands in for the app's servers): what the servers know, kept in
 * memory — the driver's account and status, the orders, and the messages queued for the push
 * channel. Handlers read and change it under its lock.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public final class BackendState {

    /** The driver's account and status. */
    public static final class Driver {
        public String driverId = "";
        public String phone = "";
        public String name = "";
        /** The sign-in ticket; empty while nobody is signed in. */
        public String ticket = "";
        public String cityId = "";
        public boolean online;
        /** 0 not registered (guest), 1 registered. */
        public int registered;
    }

    /** One order known to the dispatch server. */
    public static final class Order {
        public String orderId;
        /** Order status code as the app reads it. */
        public int status;
        public final Map<String, Object> fields = new LinkedHashMap<>();
    }

    /**
     * One message on the push channel: a message type, or for an app push message (appPush) its
     * payload type, and the bytes as the app reads them.
     */
    public static final class PushMessage {
        public final boolean appPush;
        public final int type;
        public final byte[] data;
        public final byte[] seqId;
        /** The push id of an app push message that the message gateway sent (its monitor follows it), or null. */
        public final Long pId;

        public PushMessage(boolean appPush, int type, byte[] data, byte[] seqId) {
            this(appPush, type, data, seqId, null);
        }

        public PushMessage(boolean appPush, int type, byte[] data, byte[] seqId, Long pId) {
            this.appPush = appPush;
            this.type = type;
            this.data = data == null ? new byte[0] : data;
            this.seqId = seqId;
            this.pId = pId;
        }
    }

    /** The newest app release that the upgrade server offers. */
    public static final class AppRelease {
        public String version = "";
        public boolean force;
        public String title = "";
        public String message = "";
    }

    public final Driver driver = new Driver();
    public final AppRelease release = new AppRelease();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    /** The map problem reports drivers sent (the report server), oldest first: each one's fields as sent, and its "report_id" and "time". */
    public final List<Map<String, String>> mapReports = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The answers to the guidance's verification missions (ReportEndpoints: a "trafficevent" post with a mission id). */
    public final List<Map<String, String>> mapVerifications = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Messages waiting for the push stand-in to fetch them. */
    public final BlockingQueue<PushMessage> pushQueue = new LinkedBlockingQueue<>();
    /** Messages the app sent up the push channel, oldest first. */
    public final List<PushMessage> pushSent = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** What the message gateway's monitor was told of each push (p_id -> last state reported). */
    public final Map<String, Integer> msgMonitor = new java.util.concurrent.ConcurrentHashMap<>();
    /** Text messages the servers sent to phones (the sign-in codes): the last one by number. */
    public final Map<String, String> sms = new java.util.concurrent.ConcurrentHashMap<>();
    /** Every request answered so far, oldest first (endpoint names). */
    public final List<String> requestLog = new ArrayList<>();
    /** The hosts the HTTP DNS server was asked for (HttpDnsEndpoint). */
    public final List<String> dnsAsked = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The callback fields of the reminders that pages put in the driver's calendar (CalendarCallbackEndpoint). */
    public final List<Map<String, String>> calendarCallbacks = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The scenes home's general callback was told, oldest first (GeneralCallbackEndpoint). */
    public final List<Integer> generalCallbacks = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The errno the general callback answers (0: accepted). */
    public volatile int generalCallbackErrno;
    /** The protocols the driver signed: doc id to scene (dSignAgreement). */
    public final Map<String, String> signedAgreements = new java.util.concurrent.ConcurrentHashMap<>();
    /** The routes the route endpoint planned, each as its points "lat,lng" from start to end. */
    public final List<List<String>> plannedRoutes = new ArrayList<>();

    /** The server's own base url (scheme, host, port), for links it hands out. */
    public volatile String baseUrl = "";

    /** True when the request carries the ticket of the signed-in driver. */
    public synchronized boolean isSignedIn(BackendRequest request) {
        String ticket = request.param("ticket");
        if (ticket == null) {
            ticket = request.param("token");
        }
        return !driver.ticket.isEmpty() && driver.ticket.equals(ticket);
    }

    /** Queues a message (by message type) that the push stand-in delivers to the app. */
    public void queuePush(int msgType, byte[] data) {
        pushQueue.add(new PushMessage(false, msgType, data, null));
    }

    /** Queues an app push message (by payload type) that the push stand-in delivers to the app. */
    public void queueAppPush(int payloadType, byte[] data) {
        pushQueue.add(new PushMessage(true, payloadType, data, null));
    }

    /** Queues an app push message that the message gateway sent, with its push id (p_id). */
    public void queueAppPush(int payloadType, byte[] data, long pId) {
        pushQueue.add(new PushMessage(true, payloadType, data, null, pId));
    }

    /**
     * Queues a unified (DMC) push of the given DMC type: {"msg_type", "msg_id", "data"} as JSON, in
     * the payload of the app push message (a BinaryMsg) of payload type UnifyReq.
     */
    public void queueDmc(int dmcType, String msgId, com.google.gson.JsonObject data) {
        com.google.gson.JsonObject json = new com.google.gson.JsonObject();
        json.addProperty("msg_type", dmcType);
        json.addProperty("msg_id", msgId);
        json.add("data", data);
        int payloadType = com.didi.sdk.foundation.protobuf.PushMessageType.kPushMessageTypeUnifyReq.getValue();
        byte[] msg = new com.didi.sdk.tpush.protobuf.BinaryMsg.Builder().type(payloadType)
                .payload(okio.ByteString.encodeUtf8(json.toString())).build().toByteArray();
        queueAppPush(payloadType, msg);
    }
}
