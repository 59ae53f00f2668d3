package orderinfo;

import com.didi.sdk.business.api.MapServiceProvider;

import java.util.List;

/**
 * An order as the serving module shows it to the rest of the app (IM, map, recording, home): its
 * ids, passenger, places and status. NOrderInfo is the serving module's implementation.
 */
public interface ServingOrderInfo {

    String getOrderId();

    /** The id the cache keeps the order under; the order id unless an implementation differs. */
    default String getOid() {
        return getOrderId();
    }

    String getTravelId();

    String getCurrentTravelId();

    int getTravelOrderFlag();

    boolean isTravelOrder();

    boolean isCarpool();

    int getOrderType();

    int getSid();

    int getBusinessId();

    String getBaseProductId();

    String cityId();

    String getStriveCarLevel();

    String getDrvBindData();

    String getExtraInfo();

    String getRemark();

    // Status

    int getStatus();

    int getOrderStatus();

    boolean isServing();

    /** True when the order is handled by another page (OrderRouter) instead of the serving page. */
    default boolean isRoutedOrder() {
        return false;
    }

    boolean isOrderActive();

    boolean isOrderEnded();

    boolean isWaitReply();

    boolean isWaitArrive();

    boolean isInService();

    boolean isInProgress();

    boolean isCompleted();

    boolean isBeforeService();

    boolean isArrivedOrWaitFee();

    boolean isWaitConfirmCancel();

    boolean isTravelArriving();

    boolean isTripEnded();

    boolean isPaid();

    boolean isRecordEnabled();

    // Passenger and contact

    String getNickName();

    String getPassengerHeadUrl();

    String getPhone();

    boolean isVirtualPhone();

    boolean isPhoneHidden();

    boolean isPassengerBlocked();

    boolean supportCall();

    // IM

    boolean supportIm();

    boolean isImHidden();

    int getImProductId();

    long getImPassengerId();

    String getImSecretKey();

    int getImOrderStatus();

    String getImMainColor();

    String getImFirstColorName();

    int getImBackgroundRes();

    String getDriverToken();

    long getDriverId();

    // Places

    MapServiceProvider.Poi getFromPoi();

    MapServiceProvider.Poi getToPoi();

    List<MapServiceProvider.Poi> getStopoverPois();

    // Location report: the track the order's points belong to, and whether its points are billed

    /** The order's own track: its order id. */
    default String getTrackId() {
        return getOrderId();
    }

    /** A car-pool order's points go to the car-pool trip's track. */
    default String getCarpoolTrackId() {
        return getCurrentTravelId();
    }

    default boolean isPooled() {
        return isCarpool();
    }

    /** A pooled order's points are billed while its trip is in progress. */
    default boolean isBillable() {
        return isInProgress();
    }

    /** A single (not pooled) order's points are billed all through its trip. */
    default boolean isAlwaysBilling() {
        return !isCarpool() && isInProgress();
    }
}
