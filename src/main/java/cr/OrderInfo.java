package cr;

/**
 * These getters expose order fields as strings. Latitude and longitude are deprecated, so new code
 * should not rely on them.
 */
public interface OrderInfo {
    String getOrderType();

    String getRouteID();

    String getTravelID();

    String getDirection();

    @Deprecated
    String getLatitude();

    @Deprecated
    String getLongitude();

    String getOrderSubType();

    String getOrderSource();

    String getOrderTag();

    String getDriverId();

    String getCityId();

    String getOrderID();

    String getOrderStatus();

    /** The order's business line code (none: empty). */
    default String getUrbo() {
        return "";
    }

    /** Whether the order is a carpool (KeyReportConstants.CAR_POOL_ORDER; none: empty). */
    default String getCarpool() {
        return "";
    }
}
