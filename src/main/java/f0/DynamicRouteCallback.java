/*
 * Callback contract for dynamic-route events: a result carrying a long and two ints, a selection
 * by int, and a status pair of ints. The constants form two sets, numbered 0 to 5 and 0 to 1,
 * whose values overlap, so a bare int cannot show which set it belongs to.
 */
package f0;

public interface DynamicRouteCallback {
    public static final int CHOSE_DYNAMIC_ROUTE_BY_CLICK_BUBBLE = 2;
    public static final int CHOSE_DYNAMIC_ROUTE_BY_CLICK_BUTTON = 0;
    public static final int CHOSE_DYNAMIC_ROUTE_BY_CLICK_LINE = 1;
    public static final int DYNAMIC_ROUTE_AUTO = 3;
    public static final int DYNAMIC_ROUTE_BY_BUTTON_NEW = 4;
    public static final int DYNAMIC_ROUTE_BY_BUTTON_OLD = 5;
    public static final int DYNAMIC_TYPE_A = 0;
    public static final int DYNAMIC_TYPE_B = 1;

    void onDynamicRouteResult(long j, int i, int i2);

    void onDynamicRouteSelected(int i);

    void onDynamicRouteStatus(int i, int i2);
}
