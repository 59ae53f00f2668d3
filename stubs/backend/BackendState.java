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

    /** One message for the push channel: its type and JSON payload. */
    public static final class PushMessage {
        public final int type;
        public final String payload;

        public PushMessage(int type, String payload) {
            this.type = type;
            this.payload = payload;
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
    public final BlockingQueue<PushMessage> pushQueue = new LinkedBlockingQueue<>();
    /** Every request answered so far, oldest first (endpoint names). */
    public final List<String> requestLog = new ArrayList<>();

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

    /** Queues a message that the push stand-in delivers to the app. */
    public void queuePush(int type, String payload) {
        pushQueue.add(new PushMessage(type, payload));
    }
}
