/*
 * Keeps the driver's orders in memory in one process-wide instance, keyed by order id, along with
 * the current order and per-order flags. setOrderList replaces the whole map and putOrder merges
 * in one fresh copy. The set* methods change fields of the cached object in place, and some of
 * them then notify the audio-record cache. Lookups scan the map values, filter by travel id,
 * validity or serving state, and answer null, false or an empty result for an empty id.
 * currentOrder is a separate reference that putOrder swaps when the same id is stored, so it can
 * differ from the map entry.
 */
package com.peltelin.driver.order_serving.serving.ordercache;

import android.text.TextUtils;

import com.didi.sdk.business.api.AppLogger;
import com.peltelin.driver.app.third.audiorecorder.AudioRecordServingCacheManager;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.model.OrderLateControl;
import com.peltelin.driver.order_serving.serving.model.RecordInfo;
import com.peltelin.driver.order_serving.serving.util.ServingUtil;
import com.peltelin.driver.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;

public final class OrderCache {

    /**
     * Keyed by mOrderId. putOrder and addOrder only store entries with a non-empty id, but the map
     * is public, so callers can also write to it directly.
     */
    public final ConcurrentHashMap<String, NOrderInfo> orderMap = new ConcurrentHashMap<>();
    /**
     * Guards only the currentOrder reads and writes in getCurrentOrder, setCurrentOrder and
     * putOrder; other methods touch currentOrder without it.
     */
    public final Object lock = new Object();
    /**
     * Not reset by clear or removeOrder, so it can outlive its map entry.
     */
    public NOrderInfo currentOrder;
    /** Per-order flag, set false by the callers when the order is cancelled or its status is wrong. */
    public final ConcurrentHashMap<String, Boolean> orderFlags = new ConcurrentHashMap<>();


    /**
     * Holder idiom: INSTANCE is built when this class is first used, and the JVM's class
     * initialization makes that happen once across threads.
     */
    public static class SingletonHolder {
        public static final OrderCache INSTANCE = new OrderCache();

        private SingletonHolder() {

        }

        public static OrderCache getInstance() {
            return INSTANCE;
        }
    }

    public static OrderCache getInstance() {
        return SingletonHolder.getInstance();
    }

    private OrderCache() {

    }

    public boolean hasOrders() {
        return !orderMap.isEmpty();
    }

    /**
     * 设置所有订单
     */
    public void setOrderList(ArrayList<NOrderInfo> list) {
        // The map is emptied first, so putOrder finds no earlier entry during this pass. No local
        // order data carries over from the previous list, and orders missing from the new list are
        // dropped.
        clear();
        if (list != null && !list.isEmpty()) {
            for (NOrderInfo info : list) {
                if (isInvalidOrder(info)) {
                    continue;
                }
                putOrder(info);
            }

            // The record cache gets the full list, including the skipped invalid entries, and only
            // when the list is non-empty.
            AudioRecordServingCacheManager.INSTANCE.initRecordCache(list);
        }
    }

    public final boolean isInvalidOrder(NOrderInfo info) {
        return info == null || StringUtil.isEmpty(info.mOrderId);
    }

    public void setRecordInfo(String orderId, RecordInfo recordInfo) {
        NOrderInfo info = getOrder(orderId);
        if (isInvalidOrder(info)) {
            return;
        }
        info.mRecordInfo = recordInfo;
        // Runs after the field is set, so the record cache sees the new record info.
        AudioRecordServingCacheManager.INSTANCE.updateRecordOrderCache(orderId, info);
    }

    public String getOrderDesc(String orderId) {
        NOrderInfo info = getOrder(orderId);
        return info == null ? "" : info.getDesc();
    }

    public boolean hasSerialOid(String orderId) {
        NOrderInfo info = getOrder(orderId);
        if (isInvalidOrder(info)) {
            return false;
        }
        return !StringUtil.isEmpty(info.serialOid);
    }

    public NOrderInfo getOrder(String orderId) {
        if (TextUtils.isEmpty(orderId)) {
            return null;
        }
        return orderMap.get(orderId);
    }

    public boolean hasPendingOrder() {

        if (!hasOrders()) {
            return false;
        }

        Collection<NOrderInfo> orders = orderMap.values();
        for (NOrderInfo order : orders) {
            if (order.isPending()) {
                return true;
            }
        }

        return false;
    }

    /**
     * 判断是否当前serialOid
     */
    public boolean isCurrentSerialOid(String serialOid) {
        // Reads currentOrder without the lock. An empty serialOid never matches, even when the
        // current order also has none.
        if (currentOrder == null || StringUtil.isEmpty(serialOid)) {
            return false;
        }

        return StringUtil.isEqual(currentOrder.serialOid, serialOid);
    }



    /**
     * 清除数据
     */
    public void clear() {
        // Only the map is emptied; currentOrder, orderFlags and finishedOrders keep their
        // contents.
        orderMap.clear();
    }


