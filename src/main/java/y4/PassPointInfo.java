/*
 * Mutable record of one point on an order: order id, two type codes and coordinates, with getters,
 * setters and a toString dump. Every field starts at -1, the same value as INVALID_VALUE, until a
 * setter assigns it.
 */
package y4;

public class PassPointInfo {
    /**
     * Codes 0 to 2 for pass-point roles; the POINT_TYPE_ constants below reuse the same three
     * values, so a stored number alone does not show which set it came from.
     */
    public static final int PASS_POINT_GET_ON_TYPE = 0;
    public static final int PASS_POINT_GET_OFF_TYPE = 1;
    public static final int PASS_POINT_DRIVER_LOC_TYPE = 2;
    public static final int POINT_TYPE_START = 0;
    public static final int POINT_TYPE_DESTINATION = 1;
    public static final int POINT_TYPE_PASS = 2;
    public static final int INVALID_VALUE = -1;
    public long orderId = -1;
    public int odType = -1;
    public int pointType = -1;
    public double lat = -1;
    public double lng = -1;

    public void setOdType(int odType) {
        this.odType = odType;
    }

    public int getOdType() {
        return odType;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setPointType(int pointType) {
        this.pointType = pointType;
    }

    public double getLat() {
        return lat;
    }

    public int getPointType() {
        return pointType;
    }

    @Override
    public String toString() {
        return "PassPointInfo{" +
                "orderId=" + orderId +
                ", odType=" + odType +
                ", pointType=" + pointType +
                ", lat=" + lat +
                ", lng=" + lng +
                '}';
    }
}
