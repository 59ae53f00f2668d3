package servingapi;

import java.util.List;

import orderinfo.ServingOrderInfo;

/** The orders the serving module holds: the current one, the active (in trip) one, by id. */
public interface OrderLookup {

    String getFirstItemId();

    String resolveValue(String travelId);

    List<? extends ServingOrderInfo> getOrdersForTravel(String travelId);

    void setSerialOid(String oid, String serialOid);

    ServingOrderInfo getFirstItem();

    void setCurrentId(String orderId);

    ServingOrderInfo getActiveOrder();

    String resolveOrderId(String orderId);

    String getActiveOrderId();

    ServingOrderInfo getOrderInfo(String orderId);

    boolean hasKey(String oid);

    String getCancelPageId();

    String getLabelFor(String orderId);

    String getToken();

    /** The active order, else the current one. */
    ServingOrderInfo getSelectedItem();
}