    public NOrderInfo getCurrentOrder() {
        synchronized (lock) {
            return currentOrder;
        }
    }

    public void clearInterceptData() {
        // Cleared separately because currentOrder can be an object that is no longer in the map,
        // for example after removeOrder, or after addOrder stored a new copy under the same id.
        if (currentOrder != null) {
            currentOrder.generalInterceptData = null;
        }
        Collection<NOrderInfo> collection = orderMap.values();
        for (NOrderInfo info : collection) {
            if (info != null) {
                info.generalInterceptData = null;
            }
        }
    }

    public int getOrderCountByTravel(String travelId) {
        // Counts only orders that pass isValid, while getOrderIdsByTravelId lists every match.
        return getOrdersByTravelId(travelId).size();
    }

    public void setPlusData(String orderId, String plusData) {
        NOrderInfo info = getOrder(orderId);
        if (isInvalidOrder(info)) {
            return;
        }
        // Writes into the local order data, which putOrder carries over to newer copies of the
        // same order.
        info.mLocalOrderData.mPlusData = plusData;
    }

    public void removeOrder(String orderId, boolean isFinishedDel) {
        if (StringUtil.isEmpty(orderId)) {
            return;
        }
        orderMap.remove(orderId);
        // The broadcast goes out even when no order with that id was cached.
        ServingUtil.broadcastOrderChanged(orderId);

        if (!isFinishedDel) {
            // Skipped when the deletion is for a finished order.
            AudioRecordServingCacheManager.INSTANCE.initRecordCacheDelayDuration(orderId, 0L, false);
        }
    }

    public void setCurrentOrder(NOrderInfo currentOrder) {
        synchronized (lock) {
            this.currentOrder = currentOrder;
        }
    }

    /**
     * 获取计费plusData
     */
    public String getPlusData(String orderId) {
        AppLogger.getLogger().info("获取计费plusData——开始");
        NOrderInfo info = getOrder(orderId);
        if (!isInvalidOrder(info)) {
            AppLogger.getLogger().info("计费plusData：" + info.mLocalOrderData.mPlusData);
            // The stored value may itself be null, so the result alone does not tell a missing
            // order apart from missing plus data.
            return info.mLocalOrderData.mPlusData;
        }

        return null;
    }

    public void setLateControl(String orderId, OrderLateControl lateControl) {
        NOrderInfo info = getOrder(orderId);
        if (isInvalidOrder(info)) {
            return;
        }
        info.lateControl = lateControl;
    }

    /**
     * 返回该出行订单对应的所有有效订单
     */
    public ArrayList<NOrderInfo> getOrdersByTravelId(String travelId) {
        ArrayList<NOrderInfo> list = new ArrayList<>();
        // An empty travel id yields an empty, modifiable list, never null.
        if (StringUtil.isEmpty(travelId)) {
            return list;
        }
        Collection<NOrderInfo> collection = orderMap.values();
        for (NOrderInfo info : collection) {
            if (info != null && info.matchesTravelId(travelId)) {
                if (!info.isValid()) {
                    continue;
                }
                list.add(info);
            }
        }

        return list;
    }

    /**
     * Returns null when no cached order is serving; getActiveOrder then also returns null.
     */
    public String getActiveOrderId() {
        Collection<NOrderInfo> collection = orderMap.values();
        // Map iteration order is not insertion order, so which serving order is returned is arbitrary.
        for (NOrderInfo info : collection) {
            if (isInvalidOrder(info)) {
                continue;
            }
            // The first serving order found is returned.
            if (info.isServing()) {
                return info.mOrderId;
            }
        }

        return null;
    }

    public String getOrderIdsByTravelId(String travelId) {
        StringBuilder orderIds = new StringBuilder();
        if (StringUtil.isEmpty(travelId)) {
            return orderIds.toString();
        }

        Collection<NOrderInfo> orderInfos = orderMap.values();

        for (NOrderInfo info : orderInfos) {
            if (info != null && info.matchesTravelId(travelId)) {
                // Example: matching orders "A" and "B" build "A,B,", and the trailing comma is cut
                // below, giving "A,B"; no match gives "". Unlike getOrdersByTravelId, validity is
                // not checked here.
                orderIds.append(info.mOrderId).append(",");
            }
        }

        if (orderIds.length() > 0) {
            orderIds.deleteCharAt(orderIds.length() - 1);
        }

        return orderIds.toString();

    }

