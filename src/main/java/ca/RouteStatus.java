package ca;

/**
 * The order whose route the map shows now (one at a time).
 */
public final class RouteStatus {
    public static String orderId = "";

    private RouteStatus() {
    }

    public static String getOrderId() {
        return orderId;
    }

    public static void setOrderId(String id) {
        orderId = id == null ? "" : id;
    }
}