    public void putOrder(NOrderInfo orderInfo) {
        if (!isValidOrder(orderInfo)) {
            return;
        }

        // The old entry is read before the put so that its mLocalOrderData, such as plus data set
        // through setPlusData, survives a server refresh.
        NOrderInfo old = orderMap.get(orderInfo.mOrderId);
        if (!isInvalidOrder(old)) {

            // 数据更新
            orderInfo.mLocalOrderData = old.mLocalOrderData;
        }

        // 如果是当前订单，则更新数据
        synchronized (lock) {
            // Swapping currentOrder under the lock keeps getCurrentOrder from returning the stale
            // copy once the new one is stored.
            if (currentOrder != null && orderInfo.mOrderId.equals(currentOrder.mOrderId)) {
                currentOrder = orderInfo;
            }
        }

        // currentOrder is swapped before this put, so for a moment currentOrder can point at the
        // new copy while the map still holds the old one.
        orderMap.put(orderInfo.mOrderId, orderInfo);
    }

    public ArrayList<NOrderInfo> getServingOrders() {
        ArrayList<NOrderInfo> list = new ArrayList<>();
        Collection<NOrderInfo> collection = orderMap.values();
        for (NOrderInfo info : collection) {
            if (isInvalidOrder(info)) {
                continue;
            }

            if (info.isServing()) {
                list.add(info);
            }
        }
        return list;
    }

    public void addOrder(NOrderInfo orderInfo) {
        if (isInvalidOrder(orderInfo)) {
            return;
        }
        // Unlike putOrder, this keeps neither the old local order data nor refreshes currentOrder.
        orderMap.put(orderInfo.mOrderId, orderInfo);
    }

    public void setSerialOid(String orderId, String serialOid) {
        NOrderInfo info = getOrder(orderId);
        if (isInvalidOrder(info)) {
            return;
        }
        info.serialOid = serialOid;
    }

    public void setOrderStatus(String orderId, int status) {
        NOrderInfo orderInfo = getOrder(orderId);
        if (isInvalidOrder(orderInfo)) {
            return;
        }

        orderInfo.mStatus = status;
        // Notifies the record cache after the status changes, as setRecordInfo does.
        AudioRecordServingCacheManager.INSTANCE.updateRecordOrderCache(orderId, orderInfo);
    }

    public boolean hasActiveOrderByTravel(String travelId) {
        if (StringUtil.isEmpty(travelId)) {
            return false;
        }

        Collection<NOrderInfo> orderInfos = orderMap.values();

        for (NOrderInfo info : orderInfos) {
            if (info != null && info.matchesTravelId(travelId)) {
                if (info.isServing()) {
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean isValidOrder(NOrderInfo info) {
        return !isInvalidOrder(info);
    }

    /**
     * 获取当前有效订单
     */
    public NOrderInfo getServingCurrentOrder() {

        // Reads currentOrder without the lock; a current order that is not serving counts as none.
        if (currentOrder == null || !currentOrder.isServing()) {
            return null;
        }

        return currentOrder;
    }

    public NOrderInfo getOtherOrder(String current) {
        if (StringUtil.isEmpty(current)) {
            return null;
        }

        Collection<NOrderInfo> collection = orderMap.values();
        for (NOrderInfo info : collection) {
            if (isInvalidOrder(info)) {
                continue;
            }
            // The argument is compared with each order's travel id, and the first order with a
            // different one, in map order, is returned.
            if (!current.equals(info.getTravelId())) {
                return info;
            }
        }
        return null;
    }

    // Names the callers use for the lookups above.

    /** The cached order being served (see getActiveOrderId), or null. */
    public NOrderInfo getActiveOrder() {
        return getOrder(getActiveOrderId());
    }

    public NOrderInfo getServingOrder() {
        return getServingCurrentOrder();
    }

    public NOrderInfo getOrderInfo(String orderId) {
        return getOrder(orderId);
    }

    public NOrderInfo getOrderById(String orderId) {
        return getOrder(orderId);
    }

    public boolean containsOrder(String orderId) {
        return getOrder(orderId) != null;
    }

    /** Orders whose finish the server confirmed (the trip is over, the bill settled). */
    public final ConcurrentHashMap<String, Boolean> finishedOrders = new ConcurrentHashMap<>();

    public void setOrderFinished(String orderId, boolean finished) {
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        finishedOrders.put(orderId, finished);
    }

    /**
     * The serial order taken while the current order is served: the cached order of the current
     * order's serial oid, or one that carries just that id when it is not cached; null without one.
     */
    public NOrderInfo getCurrentSerialOrder() {
        // Reading the field once keeps the null check and the lookup on the same order if another
        // thread calls setCurrentOrder in between.
        NOrderInfo current = currentOrder;
        if (current == null || StringUtil.isEmpty(current.serialOid)) {
            return null;
        }
        NOrderInfo serial = getOrder(current.serialOid);
        if (serial == null) {
            // This new order carries only mOrderId and is not put into the map, so later lookups
            // by that id still find nothing.
            serial = new NOrderInfo();
            serial.mOrderId = current.serialOid;
        }
        return serial;
    }

    public void setOrderFlag(String orderId, boolean flag) {
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        // Empty ids are ignored, and a later call for the same id overwrites the earlier flag.
        orderFlags.put(orderId, flag);
    }
}
